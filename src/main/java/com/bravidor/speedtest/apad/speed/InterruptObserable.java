/*
 * Observable flag. Every setInterrupt call marks it changed and notifies observers, even when the
 * value does not change.
 */
package com.bravidor.speedtest.apad.speed;

import java.util.Observable;

public class InterruptObserable extends Observable {

	private boolean isInterrupt;

	public boolean isInterrupt() {
		return isInterrupt;
	}

	public void setInterrupt(boolean isInterrupt) {
		this.isInterrupt = isInterrupt;
		setChanged();
		notifyObservers();
	}

}
