/*
 * Callback interface that receives an integer state and a success flag.
 */
package com.bravidor.speedtest.apad.listener;

public interface OnStatusListener {

    public void OnStatus(int state , boolean isSuc);
}
