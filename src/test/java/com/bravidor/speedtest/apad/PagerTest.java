/*
 * Robolectric tests of the two pager-style activities. DisplayActivity pages with a ViewPager,
 * while BackupActivity swaps one fragment at a time into R.id.blank. assertTabLevel checks that
 * the three tab images share a drawable level equal to the page index, and that only the matching
 * indicator light is shown. The speed runs use a Wi-Fi network set through Network. They wait with
 * long Looping.until deadlines, because ping, download and upload really run.
 */
package com.bravidor.speedtest.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravidor.speedtest.apad.activity.BackupActivity;
import com.bravidor.speedtest.apad.activity.DisplayActivity;
import com.bravidor.speedtest.apad.dao.HisDataDao;
import com.bravidor.speedtest.apad.fragment.AboutPage;
import com.bravidor.speedtest.apad.fragment.HistoryPage;
import com.bravidor.speedtest.apad.fragment.MainPage;
import com.bravidor.speedtest.apad.util.SpeedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The pager UI: DisplayActivity, BackupActivity and their pages. */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {

	static void assertTabLevel(FragmentActivity activity, int level) {
		// Every tab image carries the same level: 0 for history, 1 for speed, 2 for about.
		for (int id : new int[] { R.id.his, R.id.test, R.id.about }) {
			assertEquals(level, ((ImageView) activity.findViewById(id)).getDrawable().getLevel());
		}
		int[] lights = { R.id.light1, R.id.light2, R.id.light3 };
		// Light i is VISIBLE only when i equals the level; the other two are INVISIBLE.
		for (int i = 0; i < lights.length; i++) {
			assertEquals(i == level ? View.VISIBLE : View.INVISIBLE,
					activity.findViewById(lights[i]).getVisibility());
		}
	}

	static void assertPage(DisplayActivity activity, int page) {
		assertEquals(page, ((ViewPager) activity.findViewById(R.id.vPager)).getCurrentItem());
		assertTabLevel(activity, page);
	}

	@Test
	public void displayActivityPagesFollowDpadTabClicksAndSwipes() {
		DisplayActivity activity = Robolectric.setupActivity(DisplayActivity.class);
		// From the starting speed page, Right reaches about, and two Lefts from there reach
		// history.
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertPage(activity, DisplayActivity.PAGE_ABOUT);
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertPage(activity, DisplayActivity.PAGE_HISTORY);
		activity.findViewById(R.id.test).performClick();
		assertPage(activity, DisplayActivity.PAGE_SPEED);
		// a swipe ends in the pager's own page change
		((ViewPager) activity.findViewById(R.id.vPager)).setCurrentItem(DisplayActivity.PAGE_ABOUT);
		assertPage(activity, DisplayActivity.PAGE_ABOUT);
	}

	@Test
	public void enterRunsATestOnMainPageThatLandsInTheHistoryPage() {
		Network.set(ConnectivityManager.TYPE_WIFI);
		DisplayActivity activity = Robolectric.setupActivity(DisplayActivity.class);
		// The main page's root view, so that text lookups find the views of its result block.
		View main = activity.findViewById(R.id.start_block).getRootView();
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_ENTER);
		// 90 s covers the whole run: ping, download and upload.
		Looping.until(() -> activity.findViewById(R.id.result_block).isShown(), 90);

		String down = SpeedTestTest.text(main, R.id.download_value);
		String up = SpeedTestTest.text(main, R.id.upload_value);
		SpeedTestTest.assertPacedSpeeds(down, up);
		// the level image lights the level of the measured download speed
		assertEquals(SpeedUtil.getTVLevel((int) SpeedTestTest.kbs(down)),
				((ImageView) activity.findViewById(R.id.pic_tv_level)).getDrawable().getLevel());
		HisDataDao dao = new HisDataDao(activity);
		// The record is saved after the result shows, so the DAO is polled.
		Looping.until(() -> dao.getAllHisData().size() == 1, 5);
		assertEquals(down, dao.getAllHisData().get(0).getDownloadSpeed());
		ListView history = (ListView) activity.findViewById(R.id.history_list);
		// The history page holds the new record, broadcast when the run finished.
		assertEquals(1, history.getCount());

		// Restart must bring back the start block and hide the result block.
		activity.findViewById(R.id.restart).performClick();
		Looping.until(() -> activity.findViewById(R.id.start_block).isShown(), 5);
		assertEquals(View.GONE, activity.findViewById(R.id.result_block).getVisibility());
	}

	@Test
	public void stopEndsTheRunningTestAndPressedAgainStartsANewOne() {
		Network.set(ConnectivityManager.TYPE_WIFI);
		DisplayActivity activity = Robolectric.setupActivity(DisplayActivity.class);
		TextView stop = (TextView) activity.findViewById(R.id.stop_test);
		TextView info = (TextView) activity.findViewById(R.id.display_info_to_user);
		activity.findViewById(R.id.btnStart).performClick();
		String downloading = activity.getString(R.string.text_download_display);
		// The stop button is usable once it is enabled and the info line shows the download text.
		Looping.until(() -> stop.isEnabled() && downloading.equals(info.getText().toString()), 20);
		// the start word left with btnStart; the stop button first reads what a click does
		ArrayList<View> startWords = new ArrayList<>();
		stop.getRootView().findViewsWithText(startWords, "开始测速", View.FIND_VIEWS_WITH_TEXT);
		// No view that is still shown carries the start text.
		assertTrue(startWords.stream().noneMatch(View::isShown));
		assertEquals("停止测速", stop.getText().toString());

		stop.performClick();
		// A click on stop flips its label to the start text.
		assertEquals("开始测速", stop.getText().toString());
		// the download would have ended by now and the upload text come up
		Looping.run(17000);
		// The unchanged text shows that the stopped run posted nothing more; the info line and the
		// result block are both hidden.
		assertEquals(downloading, info.getText().toString());
		assertTrue(!info.isShown() && !activity.findViewById(R.id.result_block).isShown());

		// A second click starts a new run, which shows the ping text first and then the download
		// text.
		stop.performClick();
		assertEquals("停止测速", stop.getText().toString());
		Looping.until(() -> info.isShown() && activity.getString(R.string.text_ping_display)
				.equals(info.getText().toString()), 5);
		Looping.until(() -> stop.isEnabled() && downloading.equals(info.getText().toString()), 20);
		stop.performClick(); // ends the new test too
	}

	@Test
	public void withoutNetworkStartOnlySaysSo() {
		// −1 sets no active network.
		Network.set(-1);
		BackupActivity activity = Robolectric.setupActivity(BackupActivity.class);
		activity.findViewById(R.id.btnStart).performClick();
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		Looping.run(1500);
		// After 1.5 s the start button is still shown, so no run began.
		assertTrue(activity.findViewById(R.id.btnStart).isShown());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void backupActivityTabsSwapThePages() {
		// The hdpi qualifier makes the density differ from 1, so the text-size check below
		// separates pixel values from density-scaled ones.
		HistoryTest.saveTwoRecords();
		BackupActivity activity = Robolectric.setupActivity(BackupActivity.class);
		// The tab click swaps HistoryPage into R.id.blank, and the 300 ms idle lets that fragment
		// work run.
		activity.findViewById(R.id.his).performClick();
		Looping.run(300);
		assertTrue(page(activity) instanceof HistoryPage);
		assertTabLevel(activity, 0);
		ListView list = (ListView) activity.findViewById(R.id.history_list);
		Looping.until(() -> list.getCount() == 2 && list.getChildCount() == 2, 5);
		assertEquals(HistoryTest.NEWER, ((com.bravidor.speedtest.apad.bean.SpeedEntity) list
				.getItemAtPosition(0)).getDate());
		list.requestFocus();
		// With the list focused, setSelection fires onItemSelected, which sets the static
		// select_item to 1.
		list.setSelection(1);
		Looping.run(300);
		assertEquals(1, HistoryPage.select_item);
		TextView selected = (TextView) list.getChildAt(1).findViewById(R.id.his_ping);
		TextView other = (TextView) list.getChildAt(0).findViewById(R.id.his_ping);
		// The adapter draws the selected row's text larger than the others.
		assertTrue(selected.getTextSize() > other.getTextSize());
		// dimensions are in pixels already, whatever the density
		assertEquals(activity.getResources().getDimension(R.dimen.dm_scale_text_dinfo),
				selected.getTextSize(), 0.01f);

		activity.findViewById(R.id.about).performClick();
		Looping.run(300);
		assertTrue(page(activity) instanceof AboutPage);
		// isShown requires the page's view to be attached and visible, not only the fragment to be
		// added.
		assertTrue(page(activity).getView().isShown());
		assertTabLevel(activity, 2);

		activity.findViewById(R.id.test).performClick();
		Looping.run(300);
		assertTrue(page(activity) instanceof MainPage);
		assertTabLevel(activity, 1);
	}

	@Test
	public void recreatedBackupActivityKeepsTheOnePageItShowed() {
		ActivityController<BackupActivity> controller = Robolectric.buildActivity(BackupActivity.class).setup();
		controller.get().findViewById(R.id.his).performClick();
		Looping.run(300);
		// recreate rebuilds the activity with its saved fragment state.
		BackupActivity activity = controller.recreate().get();
		Looping.run(300);
		// Exactly one child: the restored page is not joined by a second copy.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.blank)).getChildCount());
		assertTrue(page(activity) instanceof HistoryPage);
		assertTabLevel(activity, 0);
	}

	@Test
	public void aRunGoesOnWhenItsPageIsLeft() {
		Network.set(ConnectivityManager.TYPE_WIFI);
		BackupActivity activity = Robolectric.setupActivity(BackupActivity.class);
		TextView info = (TextView) activity.findViewById(R.id.display_info_to_user);
		View stop = activity.findViewById(R.id.stop_test);
		activity.findViewById(R.id.btnStart).performClick();
		// Leaving for the history page must not stop the run; its info text still moves on to the
		// download phase.
		activity.findViewById(R.id.his).performClick();
		String downloading = activity.getString(R.string.text_download_display);
		Looping.until(() -> downloading.equals(info.getText().toString()), 20);
		stop.performClick(); // ends the run
	}

	static Fragment page(BackupActivity activity) {
		// Whichever fragment BackupActivity has put into R.id.blank.
		return activity.getSupportFragmentManager().findFragmentById(R.id.blank);
	}
}
