/*
 * Shows the speed-test history tab by inflating its layout, and brackets its visible time with
 * Umeng analytics page events named TabHistory, started in onResume and ended in onPause.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravidor.speedtest.apad.R;
import com.umeng.analytics.MobclickAgent;

/*----------------SPEED TEST HISTORY FRAGMENT ---------------------*/
public class TabPageHis extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.tab_speedhistory, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabHistory");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabHistory");
	}
}
