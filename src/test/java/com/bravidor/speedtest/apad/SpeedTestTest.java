/*
 * Runs whole speed tests in the tab UI and checks single speed parts on their own. startTest sets
 * wifi, waits for the network check to enable the start button, then starts with D-pad keys. The
 * whole-run test waits through ping, the moving pointer and the result page, then compares the
 * saved history row with what is shown. The other tests cover the share button waiting for the
 * rank, the order of min, avg and max ping, a download stream's retry after a failed first
 * connection, and losing the network mid-test.
 */
package com.bravidor.speedtest.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravidor.speedtest.apad.activity.TabActivity;
import com.bravidor.speedtest.apad.bean.LatencyResult;
import com.bravidor.speedtest.apad.bean.RankEntity;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.dao.HisDataDao;
import com.bravidor.speedtest.apad.speed.DoTaskAdapter;
import com.bravidor.speedtest.apad.speed.DownTaskService;
import com.bravidor.speedtest.apad.speed.DownloadTask;
import com.bravidor.speedtest.apad.speed.LatencyTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;


/** A speed test in the tab UI, against the stand-in servers of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

	/** Starts a test as a D-pad user does: Right selects the start button, Enter presses it. */
	static TabActivity startTest() {
		// Wifi must be set before the activity starts; the start button is enabled only after the
		// network check passes.
		Network.set(ConnectivityManager.TYPE_WIFI);
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		Button start = (Button) activity.findViewById(R.id.btn_start_task);
		Looping.until(start::isEnabled, 10);
		// The first Right must select the start button, checked by isSelected, before Enter
		// presses it. pad_pointer appearing marks that the test page replaced the start page.
		press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(start.isSelected());
		press(activity, KeyEvent.KEYCODE_ENTER);
		Looping.until(() -> activity.findViewById(R.id.pad_pointer) != null, 5);
		return activity;
	}

	static void press(Activity activity, int keyCode) {
		// Sends both halves of a key press, then runs the looper briefly so the handlers act
		// before the next key.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		Looping.run(100);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The speed shown, in KB/s. */
	static float kbs(String shown) {
		// Keeps only digits and dots, then scales MB/s to KB/s: "1.25MB/s" gives 1.25 × 1024 =
		// 1280.
		float value = Float.parseFloat(shown.replaceAll("[^0-9.]", ""));
		return shown.endsWith("MB/s") ? value * 1024 : value;
	}

	/**
	 * Six download and four upload streams, each paced to 200 KB/s by the stand-ins: more than one
	 * stream's worth shows for the download, and neither passes the streams' sum. A loaded machine
	 * measures less, so the lower bounds are loose.
	 */
	static void assertPacedSpeeds(String down, String up) {
		assertTrue(down, kbs(down) > 200 && kbs(down) < 1300);
		assertTrue(up, kbs(up) > 100 && kbs(up) < 900);
	}

	@Test
	public void wholeRunOnWifiShowsTheResultAndSavesIt() {
		TabActivity activity = startTest();
		// Ping shows first, as digits, one decimal and "ms"; only then does the pointer animate.
		// tv_restart_speed appearing marks the result page.
		Looping.until(() -> activity.findViewById(R.id.ping_value_display).isShown(), 20);
		assertTrue(text(activity.getWindow().getDecorView(), R.id.ping_value_display)
				.matches("\\d+\\.\\dms"));
		Looping.until(() -> activity.findViewById(R.id.pad_pointer).getAnimation() != null, 10);

		Looping.until(() -> activity.findViewById(R.id.tv_restart_speed) != null, 90);
		String down = text(activity.getWindow().getDecorView(), R.id.result_bar_down_value);
		String up = text(activity.getWindow().getDecorView(), R.id.result_bar_upload_value);
		assertPacedSpeeds(down, up);
		// The rank count arrives after the result page, so the broke text is waited for on its
		// own.
		Looping.until(() -> text(activity.getWindow().getDecorView(), R.id.broke).matches("\\d+人"), 20);

		HisDataDao dao = new HisDataDao(activity);
		// The history row is written after the result shows, so the test waits for exactly one
		// row. Its net type 0 follows the wifi set in startTest, and its texts must equal the ones
		// on screen.
		Looping.until(() -> dao.getAllHisData().size() == 1, 10);
		SpeedEntity saved = dao.getAllHisData().get(0);
		assertEquals(0, saved.getNetType());
		assertEquals(text(activity.getWindow().getDecorView(), R.id.result_bar_ping_value), saved.getPing());
		assertEquals(down, saved.getDownloadSpeed());
		assertEquals(up, saved.getUploadSpeed());

		// Right then Enter starts a new test from the result page; setting the network to -1 must
		// then end it and remove the pointer.
		press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		press(activity, KeyEvent.KEYCODE_ENTER);
		Looping.until(() -> activity.findViewById(R.id.pad_pointer) != null, 5);
		Network.set(-1); // ends the new test
		Looping.until(() -> activity.findViewById(R.id.pad_pointer) == null, 5);
	}

	@Test
	public void shareWaitsForTheRank() {
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		// Calls the finish callback directly with a made-up result and an empty rank, so no test
		// is run.
		activity.OnSpeedTestFinish(new SpeedEntity(0, "1", "1.5ms", "300.0KB/s", "100.0KB/s", 0),
				new RankEntity());
		// only the page change runs: the rank reply comes later
		while (activity.findViewById(R.id.btn_share) == null) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		View share = activity.findViewById(R.id.btn_share);
		assertFalse(share.isClickable());
		Looping.until(share::isClickable, 20);
	}

	@Test
	public void pingSummaryKeepsMinAvgMaxApart() {
		LatencyResult ping = new LatencyTask().getLatency(4, 100);
		float min = Float.parseFloat(ping.getMinPing());
		float avg = Float.parseFloat(ping.getAvgPing());
		// The ping summary comes back as strings, and once parsed they must keep min ≤ avg ≤ max.
		assertTrue(min <= avg && avg <= Float.parseFloat(ping.getMaxPing()));
	}

	@Test
	public void aDownloadStreamTriesAgainWhenItsFirstConnectionFails() {
		ProxySelector direct = ProxySelector.getDefault();
		AtomicInteger tries = new AtomicInteger();
		ProxySelector.setDefault(new ProxySelector() { // the first try meets a closed port
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(tries.getAndIncrement() > 0 ? Proxy.NO_PROXY
						: new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		// Service, listener and timer are set up by hand, so one DownloadTask runs on this thread.
		// The finally block cancels the timer and restores the default selector even if the task
		// throws.
		DownTaskService service = new DownTaskService(1);
		service.setOnDetectSpeedListener(new DoTaskAdapter() {
			@Override
			public void onProgress(float progress, float speed) {
			}

			@Override
			public void onFinished(float result) {
			}
		});
		service.timer = new Timer();
		try {
			new DownloadTask(service, service.result, service.mListener, 0).run();
		} finally {
			service.timer.cancel();
			ProxySelector.setDefault(direct);
		}
		// Two selects mean exactly one retry; the shared result must then report isOverFlow.
		assertEquals(2, tries.get());
		assertTrue(service.result.isOverFlow());
	}

	@Test
	public void losingTheNetworkDuringATestGoesBackToTheStartPageWithNoResult() {
		TabActivity activity = startTest();
		Looping.until(() -> activity.findViewById(R.id.ping_value_display).isShown(), 20);
		// Losing the network after the ping returns to the start page at once.
		Network.set(-1);
		Looping.until(() -> activity.findViewById(R.id.pad_pointer) == null, 5);
		assertTrue(activity.findViewById(R.id.btn_start_task).isShown());

		// After 40000 more of looping, no result page has appeared, the start button is still
		// disabled and no history row was saved.
		Looping.run(40000);
		assertNull(activity.findViewById(R.id.tv_restart_speed));
		assertFalse(activity.findViewById(R.id.btn_start_task).isEnabled());
		assertEquals(0, new HisDataDao(activity).getAllHisData().size());
	}
}
