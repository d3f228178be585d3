/*
 * Support-library fragment whose whole view is the page_about layout. It is inflated without
 * attaching to the container, because the fragment manager adds the returned view itself.
 */
package com.bravidor.speedtest.apad.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravidor.speedtest.apad.R;

/**
 * The about page of the pager activities.
 */
public class AboutPage extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.page_about, container, false);
	}
}
