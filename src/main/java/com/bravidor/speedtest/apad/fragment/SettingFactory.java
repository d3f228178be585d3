/*
 * Lazily created singleton that turns a settings menu constant into a new fragment. The four type
 * constants are distinct single bits. Any other value, including a mix of bits such as 3, falls to
 * default and returns null, so callers must check the result.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Fragment;

public class SettingFactory {

	private static SettingFactory instance;

	private SettingFactory() {
	}

	public static final SettingFactory newInstance() {
		if (null == instance) {
			instance = new SettingFactory();
		}
		return instance;
	}

	public static final int NETWORK = 1;
	public static final int SHARE = 1 << 1;
	public static final int FEEDBACK = 1 << 2;
	public static final int ABOUT = 1 << 3;

	public Fragment getFragmentType(int type) {

		Fragment fragment = null;
		switch (type) {
		case NETWORK:
			fragment = new SettingNetwork();
			break;
		case SHARE:
			fragment = new SettingAccounts();
			break;
		case FEEDBACK:
			fragment = new SettingFeedback();
			break;
		case ABOUT:
			fragment = new SettingAbout();
			break;

		default:
			break;
		}

		return fragment;
	}

}
