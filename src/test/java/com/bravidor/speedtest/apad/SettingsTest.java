/*
 * Drives the setting tab of TabActivity by clicks. The first test saves two records, keeps the
 * history list on screen, then deletes everything from the setting tab and checks both the
 * database and that list. It then opens the about page. The second test sets wifi, the wifi name
 * and a subscriber id before the network page opens, toggles its two switches and waits for the
 * shown names to follow.
 */
package com.bravidor.speedtest.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.bravidor.speedtest.apad.activity.TabActivity;
import com.bravidor.speedtest.apad.dao.HisDataDao;
import com.bravidor.speedtest.apad.fragment.SettingAbout;
import com.bravidor.speedtest.apad.fragment.SettingFactory;
import com.bravidor.speedtest.apad.views.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The setting tab of TabActivity, and the network settings page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void deleteAllEmptiesTheHistoryAndTheAboutRowOpensAbout() {
		HistoryTest.saveTwoRecords();
		TabActivity activity = HistoryTest.openHistory();
		ListView list = HistoryTest.list(activity);
		// The list is kept from the history tab, so after the delete its count shows the page on
		// screen was refreshed, not only the database.
		Looping.until(() -> list.getCount() == 2, 5);
		activity.findViewById(R.id.tab_setting).performClick();

		activity.findViewById(R.id.btn_list_deleteall).performClick();
		// The delete button only opens a confirm dialog, taken here as the latest one. Only its
		// yes button removes the records.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("删除全部测速记录？", SpeedTestTest.text(dialog.getWindow().getDecorView(), R.id.dialog_title));
		dialog.findViewById(R.id.dialog_yes).performClick();
		// Runs the main looper so the dialog closes and the list reloads before the checks.
		Looping.run(300);
		assertFalse(dialog.isShowing());
		assertEquals(0, new HisDataDao(activity).getAllHisData().size());
		assertEquals(0, list.getCount());

		activity.findViewById(R.id.btn_list_about).performClick();
		Looping.run(300);
		// The about row replaces the fragment in setting_detail; no new activity is started.
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.setting_detail) instanceof SettingAbout);
	}

	@Test
	public void networkPageShowsAndTogglesWifiAndMobile() {
		// Network type, connection info and subscriber id are set before the page opens, so the
		// page sees them when it first fills in.
		Network.set(ConnectivityManager.TYPE_WIFI);
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("office");
		shadowOf(wifi).setConnectionInfo(info);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460011234567890");

		activity.findViewById(R.id.tab_setting).performClick();
		activity.onSettingSelect(SettingFactory.NETWORK);
		Looping.run(300);
		Switch wifiSwitch = (Switch) activity.findViewById(R.id.switch_wifi);
		Switch gprsSwitch = (Switch) activity.findViewById(R.id.switch_gprs);
		// With wifi active, the wifi switch starts on (1) and the mobile switch off (0). The wifi
		// name is filled in later, so it is waited for.
		assertEquals(1, wifiSwitch.getStatus());
		assertEquals(0, gprsSwitch.getStatus());
		Looping.until(() -> SpeedTestTest.text(activity.getWindow().getDecorView(), R.id.wifi_name).contains("office"), 5);

		// The switch status flips at once, while the carrier name, derived from the subscriber id
		// set above, shows only later.
		gprsSwitch.performClick();
		assertEquals(1, gprsSwitch.getStatus());
		Looping.until(() -> "中国联通".equals(SpeedTestTest.text(activity.getWindow().getDecorView(), R.id.gprs_name)), 5);

		// Turning wifi off must clear the shown name and also disable wifi in the WifiManager.
		wifiSwitch.performClick();
		assertEquals(0, wifiSwitch.getStatus());
		Looping.until(() -> SpeedTestTest.text(activity.getWindow().getDecorView(), R.id.wifi_name).isEmpty(), 5);
		assertFalse(wifi.isWifiEnabled());
	}
}
