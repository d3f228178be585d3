/*
 * Shows the start screen for a speed test, with the start button kept off until a usable network
 * is found. onActivityCreated starts a spinner, registers a connectivity receiver, and submits a
 * task to the inherited manager. That task waits two seconds, reads the network type, and posts
 * its changes to the views through mHandler. After that first check, each connectivity broadcast
 * turns the button and its background on or off again, and a click hands the test to the host
 * through OnStartSpeedTestListener. The receiver is unregistered in onDetach.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.util.NetworkOperate;
import com.umeng.analytics.MobclickAgent;

/*----------------------------------speedtest start fragment---------------------------*/
public class TabPageStart extends BaseAsyncFragment {

	/**
	 * Host activity, cast in onAttach; the start button's click calls it.
	 */
	private OnStartSpeedTestListener mListener;
	private Button btn_start_task;
	private ImageView rotate_check_network;
	private ImageView imageview_start;
	/**
	 * Spins without end until clearAnimation is called; only the startup check calls it.
	 */
	private RotateAnimation rotateAnimation;
	private NetworkOperate networkOperate;
	/**
	 * Root view of the inflated layout; the click listener's own parameter v hides it inside
	 * onClick.
	 */
	private View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater
				.inflate(R.layout.tab_speed_start_speedtest, container, false);
		btn_start_task = (Button) v.findViewById(R.id.btn_start_task);
		btn_start_task.setEnabled(false); // first no network connected.
		rotate_check_network = (ImageView) v
				.findViewById(R.id.rotate_check_network);
		imageview_start = (ImageView) v.findViewById(R.id.imageview_start);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnStartSpeedTestListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString()
							+ " must implement OnStartSpeedTestListener");
		}
		// Shared by the startup check and the receiver, so both judge the network the same way.
		networkOperate = new NetworkOperate(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Pivots of 0.5 relative to the view itself turn it about its centre, one full turn every
		// 500 ms.
		rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);

		rotate_check_network.startAnimation(rotateAnimation);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the activity, so it must be unregistered there too, which onDetach does.
		getActivity().registerReceiver(receiver, filter);

		manager.submit(new Runnable() {

			@Override
			public void run() {
				try {
					// Keeps the spinner up for at least two seconds; an interrupt only ends the
					// wait early, and the check still runs.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}

				int netType = networkOperate.getNetworkType();

				// wifi, mobile and ethernet are usable connections
				if ((netType == Constant.NET_WIFI)
						| (netType == Constant.NET_GPRS)
						| (netType == Constant.NET_ENTH)) {
					// Views are changed only inside runnables posted to mHandler, never directly
					// from the submitted task.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							rotate_check_network.clearAnimation();
							btn_start_task.setEnabled(true); // 有可用网络，开始测速
							imageview_start.setVisibility(View.VISIBLE); // enable
																			// 启动按钮的背景效果。

						}
					});
				} else {
					// The button stays disabled from onCreateView; only a later connectivity
					// broadcast can enable it.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getActivity(), "亲! 当前网络没有连接!",
									Toast.LENGTH_SHORT).show();
							rotate_check_network.clearAnimation();

						}
					});
				}
			}
		});

		btn_start_task.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host starts the test; this fragment only forwards the click.
				mListener.onStartSpeedTest();
			}
		});
	}

	/* -------------------network change listener------------------------ */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unlike the startup check, this also disables the button and hides its background
			// when the network becomes unusable.
			int type = networkOperate.getNetworkType();

			if ((type == Constant.NET_WIFI)
					| (type == Constant.NET_GPRS)
					| (type == Constant.NET_ENTH)) {
				btn_start_task.setEnabled(true);
				imageview_start.setVisibility(View.VISIBLE); // enable 启动按钮的背景效果。
			} else {
				btn_start_task.setEnabled(false);
				imageview_start.setVisibility(View.INVISIBLE);
			}
		}
	};

	@Override
	public void onDetach() {
		super.onDetach();
		// Pairs with the registerReceiver call in onActivityCreated.
		getActivity().unregisterReceiver(receiver);
	}

	public interface OnStartSpeedTestListener {
		public void onStartSpeedTest();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabSpeedStartTest");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabSpeedStartTest");
	}

}
