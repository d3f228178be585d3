/*
 * Plain holder for two integers, total and broke. Both stay 0 until set, and toString prints them.
 */
package com.bravidor.speedtest.apad.bean;

public class RankResultEntity {
	private int total;
	private int broke;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getBroke() {
		return broke;
	}

	public void setBroke(int broke) {
		this.broke = broke;
	}

	@Override
	public String toString() {
		return "RankResultEntity [total=" + total + ", broke=" + broke + "]";
	}

}
