/*
 * Draws a three-tab bar of image views and reports the chosen tab to the host activity. A tap and
 * a release of Enter or the centre key both take the same two steps: setCurrentTab swaps the
 * images so the chosen tab looks pressed, then the tab's view id goes to onTabActionBarListener.
 * The bar starts with the speed-test tab highlighted, and it does not report that start to the
 * host. Analytics page events are paired in onResume and onPause under the name TabBar.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravidor.speedtest.apad.R;
import com.umeng.analytics.MobclickAgent;

public class TabNavigateBar extends Fragment implements View.OnClickListener,View.OnKeyListener{

	private ImageView tabHistory;
	private ImageView tabSpeedTest;
	private ImageView tabSetting;
	/**
	 * Host activity, set in onAttach, which runs before onCreateView, so tab clicks can call it.
	 */
	private onTabActionBarListener mListener;
	
	public static final int HISTORY = 1;
	public static final int SPEEDTEST = 2;
	public static final int SETTING = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tabBarView = inflater.inflate(R.layout.tab_action_bar, container,
				false);
		tabHistory = (ImageView) tabBarView.findViewById(R.id.tab_history);
		tabSpeedTest = (ImageView) tabBarView.findViewById(R.id.tab_testspeed);
		tabSetting = (ImageView) tabBarView.findViewById(R.id.tab_setting);

		// Sets only the starting images; the host gets no callback for this starting tab.
		setCurrentTab(R.id.tab_testspeed);

		tabHistory.setOnClickListener(this);
		tabSpeedTest.setOnClickListener(this);
		tabSetting.setOnClickListener(this);
		
		// listener is a field initializer, so it already exists when onCreateView runs.
		tabHistory.setOnKeyListener(listener);
		tabSetting.setOnKeyListener(listener);
		tabSpeedTest.setOnKeyListener(listener);
		
		return tabBarView;
	}

	/**
	 * Chooses the focused tab once per press of Enter or the centre key, on its release, and
	 * consumes only that event; other keys go on to focus navigation and the activity.
	 */
	View.OnKeyListener listener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_ENTER
					&& keyCode != KeyEvent.KEYCODE_DPAD_CENTER)) {
				return false;
			}
			Log.e(" TabBar onKey---------------> ", "OK" );
			setCurrentTab(v.getId());
			// The host receives the view's resource id, such as R.id.tab_history, and not the
			// HISTORY, SPEEDTEST or SETTING values.
			mListener.onActionBarItemClicked(v.getId());
			return true;
		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host without the interface fails at attach time, with a message naming the
			// activity.
			mListener = (onTabActionBarListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onTabActionBarListener");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public interface onTabActionBarListener {
		public void onActionBarItemClicked(int id);
	}

	@Override
	public void onClick(View view) {
		setCurrentTab(view.getId());
		mListener.onActionBarItemClicked(view.getId());

	}

	/**
	 * Expects one of the three tab view ids and needs the views assigned in onCreateView; any
	 * other id falls to the default, which highlights history.
	 */
	public void setCurrentTab(int id) {

		switch (id) {
		case R.id.tab_testspeed:
			tabHistory.setImageResource(R.drawable.btn_tab_history_normal);
			tabSpeedTest.setImageResource(R.drawable.btn_tab_speedtest_pressed);
			tabSetting.setImageResource(R.drawable.btn_tab_setting_normal);
			break;
		case R.id.tab_history:
			tabHistory.setImageResource(R.drawable.btn_tab_history_pressed);
			tabSpeedTest.setImageResource(R.drawable.btn_tab_speedtest_normal);
			tabSetting.setImageResource(R.drawable.btn_tab_setting_normal);
			break;
		case R.id.tab_setting:
			tabHistory.setImageResource(R.drawable.btn_tab_history_normal);
			tabSpeedTest.setImageResource(R.drawable.btn_tab_speedtest_normal);
			tabSetting.setImageResource(R.drawable.btn_tab_setting_pressed);
			break;
		default:
			tabHistory.setImageResource(R.drawable.btn_tab_history_pressed);
			tabSpeedTest.setImageResource(R.drawable.btn_tab_speedtest_normal);
			tabSetting.setImageResource(R.drawable.btn_tab_setting_normal);
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabBar");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabBar");
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.e(" --------------TabBar onKey---------------> ", "OK" );
		return true;
	}

	
	
}
