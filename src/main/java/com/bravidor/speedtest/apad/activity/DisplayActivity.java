package com.bravidor.speedtest.apad.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.adapter.ContentStatePageAdapter;
import com.bravidor.speedtest.apad.listener.OnStatusListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Three pages in a ViewPager, chosen by tab clicks, swipes or D-pad keys. Page positions 0 to 2
 * must equal PAGE_HISTORY, PAGE_SPEED and PAGE_ABOUT because they are also used as tab levels.
 */
public class DisplayActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, OnStatusListener {
	private ViewPager viewPager;
	private ImageView about, speed, his, light1, light2, light3;
	private Handler handler;
	// Normal constant define
	public static final int PAGE_HISTORY = 0;
	public static final int PAGE_SPEED = 1;
	public static final int PAGE_ABOUT = 2;

	private int currentPage = PAGE_SPEED;

	private List<Fragment> pages;

	/** Page Adapter */
	private ContentStatePageAdapter adapter;
	/**
	 * All keys following behavior will set flag isMovingOnTab true , the means
	 * the focus of blue app icon is on the display bar on TV
	 */
	private boolean isMovingOnTab = true;
	/** Count of left key presses on the tab bar */
	private int keyLeftOnTab = 1;
	/** Count of right key presses on the tab bar */
	private int keyRightOnTab = keyLeftOnTab;
	/** When flag is true,the enter key just work on "Start Test Button" */
	private boolean isFirstEnterApp = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initView();
		initDatas();
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		about = (ImageView) findViewById(R.id.about);
		speed = (ImageView) findViewById(R.id.test);
		his = (ImageView) findViewById(R.id.his);
		light1 = (ImageView) findViewById(R.id.light1);
		light2 = (ImageView) findViewById(R.id.light2);
		light3 = (ImageView) findViewById(R.id.light3);
		setTabLevel(PAGE_SPEED);
		isMovingOnTab = true;
	}

	private void initDatas() {

		// Heap limit in whole megabytes, only for the log. For example, 268435456 bytes gives 256.
		int maxMemoryMb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
		Log.e("TAG", "Max memory is " + maxMemoryMb + "MB");

		handler = new Handler();
		adapter = new ContentStatePageAdapter(getSupportFragmentManager());
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewPager.setCurrentItem(PAGE_ABOUT);
				setTabLevel(PAGE_ABOUT);
			}
		});

		speed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewPager.setCurrentItem(PAGE_SPEED);
				setTabLevel(PAGE_SPEED);
			}
		});
		his.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewPager.setCurrentItem(PAGE_HISTORY);
				setTabLevel(PAGE_HISTORY);
			}
		});
		// onPageSelected keeps the tab icons in step when the page is changed by swiping, not only
		// by clicks.
		viewPager.setOnPageChangeListener(this);
		viewPager.removeAllViews();
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(PAGE_SPEED);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The new page position is used directly as the tab level. The key counters
		// follow it, so D-pad moves and Enter start from the page shown after a tap or swipe.
		setTabLevel(position);
		keyLeftOnTab = position;
		keyRightOnTab = position;
	}

	private void setTabLevel(int level) {
		about.setImageLevel(level);
		speed.setImageLevel(level);
		his.setImageLevel(level);
		lightAtIndex(level);
	}

	private void lightAtIndex(int index) {
		switch (index) {
		case PAGE_HISTORY:
			light1.setVisibility(View.VISIBLE);
			light2.setVisibility(View.INVISIBLE);
			light3.setVisibility(View.INVISIBLE);
			break;
		case PAGE_SPEED:
			light2.setVisibility(View.VISIBLE);
			light1.setVisibility(View.INVISIBLE);
			light3.setVisibility(View.INVISIBLE);
			break;
		case PAGE_ABOUT:
			light3.setVisibility(View.VISIBLE);
			light1.setVisibility(View.INVISIBLE);
			light2.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/***********************************************************************
	 * DispatchKey and it's events Event Source: All event should come from TV
	 * fixed displayed module
	 ****************************************************/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// While isMovingOnTab holds, both down and up events for left and right are consumed
			// here and never reach focused views.
			if (isMovingOnTab) {
				onMovingTabLeft(event);
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (isMovingOnTab) {
				onMovingTabRight(event);
				return true;
			}
			break;
		case KeyEvent.KEYCODE_ENTER:
			// Fires at most once per activity instance, and only while the speed page is shown.
			if (keyLeftOnTab % 3 == PAGE_SPEED && isFirstEnterApp) {
				isFirstEnterApp = false;
				findViewById(R.id.btnStart).performClick();
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/********
	 * Moving when char of left on =================================================BEGIN
	 ***********************************/
	private void onMovingTabLeft(KeyEvent event) {
		// Only ACTION_DOWN moves the page, so one press moves one step.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Keeps the left counter in 0 to 2. For example, 1 goes to 0 (history), and 0 becomes
			// 3 and then 2 (about).
			if (keyLeftOnTab == 0)
				keyLeftOnTab = 3;
			viewPager.setCurrentItem(--keyLeftOnTab % 3);
			setTabLevel(keyLeftOnTab % 3);
			// Both counters are synced so the next press in either direction starts from this
			// page.
			keyRightOnTab = keyLeftOnTab;
		}
	}

	/*********
	 * Moving when char of left on ==================================================END
	 **********************************/

	private void onMovingTabRight(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Modulo 3 wraps the right counter: 2 goes to 3, which is page 0, and onPageSelected
			// then sets both counters to that page.
			viewPager.setCurrentItem(++keyRightOnTab % 3);
			setTabLevel(keyRightOnTab % 3);
			keyLeftOnTab = keyRightOnTab;
		}
	}

	@Override
	public void OnStatus(int status, boolean isWorkOrNot) {
		switch (status) {
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, matched by the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
