/*
 * Network settings screen with on/off switches for Wi-Fi and mobile data. Tapping a switch flips
 * its status at once, then applies the change through NetworkOperate in a task on the inherited
 * manager. Label updates are posted back through mHandler, and if a Wi-Fi change reports failure
 * the switch is flipped back. A connectivity receiver, registered in onActivityCreated and
 * unregistered in onDetach, re-reads the active network type and syncs the switches and labels.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.util.MobileInfoUtil;
import com.bravidor.speedtest.apad.util.NetworkOperate;
import com.bravidor.speedtest.apad.views.Switch;
import com.umeng.analytics.MobclickAgent;

/**
 * 网络设置 界面
 * 
 */
public class SettingNetwork extends BaseAsyncFragment {

	private Switch wifiSwitch;
	private Switch gprsSwitch;

	private NetworkOperate networkOperate;
	private MobileInfoUtil mobileInfoUtil;
	private TextView wifi_name;
	private TextView gprs_name;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both helpers are built in onAttach, before any view or receiver can call the methods
		// that use them.
		networkOperate = new NetworkOperate(getActivity());
		mobileInfoUtil = new MobileInfoUtil(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_network, container, false);

		wifiSwitch = (Switch) view.findViewById(R.id.switch_wifi);
		gprsSwitch = (Switch) view.findViewById(R.id.switch_gprs);
		wifi_name = (TextView) view.findViewById(R.id.wifi_name);
		gprs_name = (TextView) view.findViewById(R.id.gprs_name);

		wifiSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status 1 means on and 0 off; the switch changes before the background call, so
				// failure handling must set it back.
				int status = wifiSwitch.getStatus();
				if (1 == status) {
					wifiSwitch.setStatus(0);
					onWifiClose();
				} else {
					wifiSwitch.setStatus(1);
					onWifiOpen();
				}
			}
		});

		gprsSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int status = gprsSwitch.getStatus();
				if (1 == status) {
					gprsSwitch.setStatus(0);
					onGprsOff();
				} else {
					gprsSwitch.setStatus(1);
					onGprsOpen();
				}
			}
		});

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every connectivity change triggers a full resync, whatever the intent carries.
			onNetConnected();
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registration happens here, after onCreateView has bound the switches that onNetConnected
		// touches; the direct call then syncs the initial state.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		getActivity().registerReceiver(receiver, filter);
		onNetConnected();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingNetwork"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingNetwork");
	}

	private void onNetConnected() {
		// Only the switch of the active network type is set on, and the other switch is left as it
		// was. In the mobile case, onGprsOpen also enables mobile data again and refreshes the
		// carrier label. Any other type turns both switches off.
		int type = networkOperate.getNetworkType();
		if (Constant.NET_GPRS == type) {
			gprsSwitch.setStatus(1);
			onGprsOpen();
		} else if (Constant.NET_WIFI == type) {
			wifiSwitch.setStatus(1);
			manager.submit(new Runnable() {

				@Override
				public void run() {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							wifi_name.setText(networkOperate.getWifiName() + "");
						}
					});

				}
			});
		} else {
			gprsSwitch.setStatus(0);
			wifiSwitch.setStatus(0);
		}
	}

	private void onGprsOpen() {
		manager.submit(new Runnable() {

			@Override
			public void run() {
				// Mobile data is enabled inside the task, and the label is updated on mHandler
				// afterwards.
				networkOperate.setMobileNetState(true);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// The operator code from mobileInfoUtil selects one of three fixed carrier
						// labels, and any other code shows the fallback text.
						int type = mobileInfoUtil.getNetworkTypeCodeByIMSI();
						switch (type) {
						case Constant.CHINA_MOBILE_TYPE:
							gprs_name.setText("中国移动");
							break;
						case Constant.CHINA_UNICOM_TYPE:
							gprs_name.setText("中国联通");
							break;
						case Constant.CHINA_TELECOM_TYPE:
							gprs_name.setText("中国电信");
							break;
						default:
							gprs_name.setText("未知网络 ");
						}
					}
				});
			}
		});

	}

	private void onGprsOff() {
		manager.submit(new Runnable() {

			@Override
			public void run() {

				networkOperate.setMobileNetState(false);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						gprs_name.setText("");
					}
				});

			}
		});
	}

	private void onWifiOpen() {
		manager.submit(new Runnable() {

			@Override
			public void run() {

				// The Wi-Fi name is posted whether or not enabling succeeded. On failure a second
				// post, which runs after the first, resets the switch to 0.
				boolean done = networkOperate.setWifi(true);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						wifi_name.setText(networkOperate.getWifiName() + "");
					}
				});
				if (!done) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							wifiSwitch.setStatus(0);
						}
					});

				}

			}
		});
	}

	private void onWifiClose() {
		manager.submit(new Runnable() {

			@Override
			public void run() {

				// The name is cleared only on success; on failure the switch is restored to 1 and
				// the old name stays.
				boolean done = networkOperate.setWifi(false);
				if (done) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							wifi_name.setText("");
						}
					});

				} else {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							wifiSwitch.setStatus(1);
						}
					});

				}

			}
		});
	}
}
