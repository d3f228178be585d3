/*
 * Hosts the history, speed-test and setting tab layouts in one screen and steers them with D-pad
 * keys instead of touch. Tab switching only toggles layout visibility, while fragments are swapped
 * into containers for the speed-test stages (start, running, result), the history detail pane and
 * the setting detail pane. Fragment callbacks update `status` and the detail flags.
 * `dispatchKeyEvent` reads those fields with `stateTab` and the `isEnter*` flags to decide which
 * focus move a key makes. Back and unconsumed Up reach `onKeyDown`. A broadcast receiver,
 * registered only between `onStart` and `onStop`, resets history navigation once the list empties.
 */
package com.bravidor.speedtest.apad.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.bean.RankEntity;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.fragment.BlankFragment;
import com.bravidor.speedtest.apad.fragment.HistoryAllLists;
import com.bravidor.speedtest.apad.fragment.HistoryItemDetail;
import com.bravidor.speedtest.apad.fragment.SettingFactory;
import com.bravidor.speedtest.apad.fragment.SettingPageList;
import com.bravidor.speedtest.apad.fragment.TabNavigateBar;
import com.bravidor.speedtest.apad.fragment.TabPageStart;
import com.bravidor.speedtest.apad.fragment.TabPadSpeedOnTest;
import com.bravidor.speedtest.apad.fragment.TabPadSpeedResult;
import com.bravidor.speedtest.apad.listener.OnDeleteAllItemListener;
import com.bravidor.speedtest.apad.listener.OnNetWorkListener;
import com.bravidor.speedtest.apad.listener.OnSpeedTestFinishListener;
import com.bravidor.speedtest.apad.util.NetworkOperate;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Main tab activity of the app; hosts the history, speed test and setting
 * tabs and drives their key navigation.
 */
