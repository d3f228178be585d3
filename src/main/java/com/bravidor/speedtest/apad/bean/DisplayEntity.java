/*
 * Mutable holder for one displayed reading: its value text, suffix unit and number, and
 * DigitalDisplay unit.
 */
package com.bravidor.speedtest.apad.bean;

import com.bravidor.speedtest.apad.views.DigitalDisplay;

public class DisplayEntity {
	public String value = "";
	public String suffixUnit = "Kb/s";
	public int suffixNum = 0;
	public DigitalDisplay.Unit unit = null;
}
