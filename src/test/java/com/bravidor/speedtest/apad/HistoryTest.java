/*
 * Robolectric tests of TabActivity's history tab. Records are saved through HisDataDao, the tab is
 * opened, and the looper is run until the list and the detail pane have loaded. openNewestDetail
 * chains saving, opening and clicking row 0, and pressDelete then opens the confirm dialog, so the
 * delete tests start from an open detail. Looping.until polls rather than pausing for a fixed
 * time, because the list is filled from a worker thread.
 */
package com.bravidor.speedtest.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.bravidor.speedtest.apad.activity.TabActivity;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.dao.HisDataDao;
import com.bravidor.speedtest.apad.fragment.BlankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The history tab of TabActivity, on records saved through HisDataDao. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/**
	 * Dates as millisecond strings; NEWER is the larger, so a newest-first list shows it in row 0.
	 */
	static final String OLDER = "1700000000000";
	static final String NEWER = "1800000000000"; // 2027-01-15 08:00 UTC

	static void saveTwoRecords() {
		HisDataDao dao = new HisDataDao(RuntimeEnvironment.getApplication());
		// The older record is saved first, so a list in save order would put it on top; the row-0
		// checks tell the two orders apart.
		SpeedEntity older = new SpeedEntity(1, OLDER, "20.0ms", "300.0KB/s", "100.0KB/s", 0);
		older.setRank(900);
		dao.saveHisData(older);
		SpeedEntity newer = new SpeedEntity(0, NEWER, "1.5ms", "1.200MB/s", "800.0KB/s", 0);
		newer.setRank(643);
		dao.saveHisData(newer);
	}

	/**
	 * A 300 ms idle lets the tab switch and its fragment work run before callers look up views.
	 */
	static TabActivity openHistory() {
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		activity.findViewById(R.id.tab_history).performClick();
		Looping.run(300);
		return activity;
	}

	static ListView list(TabActivity activity) {
		return (ListView) activity.findViewById(R.id.fragment2);
	}

	static TabActivity openNewestDetail() {
		saveTwoRecords();
		TabActivity activity = openHistory();
		ListView list = list(activity);
		// Both counts are waited for: the adapter can hold the rows before the ListView lays out
		// children, and performItemClick needs child 0.
		Looping.until(() -> list.getCount() == 2 && list.getChildCount() == 2, 5);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The delete button exists only once the detail for the clicked row is in place.
		Looping.until(() -> activity.findViewById(R.id.delete_his_detail) != null, 5);
		return activity;
	}

	static Dialog pressDelete(TabActivity activity) {
		activity.findViewById(R.id.delete_his_detail).performClick();
		// Robolectric records the most recently created dialog; the click must have shown it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void listsRecordsNewestFirstAndARowOpensItsDetail() {
		TabActivity activity = openNewestDetail();
		ListView list = list(activity);
		assertEquals(NEWER, ((SpeedEntity) list.getItemAtPosition(0)).getDate());
		assertEquals("1.5ms", SpeedTestTest.text(list.getChildAt(0), R.id.his_ping));
		assertEquals("20.0ms", SpeedTestTest.text(list.getChildAt(1), R.id.his_ping));

		View detail = activity.findViewById(R.id.details);
		// The newer record was saved with type 0, which the detail must show as Wi-fi.
		assertEquals("Wi-fi", SpeedTestTest.text(detail, R.id.detail_type));
		assertTrue(SpeedTestTest.text(detail, R.id.date_detail).startsWith("2027-01-1"));
		assertEquals("1.5ms", SpeedTestTest.text(detail, R.id.ping_detail));
		assertEquals("1.200MB/s", SpeedTestTest.text(detail, R.id.detail_download_value));
		assertEquals("800.0KB/s", SpeedTestTest.text(detail, R.id.detail_upload_value));
		// The expected count, 357, is 1000 minus the saved rank of 643.
		assertTrue(SpeedTestTest.text(detail, R.id.rank_detail).endsWith("357人"));
	}

	@Test
	public void deletingTheOpenRecordRemovesItAndClearsTheDetail() {
		TabActivity activity = openNewestDetail();
		pressDelete(activity).findViewById(R.id.dialog_yes).performClick();
		// The deletion is polled for, since it is not checked as done at once after the click.
		Looping.until(() -> new HisDataDao(activity).getAllHisData().size() == 1, 5);
		assertEquals(OLDER, new HisDataDao(activity).getAllHisData().get(0).getDate());
		assertEquals(1, list(activity).getCount());
		// Deleting the open record must replace its detail with the empty fragment.
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.details) instanceof BlankFragment);
	}

	@Test
	public void cancelKeepsTheRecord() {
		TabActivity activity = openNewestDetail();
		Dialog dialog = pressDelete(activity);
		dialog.findViewById(R.id.dialog_no).performClick();
		Looping.run(300);
		assertFalse(dialog.isShowing());
		assertEquals(2, list(activity).getCount());
		assertEquals(2, new HisDataDao(activity).getAllHisData().size());
	}

	@Test
	public void leftClosesADetailWhoseDeleteButtonRightCameTooEarlyFor() {
		saveTwoRecords();
		TabActivity activity = openHistory();
		ListView list = list(activity);
		Looping.until(() -> list.getCount() == 2 && list.getChildCount() == 2, 5);
		// The first Right enters the list. The click then queues the detail fragment, but the
		// second Right is handled before the looper attaches it, and Left must still leave the
		// pane blank.
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Right goes down before the looper attaches the detail
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		SpeedTestTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.details) instanceof BlankFragment);
	}

	@Test
	public void rightEntersTheListOnlyWhenItHasRecords() {
		// No records are saved in this test, so the history list is empty.
		TabActivity empty = Robolectric.setupActivity(TabActivity.class);
		// Up from the starting speed tab moves to the history tab.
		SpeedTestTest.press(empty, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tab_history_layout).getVisibility());
		SpeedTestTest.press(empty, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertFalse(list(empty).hasFocus());
		// Down still moves between tabs, from history back to the speed tab.
		SpeedTestTest.press(empty, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tab_speedtest_layout).getVisibility());
	}
}