public class TabActivity extends Activity implements
		HistoryAllLists.OnItemSelectedListener,
		TabNavigateBar.onTabActionBarListener,
		SettingPageList.OnSettingSelectListener,
		TabPageStart.OnStartSpeedTestListener,
		OnSpeedTestFinishListener, HistoryItemDetail.OnItemDeleteListener,
		TabPadSpeedResult.OnRestartSpeedTestListener,
		OnDeleteAllItemListener, OnNetWorkListener {

	/**
	 * Tab indexes in cycle order history, speed, setting; the `moveTab` methods reduce their
	 * counters modulo 3 to one of these and `setIndexTab` switches on them.
	 */
	private static final int TAB_HISTORY = 0;
	private static final int TAB_SPEED = 1;
	private static final int TAB_SETTING = 2;
	// flag of tab
	private int stateTab = TAB_SPEED;
	// entry point of setup
	private boolean isEnterSetUp = false;
	/**
	 * True while D-pad focus is inside the history list; it gates the Up/Down row moves and the
	 * Left/Right branches for history.
	 */
	private boolean isEnterHistory = false;
	/**
	 * Set by `onItemSelected` when a detail fragment is shown and cleared by `OnItemDelete`; with
	 * `isEnterHistory` it lets a second Right reach the delete button.
	 */
	private boolean isHisDetailDisplay = false;
	/**
	 * Set only when a second Right actually focused the delete button, so Left then closes the
	 * detail instead of leaving the list.
	 */
	private boolean isDeleteObtainFocus = false;
	/**
	 * Set when Right selects the restart label on the result page; Enter clicks that label only
	 * while this is true.
	 */
	private boolean isRestartSpeedTest = false;

	private LinearLayout tabSetting, tabHistory, tabSpeedTest;
	private RelativeLayout btnDeleteAll, btnAboutView;
	private ViewGroup container = null;
	private TabNavigateBar bar;
	/**
	 * Number of focusable setting rows held in `views`; the setting row counters are taken modulo
	 * this value.
	 */
	private final int SETTING_VIEW_SIZE = 2;
	// speed test status: Start, Progress, End
	private int status;
	/**
	 * These three values are only compared for equality, so any distinct numbers would do.
	 */
	private static final int STATUS_START = 1281;
	private static final int STATUS_PROGRESS = 1285;
	private static final int STATUS_END = 1288;

	/**
	 * Starts at 0, so the first Back press is always more than 2000 ms after it and shows the
	 * toast.
	 */
	private long exitTime; // 退出时间
	// key moving index
	private final View[] views = new View[SETTING_VIEW_SIZE];
	private boolean isTabUpAndDown = true;
	/**
	 * The two row counters only grow or shrink, and the row is `counter % SETTING_VIEW_SIZE`. Each
	 * move copies its counter into the other, so switching direction continues from the same row.
	 */
	private int keyDownCounter = 0;
	private int keyUpCounter = keyDownCounter;
	/**
	 * Starts at TAB_SPEED because the activity opens on the speed tab; Down from here goes to
	 * TAB_SETTING.
	 */
	private int keyDownOnTab = TAB_SPEED;
	private int keyUpOnTab = keyDownOnTab;
	/**
	 * History row counters, kept in step the same way as the setting row counters but reduced
	 * modulo the list's row count.
	 */
	private int hisKeyDownCounter = 0;
	private int hisKeyUpCounter = hisKeyDownCounter;
	private ImageView deleteHisItem;
	private ListView hisListView;
	private boolean isEnterStart = false;
	private boolean isEnterRestart = false;
	private NetworkOperate networkOperate;

	/**
	 * `setContentView` must run before the `findViewById` calls. The start page and the navigation
	 * bar are added in one transaction, after the speed layout is made visible and `status` is set
	 * to START.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_main);
		networkOperate = new NetworkOperate(TabActivity.this);
		bar = new TabNavigateBar();
		container = (ViewGroup) findViewById(R.id.tab_container);
		tabHistory = (LinearLayout) findViewById(R.id.tab_history_layout);
		tabSetting = (LinearLayout) findViewById(R.id.tab_setting_layout);
		tabSpeedTest = (LinearLayout) findViewById(R.id.tab_speedtest_layout);
		// Only shows the speed layout here; no fragment lookup is needed for this tab.
		setTabContent(R.id.tab_testspeed);
		status = STATUS_START;

		TabPageStart startPage = new TabPageStart();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.tab_speedtest_fragment, startPage);
		ft.add(R.id.tab_indicate, bar);
		ft.commitAllowingStateLoss();
		startService(new Intent(this, LocationService.class));
	}

	/**
	 * Shows the detail page of the selected history item.
	 */
	@Override
	public void onItemSelected(List<SpeedEntity> mList, int position) {
		// Flag is set before the fragment swap so a later Right can move focus onto the delete
		// button.
		isHisDetailDisplay = true;
		final SpeedEntity speedEntity = mList.get(position);
		// `position` is passed on so the detail fragment knows which list row it shows.
		Fragment details = HistoryItemDetail
				.newInstance(speedEntity, position);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_scale_in,
				R.anim.fragment_right_out);
		ft.replace(R.id.details, details);
		ft.commitAllowingStateLoss();
	}

	/**
	 * tab bar onclick method onActionBarItemClicked this public property have
	 * been declare in TabNavigateBar interface
	 */
	@Override
	public void onActionBarItemClicked(int position) {
		// `position` is a view id here, not an index; ids that match no case fall to `default` and
		// change nothing.
		setTabContent(position);
	}

	/**
	 * this method used to controller three kind of fragments- setview.
	 * 
	 * @param id
	 *            the key variable to identify which kind of type should be set
	 *            view always for three options divided into
	 */
	private void setTabContent(int id) {
		// Each branch shows one layout and hides the other two with INVISIBLE, which keeps their
		// space in the layout.
		switch (id) {
		case R.id.tab_history:
			isRestartSpeedTest = false;
			tabHistory.setVisibility(View.VISIBLE);
			tabSetting.setVisibility(View.INVISIBLE);
			tabSpeedTest.setVisibility(View.INVISIBLE);
			stateTab = TAB_HISTORY;
			// `hisListView` is assigned only here. `stateTab` becomes TAB_HISTORY only in this
			// branch, so every key path that checks `stateTab == TAB_HISTORY` first finds it set.
			hisListView = ((ListFragment) getFragmentManager()
					.findFragmentById(R.id.fragment2)).getListView();
			break;
		case R.id.tab_testspeed:
			tabHistory.setVisibility(View.INVISIBLE);
			tabSetting.setVisibility(View.INVISIBLE);
			tabSpeedTest.setVisibility(View.VISIBLE);
			stateTab = TAB_SPEED;
			break;
		case R.id.tab_setting:
			isRestartSpeedTest = false;
			tabHistory.setVisibility(View.INVISIBLE);
			tabSetting.setVisibility(View.VISIBLE);
			tabSpeedTest.setVisibility(View.INVISIBLE);
			stateTab = TAB_SETTING;
			// The two setting rows are fetched each time this tab is shown and stored in `views`
			// for the row navigation.
			btnDeleteAll = (RelativeLayout) findViewById(R.id.btn_list_deleteall);
			btnAboutView = (RelativeLayout) findViewById(R.id.btn_list_about);
			views[0] = btnDeleteAll;
			views[1] = btnAboutView;
			break;
		default:
			break;
		}

	}

	/**
	 * Only ACTION_DOWN moves the selection, so one press moves it one step, while the matching
	 * ACTION_UP is still consumed by dispatchKeyEvent.
	 */
	private void moveIndexOnKeyDownForViews(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: counter 0 becomes 1, so row 1 gets focus and row 0 loses it; counter 2
			// gives row 0 again.
			keyDownCounter = keyDownCounter + 1;
			views[keyDownCounter % SETTING_VIEW_SIZE].setFocusable(true);
			views[keyDownCounter % SETTING_VIEW_SIZE].requestFocus();
			views[keyDownCounter % SETTING_VIEW_SIZE].setSelected(true);
			views[(keyDownCounter - 1) % SETTING_VIEW_SIZE].setSelected(false);
			views[(keyDownCounter - 1) % SETTING_VIEW_SIZE].setFocusable(false);
			keyUpCounter = keyDownCounter;
		}
	}

	/**
	 * Moves one setting row up, wrapping at the top.
	 */
	private void moveIndexOnKeyUpForViews(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Raising 0 to 2 before subtracting keeps the counter from going negative. Example: 0
			// becomes 2, then 1, so row 1 is selected and row `(1 + 1) % 2 = 0` is cleared.
			if (keyUpCounter == 0) {
				keyUpCounter = SETTING_VIEW_SIZE;
			}
			keyUpCounter = keyUpCounter - 1;
			views[keyUpCounter % SETTING_VIEW_SIZE].setFocusable(true);
			views[keyUpCounter % SETTING_VIEW_SIZE].requestFocus();
			views[keyUpCounter % SETTING_VIEW_SIZE].setSelected(true);
			views[(keyUpCounter + 1) % SETTING_VIEW_SIZE].setSelected(false);
			views[(keyUpCounter + 1) % SETTING_VIEW_SIZE].setFocusable(false);

			keyDownCounter = keyUpCounter;
		}
	}

	/**
	 * Starting from TAB_SPEED (1), Down gives 2 (setting), then 3 % 3 = 0 (history), then 4 % 3 =
	 * 1 (speed).
	 */
	private void moveTabOnKeyDown(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			keyDownOnTab = keyDownOnTab + 1;
			setIndexTab(keyDownOnTab % 3);
			keyUpOnTab = keyDownOnTab;
		}
	}

	private void moveTabOnKeyUp(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: from 1, Up gives 0 (history); from 0 the counter is raised to 3 and becomes
			// 2 (setting).
			if (keyUpOnTab == 0) {
				keyUpOnTab = 3;
			}
			keyUpOnTab = keyUpOnTab - 1;
			setIndexTab(keyUpOnTab % 3);
			keyDownOnTab = keyUpOnTab;
		}
	}

	private void moveHisItemOnKeyDown(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			hisKeyDownCounter = hisKeyDownCounter + 1;
			// The caller has checked `getCount() > 0`, so the modulo never divides by zero.
			// Example with 3 rows: counter 2 becomes 3, which selects row 0.
			hisListView.setSelection(hisKeyDownCounter % hisListView.getCount());
			hisKeyUpCounter = hisKeyDownCounter;
		}
	}

	private void moveHisItemOnKeyUp(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// With counter 0 the count is used first, so Up from row 0 selects the last row (count
			// - 1).
			if (hisKeyUpCounter == 0) {
				hisKeyUpCounter = hisListView.getCount();
			}
			hisKeyUpCounter = hisKeyUpCounter - 1;
			hisListView.setSelection(hisKeyUpCounter % hisListView.getCount());

			hisKeyDownCounter = hisKeyUpCounter;
		}
	}

	/**
	 * Closes the detail pane and returns focus to the list at row 0, resetting both row counters
	 * to match. `deleteHisItem` is non-null here because this runs only while
	 * `isDeleteObtainFocus` is true, which is set only after it was found.
	 */
	private void exitLookHisDetail(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			hisKeyDownCounter = 0;
			hisKeyUpCounter = hisKeyDownCounter;
			isTabUpAndDown = false;
			isDeleteObtainFocus = false;
			isHisDetailDisplay = false;
			deleteHisItem.setFocusable(false);
			deleteHisItem.setSelected(false);
			hisListView.setFocusable(true);
			hisListView.requestFocus();
			isEnterHistory = true;
			// Replaces the detail pane with a blank fragment and clears both detail flags.
			OnItemDelete();
			int count = hisListView.getAdapter().getCount();
			if (count > 0) {
				hisListView.setSelection(0);
			}
		}
	}

	/**
	 * Leaves the list for the tab strip; Down then cycles tabs again.
	 */
	private void unFocusHisListView(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.e("退出历史列表页面\t", "\tok");
			// The detail pane is blanked only if one is showing.
			if (isHisDetailDisplay) {
				OnItemDelete();
			}
			isTabUpAndDown = true;
			isHisDetailDisplay = false;
			isEnterHistory = false;
			hisListView.setFocusable(false);
		}
	}

	/**
	 * Right on the history tab moves focus into the list. If the adapter has no rows, the entry is
	 * undone so the tab strip keeps navigation.
	 */
	private void onKeyCodeRightEnterHisList(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.e("进入历史列表页面\t", "OK");
			isTabUpAndDown = false;
			isDeleteObtainFocus = false;
			hisListView.setFocusable(true);
			hisListView.requestFocus();
			isEnterHistory = true;
			int count = hisListView.getAdapter().getCount();
			if (count > 0) {
				// Row 0 is selected, so the row counters start from it again.
				hisKeyDownCounter = 0;
				hisKeyUpCounter = hisKeyDownCounter;
				hisListView.setSelection(0);
			} else {

				isTabUpAndDown = true;
				hisListView.setFocusable(false);
				isEnterHistory = false;
			}
			Log.e("isEnterHistory\t", isEnterHistory + "");
		}
	}

	/**
	 * A second Right while a detail is shown moves focus onto the detail's delete button.
	 */
	private void onKeyCodeRightSecondEnterItemDetail(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.e("进入详情页面\t", "OK");
			Log.e("isDeleteObtainFocus", isDeleteObtainFocus + "");
			isTabUpAndDown = false;
			deleteHisItem = (ImageView) findViewById(R.id.delete_his_detail);
			// The delete button exists only once the detail fragment's view is present; if it is
			// missing, only a log line is written and isDeleteObtainFocus stays false.
			if (deleteHisItem == null) {
				Log.e("deleteHisItem", "NULL");
			} else {
				isDeleteObtainFocus = true;
				deleteHisItem.setFocusable(true);
				deleteHisItem.requestFocus();
				deleteHisItem.setSelected(true);
			}

		}
	}

	/**
	 * Selects row 0; the row counters are 0 at start and are reset to 0 on exit, so they match
	 * this row.
	 */
	private void enterTabSettingPage(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			isTabUpAndDown = false;
			isEnterSetUp = true;
			views[0].setFocusable(true);
			views[0].requestFocus();
			views[0].setSelected(true);
		}

	}

	/**
	 * Clears both setting rows, resets the row counters and blanks the setting detail pane, so
	 * re-entry starts from row 0.
	 */
	private void exitTabSettingPage(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			isTabUpAndDown = true;
			isEnterSetUp = false;
			tabSetting.clearFocus();
			views[0].setFocusable(false);
			views[0].setSelected(false);
			views[1].setFocusable(false);
			views[1].setSelected(false);
			keyDownCounter = 0;
			keyUpCounter = keyDownCounter;
			cleanThirdPage();
		}
	}

	private void enterSpeedTestResult(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			isEnterRestart = true;
			findViewById(R.id.tv_restart_speed).setFocusable(true);
			findViewById(R.id.tv_restart_speed).setSelected(true);

		}

	}

	/**
	 * Marks the start button as the current target; the caller has already set `isEnterStart`, so
	 * Enter then clicks it.
	 */
	private void enterSpeedStartPage(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			findViewById(R.id.btn_start_task).setFocusable(true);
			findViewById(R.id.btn_start_task).setSelected(true);
		}

	}

	/**
	 * Swaps the setting detail pane for an empty fragment.
	 */
	private void cleanThirdPage() {
		BlankFragment blankfragment = new BlankFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_up_in,
				R.anim.fragment_scale_out);
		ft.replace(R.id.setting_detail, blankfragment);
		ft.commitAllowingStateLoss();
		return;
	}

	/**
	 * `index` is 0 to 2 from the modulo in the `moveTab` methods. Focus is moved to the bar
	 * container first, then the layout and the bar's highlighted tab are switched by view id.
	 */
	private void setIndexTab(int index) {
		findViewById(R.id.tab_indicate).requestFocus();
		switch (index) {
		case TAB_HISTORY:
			setTabContent(R.id.tab_history);
			bar.setCurrentTab(R.id.tab_history);
			// The list is made non-focusable so focus stays with the tabs until Right enters the
			// list.
			hisListView.setFocusable(false);
			break;
		case TAB_SPEED:
			setTabContent(R.id.tab_testspeed);
			bar.setCurrentTab(R.id.tab_testspeed);
			break;
		case TAB_SETTING:
			setTabContent(R.id.tab_setting);
			bar.setCurrentTab(R.id.tab_setting);
			break;
		default:
			break;
		}
	}

	/*
	 * setting page callback method will execute after select one of detail page
	 * from list page
	 */
	@Override
	public void onSettingSelect(int type) {
		// The `type` from the setting list chooses the fragment, which replaces whatever is in the
		// setting detail pane.
		SettingFactory factory = SettingFactory.newInstance();
		Fragment setting_detail = factory.getFragmentType(type);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_left_in,
				R.anim.fragment_right_out);
		ft.replace(R.id.setting_detail, setting_detail);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 按两次返回键退出程序; the up key moves the tab selection
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: Back at time t shows the toast; Back again at t+1500 finishes and ends the
		// process, but at t+2500 it shows the toast again and restarts the 2000 ms window.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				isTabUpAndDown = true;
				// The first Back press also turns tab navigation back on and returns to the speed
				// tab, where the tab counters start again.
				keyDownOnTab = TAB_SPEED;
				keyUpOnTab = keyDownOnTab;
				setIndexTab(TAB_SPEED);
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		// Up arrives here only when `dispatchKeyEvent` did not consume it and the default dispatch
		// passed it on. Down and Enter are consumed with no action.
		switch (keyCode) {
		// single click 上
		case KeyEvent.KEYCODE_DPAD_UP:
			moveTabOnKeyUp(event);
			return true;
			// single click 下
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		case KeyEvent.KEYCODE_ENTER:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Branches are tried in order and the first match wins. They return true for both ACTION_DOWN
	 * and ACTION_UP, so the release is swallowed too, while the helpers act only on ACTION_DOWN.
	 * Keys matching no branch go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		// android dpad_up position
		case KeyEvent.KEYCODE_DPAD_UP:
			// setup scroll setting list can move up and down index
			if (stateTab == TAB_SETTING && isEnterSetUp) {
				moveIndexOnKeyUpForViews(event);
				return true;
			} else if (stateTab == TAB_HISTORY && hisListView.getCount() > 0
					&& isEnterHistory) {
				moveHisItemOnKeyUp(event);
				return true;
			}
			break;
		// android dpad_down position
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (stateTab == TAB_SETTING && isEnterSetUp) {
				moveIndexOnKeyDownForViews(event);
				return true;
			} else if (stateTab == TAB_HISTORY && hisListView.getCount() > 0
					&& isEnterHistory) {
				moveHisItemOnKeyDown(event);
				return true;
			} else if (isTabUpAndDown) {
				moveTabOnKeyDown(event);
				return true;
			}
			break;
			// android dpad_left position
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Left on the result page unselects the restart label. If the label is absent, the
			// next branch only clears `isEnterRestart` and falls through.
			if ((stateTab == TAB_SPEED)
					&& ((status == STATUS_END)
							&& findViewById(R.id.tv_restart_speed) != null)) {
				restartSpeedLostFocus(event);
				return true;
			} else if ((stateTab == TAB_SPEED) && (status == STATUS_END)
					&& (isEnterRestart == true)) {
				isEnterRestart = false;
				if (findViewById(R.id.tv_restart_speed) != null) {
					findViewById(R.id.tv_restart_speed).setSelected(false);
					return true;
				}
			}
			// No return here, so after clearing the start button Left still runs the checks below
			// and then the default dispatch.
			if ((stateTab == TAB_SPEED) && (status == STATUS_START)
					&& (isEnterStart == true)) {
				isEnterStart = false;
				findViewById(R.id.btn_start_task).setFocusable(false);
				findViewById(R.id.btn_start_task).setSelected(false);
			}
			// Left leaves the innermost history level first: the open detail with the delete
			// button focused, then the list itself.
			if (stateTab == TAB_SETTING && isEnterSetUp) {
				exitTabSettingPage(event);
				return true;
			} else if (stateTab == TAB_HISTORY && isEnterHistory
					&& isDeleteObtainFocus) {
				exitLookHisDetail(event);
				return true;
			} else if (stateTab == TAB_HISTORY && hisListView.getCount() > 0
					&& isEnterHistory) {
				isTabUpAndDown = true;
				unFocusHisListView(event);
				return true;
			}
			break;
		// android dpad_right position
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// On the result page Right always takes this first branch while the restart label
			// exists.
			if ((stateTab == TAB_SPEED)
					&& ((status == STATUS_END)
							&& findViewById(R.id.tv_restart_speed) != null)) {
				restartSpeedObtainFocus(event);
				return true;
			} else if ((stateTab == TAB_SPEED) && (status == STATUS_START)
					&& (isEnterStart == false)) {
				// `isEnterStart` is set before the view check; if `imageview_start` is absent the
				// key falls through to the default dispatch.
				isEnterStart = true;
				if (findViewById(R.id.imageview_start) != null) {
					enterSpeedStartPage(event);
					return true;
				}
			} else if ((stateTab == TAB_SPEED) && (status == STATUS_END)
					&& (isEnterRestart == false)
					&& (findViewById(R.id.tv_restart_speed) != null)) {
				enterSpeedTestResult(event);
				return true;
			} else if (stateTab == TAB_SETTING && !isEnterSetUp) {
				isTabUpAndDown = false;
				enterTabSettingPage(event);
				return true;
			} else if (stateTab == TAB_HISTORY && isEnterHistory
					&& isHisDetailDisplay && (isDeleteObtainFocus == false)) {
				onKeyCodeRightSecondEnterItemDetail(event);
				return true;
			} else if (stateTab == TAB_HISTORY && hisListView.getCount() > 0
					&& (isEnterHistory == false)) {
				onKeyCodeRightEnterHisList(event);
				return true;
			}
			break;
		// enter key
		case KeyEvent.KEYCODE_ENTER:
			// On the start page Enter clicks the start button only after Right armed it. On the
			// result page it clicks the restart label only after Right selected it.
			if ((stateTab == TAB_SPEED) && (status == STATUS_START)
					&& (isEnterStart == true)) {
				startSpeedTaskOnKeyDown(event);
				return true;
			} else if ((stateTab == TAB_SPEED) && (status == STATUS_END)
					&& (isRestartSpeedTest == true)
					&& (findViewById(R.id.tv_restart_speed) != null)) {
				restartSpeedTaskOnKeyDown(event);
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	private void restartSpeedLostFocus(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			isRestartSpeedTest = false;
			findViewById(R.id.tv_restart_speed).setFocusable(false);
			findViewById(R.id.tv_restart_speed).setSelected(false);
		}
	}

	private void restartSpeedObtainFocus(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			isRestartSpeedTest = true;
			findViewById(R.id.tv_restart_speed).setFocusable(true);
			findViewById(R.id.tv_restart_speed).setSelected(true);
		}
	}

	/**
	 * Selects the restart label and fires its click listener as a tap would.
	 */
	private void restartSpeedTaskOnKeyDown(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			findViewById(R.id.tv_restart_speed).setFocusable(true);
			findViewById(R.id.tv_restart_speed).setSelected(true);
			findViewById(R.id.tv_restart_speed).performClick();
		}
	}

	/**
	 * `isEnterStart` is cleared first, so a later start page needs another Right before Enter
	 * clicks.
	 */
	private void startSpeedTaskOnKeyDown(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			isEnterStart = false;
			findViewById(R.id.btn_start_task).setSelected(true);
			findViewById(R.id.btn_start_task).performClick();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	/**
	 * OnStartSpeedTestListener callback implement
	 */
	@Override
	public void onStartSpeedTest() {

		// Replaces the start page with the running-test fragment. PROGRESS matches none of the
		// speed-tab key branches, which need START or END.
		TabPadSpeedOnTest speedTestStart = new TabPadSpeedOnTest();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.animator.fragment_scale_translatex_in,
				R.animator.fragment_scale_translatex_out);
		ft.replace(R.id.tab_speedtest_fragment, speedTestStart);
		ft.commitAllowingStateLoss();
		status = STATUS_PROGRESS;
	}

	/**
	 * final and end speed test result page implement
	 */
	@Override
	public void OnSpeedTestFinish(SpeedEntity speedEntity,
			RankEntity rankEntity) {
		// Shows the result fragment built from both entities; END enables the restart label
		// navigation.
		TabPadSpeedResult tabspeedresult = TabPadSpeedResult.newInstance(
				speedEntity, rankEntity);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.animator.fragment_scale_translatex_in,
				R.animator.fragment_scale_translatex_out);
		ft.replace(R.id.tab_speedtest_fragment, tabspeedresult);
		ft.commitAllowingStateLoss();
		status = STATUS_END;

	}

	@Override
	public void OnItemDelete() {
		isHisDetailDisplay = false;
		isDeleteObtainFocus = false;
		BlankFragment blankfragment = new BlankFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_left_in,
				R.anim.fragment_scale_out);
		ft.replace(R.id.details, blankfragment);
		ft.commitAllowingStateLoss();
		return;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session calls are paired across `onResume` and `onPause`.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Of the three actions registered in `onStart`, only ITEM_DELETE is handled. When the adapter
	 * is left empty, all history navigation flags are reset so Down cycles tabs again.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (Constant.ITEM_DELETE.equals(action)) {
				int count = hisListView.getAdapter().getCount();
				// last history item deleted: reset history navigation state
				if (count == 0) {
					Log.e("TAG ", "0");
					isTabUpAndDown = true;
					isEnterHistory = false;
					isDeleteObtainFocus = false;
					isHisDetailDisplay = false;
				}
			}

		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Registered in `onStart` and unregistered in `onStop`, so broadcasts are received only
		// while the activity is visible.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.SPEED_TEST_OVER);
		filter.addAction(Constant.ITEM_DELETE);
		filter.addAction(Constant.DELETE_ALL);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(receiver);
	}

	/**
	 * 重新测速的回调方法
	 */
	@Override
	public void OnRestartSpeedTest() {
		// Same swap as `onStartSpeedTest`, and it also clears `isRestartSpeedTest` so Enter stops
		// targeting the result page's label.
		isRestartSpeedTest = false;
		TabPadSpeedOnTest speedTestStart = new TabPadSpeedOnTest();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.animator.fragment_scale_translatex_in,
				R.animator.fragment_scale_translatex_out);
		ft.replace(R.id.tab_speedtest_fragment, speedTestStart);
		ft.commitAllowingStateLoss();
		status = STATUS_PROGRESS;
	}

	/**
	 * 删除所有测速记录重置页面
	 */
	@Override
	public void onDeleteAllItem() {

		// Blanks the detail pane and leaves list focus mode, since no rows remain to navigate.
		OnItemDelete();
		isEnterHistory = false;

	}

	/**
	 * network connection changed it`s status should reset and back to start
	 */
	@Override
	public void onNetWorkListener() {
		// Puts the speed tab back on a new start page with START status. `isEnterStart` is cleared
		// so Right must arm the start button again.
		isEnterStart = false;
		status = STATUS_START;
		TabPageStart startPage = new TabPageStart();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.animator.fragment_scale_translatex_in,
				R.animator.fragment_scale_translatex_out);
		ft.replace(R.id.tab_speedtest_fragment, startPage);
		ft.commitAllowingStateLoss();
	}

}
