package com.bravidor.speedtest.apad.listener;

/**
 * Told when the network is lost during a test.
 */
public interface OnNetWorkListener {

	public void onNetWorkListener();
}
