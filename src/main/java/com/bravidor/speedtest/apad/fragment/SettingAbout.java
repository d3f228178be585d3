/*
 * Framework (android.app) counterpart of AboutPage: it inflates the same page_about layout, for
 * hosts that use platform fragments rather than support-library ones.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravidor.speedtest.apad.R;

/**
 * The about page in the setting tab's detail pane.
 */
public class SettingAbout extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.page_about, container, false);
	}
}
