/*
 * Marker interface: a Runnable with no added methods.
 */
package com.bravidor.speedtest.apad.speed;

public interface BaseTask extends Runnable {

}
