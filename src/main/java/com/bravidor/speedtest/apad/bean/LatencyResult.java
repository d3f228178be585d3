/*
 * Serializable holder for minimum, maximum and average ping, each kept as the string it was set
 * to. toString prints all three.
 */
package com.bravidor.speedtest.apad.bean;

import java.io.Serializable;

public class LatencyResult implements Serializable {
	/**
	 * A fixed serial version keeps older serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String minPing;
	private String maxPing;
	private String avgPing;
	public String getMinPing() {
		return minPing;
	}
	public void setMinPing(String minPing) {
		this.minPing = minPing;
	}
	public String getMaxPing() {
		return maxPing;
	}
	public void setMaxPing(String maxPing) {
		this.maxPing = maxPing;
	}
	public String getAvgPing() {
		return avgPing;
	}
	public void setAvgPing(String avgPing) {
		this.avgPing = avgPing;
	}
	
	@Override
	public String toString() {
		return "LatencyResult [minPing=" + minPing + ", maxPing=" + maxPing + ", avgPing=" + avgPing + "]";
	}

	
}
