/*
 * Robolectric tests of moving around TabActivity with tab-bar clicks, D-pad keys and Back. The
 * D-pad keys move between the three tabs and into the setting and history lists. assertTab checks
 * the whole tab state at once: the chosen layout is VISIBLE, both others are INVISIBLE, and the
 * chosen tab's image was created from its pressed drawable.
 */
package com.bravidor.speedtest.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravidor.speedtest.apad.activity.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Moving around TabActivity by tab clicks and D-pad keys. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	static void assertTab(TabActivity activity, int layout, int tab, int pressedImage) {
		// All three layouts are checked, so a tab left visible beside the chosen one fails the
		// assertion.
		for (int id : new int[] { R.id.tab_history_layout, R.id.tab_speedtest_layout, R.id.tab_setting_layout }) {
			assertEquals(id == layout ? View.VISIBLE : View.INVISIBLE,
					activity.findViewById(id).getVisibility());
		}
		ImageView image = (ImageView) activity.findViewById(tab);
		// getCreatedFromResId gives the resource id the drawable was loaded from, which identifies
		// the pressed image.
		assertEquals(pressedImage, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tabBarClicksSwitchTabs() {
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		assertTab(activity, R.id.tab_speedtest_layout, R.id.tab_testspeed, R.drawable.btn_tab_speedtest_pressed);
		activity.findViewById(R.id.tab_setting).performClick();
		assertTab(activity, R.id.tab_setting_layout, R.id.tab_setting, R.drawable.btn_tab_setting_pressed);
		activity.findViewById(R.id.tab_history).performClick();
		assertTab(activity, R.id.tab_history_layout, R.id.tab_history, R.drawable.btn_tab_history_pressed);
	}

	@Test
	public void dpadMovesTabsAndEntersTheSettingAndHistoryLists() {
		HistoryTest.saveTwoRecords();
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		// Down moves from speed to setting, then to history, then back to speed; Up goes the other
		// way.
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTab(activity, R.id.tab_setting_layout, R.id.tab_setting, R.drawable.btn_tab_setting_pressed);

		View deleteAll = activity.findViewById(R.id.btn_list_deleteall);
		View about = activity.findViewById(R.id.btn_list_about);
		// Right enters the setting list with its first entry selected; Down moves the selection
		// and Left leaves, clearing it.
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(deleteAll.isSelected());
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(about.isSelected());
		assertFalse(deleteAll.isSelected());
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertFalse(about.isSelected());

		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTab(activity, R.id.tab_history_layout, R.id.tab_history, R.drawable.btn_tab_history_pressed);
		ListView list = HistoryTest.list(activity);
		// The records load off the main thread, so the count is polled before the list is entered.
		Looping.until(() -> list.getCount() == 2, 5);
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(list.hasFocus());
		assertEquals(0, list.getSelectedItemPosition());
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(1, list.getSelectedItemPosition());
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		// Leaving makes the list unfocusable, so later D-pad keys go back to the tabs.
		assertFalse(list.isFocusable());
		// entered again, the list moves on from row 0
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(1, list.getSelectedItemPosition());
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);

		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_UP);
		assertTab(activity, R.id.tab_setting_layout, R.id.tab_setting, R.drawable.btn_tab_setting_pressed);
	}

	@Test
	public void firstBackShowsTheExitHintAndReturnsToTheSpeedTab() {
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		activity.findViewById(R.id.tab_history).performClick();
		// Only the key-down event is sent. The first Back shows the exit hint and returns to the
		// speed tab, without finishing the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTab(activity, R.id.tab_speedtest_layout, R.id.tab_testspeed, R.drawable.btn_tab_speedtest_pressed);
		assertFalse(activity.isFinishing());
	}
}
