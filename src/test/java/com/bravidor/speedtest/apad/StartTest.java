/*
 * Checks what each activity shows right after launch. The tab activity starts with a disabled
 * start button and a spinning network check; once the check passes, the button is enabled and
 * LocationService is started. Without network, a toast appears and the button stays off. The
 * display and backup activities open on their speed and main pages, and each tab bar must show its
 * words over its icons.
 */
package com.bravidor.speedtest.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;

import android.support.v4.view.ViewPager;

import com.bravidor.speedtest.apad.activity.BackupActivity;
import com.bravidor.speedtest.apad.activity.DisplayActivity;
import com.bravidor.speedtest.apad.activity.LocationService;
import com.bravidor.speedtest.apad.activity.TabActivity;
import com.bravidor.speedtest.apad.fragment.MainPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Each tab icon shows its word over it. */
	static void assertWordsOnIcons(Activity activity, int[] icons, String... words) {
		// Words pair with icons by index, so words needs at least as many entries, in the same
		// order. A word counts only when a shown view holding it has the centre of its visible
		// rectangle inside the icon's rectangle.
		for (int i = 0; i < icons.length; i++) {
			Rect icon = new Rect();
			assertTrue(activity.findViewById(icons[i]).getGlobalVisibleRect(icon));
			ArrayList<View> found = new ArrayList<>();
			activity.getWindow().getDecorView().findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
			Rect word = new Rect();
			assertTrue(words[i], found.stream().anyMatch(view -> view.isShown()
					&& view.getGlobalVisibleRect(word) && icon.contains(word.centerX(), word.centerY())));
		}
	}

	@Test
	public void tabActivityOpensOnStartPageAndEnablesStartAfterNetworkCheck() {
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		Button start = (Button) activity.findViewById(R.id.btn_start_task);
		// Right after setup the check is still running: the button is disabled, the rotation has
		// started and the start layout is visible.
		assertFalse(start.isEnabled());
		assertTrue(activity.findViewById(R.id.rotate_check_network).getAnimation().hasStarted());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_speedtest_layout).getVisibility());

		assertWordsOnIcons(activity, new int[] { R.id.tab_history, R.id.tab_testspeed, R.id.tab_setting },
				"历史", "测速", "设置");

		// After the check, the start image shows and the first service the activity asked for is
		// LocationService.
		Looping.until(start::isEnabled, 10);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_start).getVisibility());
		assertEquals(LocationService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTheStartButtonStaysOffAndAToastSaysSo() {
		Network.set(-1);
		ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
		// The toast comes from the network check, so it is waited for rather than read straight
		// after setup.
		Looping.until(() -> ShadowToast.getLatestToast() != null, 10);
		assertEquals("亲! 当前网络没有连接!", ShadowToast.getTextOfLatestToast());
		assertFalse(controller.get().findViewById(R.id.btn_start_task).isEnabled());
	}

	@Test
	public void displayActivityOpensOnTheSpeedPage() {
		DisplayActivity activity = Robolectric.setupActivity(DisplayActivity.class);
		assertEquals(DisplayActivity.PAGE_SPEED,
				((ViewPager) activity.findViewById(R.id.vPager)).getCurrentItem());
		PagerTest.assertTabLevel(activity, 1);
		assertWordsOnIcons(activity, new int[] { R.id.his, R.id.test, R.id.about }, "历史", "测速", "关于");
		assertTrue(activity.findViewById(R.id.btnStart).isShown());
	}

	@Test
	public void backupActivityOpensOnMainPage() {
		BackupActivity activity = Robolectric.setupActivity(BackupActivity.class);
		// The backup activity puts MainPage into the blank container at launch.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.blank) instanceof MainPage);
		PagerTest.assertTabLevel(activity, 1);
	}
}
