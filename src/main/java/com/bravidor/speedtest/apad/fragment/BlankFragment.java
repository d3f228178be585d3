/*
 * Framework (android.app) fragment that shows only the temp_fragment layout. It is inflated
 * unattached, so the fragment manager places it in the detail container.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravidor.speedtest.apad.R;

/**
 * Empty page that clears a detail pane.
 */
public class BlankFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.temp_fragment, container, false);
	}
}
