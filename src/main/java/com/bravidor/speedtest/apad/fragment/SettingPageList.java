/*
 * Shows the settings list and handles its rows: the about row is reported to the host activity,
 * and the delete row opens a confirmation dialog that clears stored history. onAttach runs before
 * onCreateView, and it sets up the listener, context and DAO that the click handlers later use.
 * Confirming a delete removes the history through HisDataDao, then posts a DELETE_ALL broadcast
 * through the inherited mHandler. Private helpers open the store page, run an update check and
 * open user feedback, each through Umeng or an Intent. Analytics page start and end are paired in
 * onResume and onPause under the name TabSettingList.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.dao.HisDataDao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/*---------------------setting list fragment--------------------------*/
public class SettingPageList extends BaseAsyncFragment implements
		View.OnClickListener {

	/**
	 * Settings list page. The host activity must implement OnSettingSelectListener; the about row
	 * reports SettingFactory.ABOUT through it, and the delete row opens a confirmation dialog.
	 */
	private RelativeLayout aboutSetting;
	private RelativeLayout delete_all;
	/**
	 * Host activity, cast in onAttach; onClick calls it, so clicks must not arrive before the
	 * fragment is attached.
	 */
	private OnSettingSelectListener mListener;
	/**
	 * The attached activity; the confirm button sends the broadcast through it, and the helpers
	 * show their toasts through it.
	 */
	private Context mContext;
	/**
	 * Built in onAttach on the activity context; only the confirm button of the delete dialog uses
	 * it.
	 */
	HisDataDao dao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View settingView = inflater.inflate(R.layout.setting_list, container,
				false);
		initViews(settingView);
		return settingView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host without the interface fails at attach time, with a message naming the
			// activity, rather than later on the first click.
			mListener = (OnSettingSelectListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString()
							+ " must implement OnSettingSelectListener");
		}
		mContext = activity;
		dao = new HisDataDao(mContext);
	}

	public interface OnSettingSelectListener {
		public void onSettingSelect(int type);
	}

	@Override
	public void onClick(View v) {
		// Only the about row routes through here, since the delete row has its own listener; any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.btn_list_about:
			mListener.onSettingSelect(SettingFactory.ABOUT);
			break;
		}

	}

	private void initViews(View settingView) {
		aboutSetting = (RelativeLayout) settingView
				.findViewById(R.id.btn_list_about);
		delete_all = (RelativeLayout) settingView
				.findViewById(R.id.btn_list_deleteall);
		aboutSetting.setOnClickListener(this);
		delete_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteAll();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabSettingList");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabSettingList");
	}
	
	
	private void deleteAll(){
		// A new dialog is built on every press of the delete row, with fresh buttons and listeners
		// each time.
		final Dialog dialog = new Dialog(getActivity(), R.style.photoDialog);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.delete_dialog, null);
		Button sure = (Button) view.findViewById(R.id.dialog_yes);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		Button cancel = (Button) view.findViewById(R.id.dialog_no);
		dialog.setContentView(view);
		// The bitmap is decoded only for its pixel size, so the dialog takes the popup drawable's
		// size and each button a third of it; for example, 600x300 gives 200x100 buttons.
		Bitmap bm = BitmapFactory.decodeResource(getResources(),R.drawable.dialog_popup);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		title.setText(getString(R.string.delete_all));
		lp.width = bm.getWidth(); // 宽度
		sure.setWidth(lp.width/3);
		cancel.setWidth(lp.width/3);
		lp.height = bm.getHeight(); // 高度
		sure.setHeight(lp.height/3);
		cancel.setHeight(lp.height/3);
		// lp is changed in place, and the window uses the new width and height only once it is
		// passed back here.
		dialogWindow.setAttributes(lp);
		dialog.show();

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The DELETE_ALL broadcast is queued only after deleteAllHisData returns, so
				// receivers see the history already emptied.
				dao.deleteAllHisData();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Intent i = new Intent();
						i.setAction(Constant.DELETE_ALL);
						mContext.sendBroadcast(i);
					}
				});
				// This dismissal runs at once, while the broadcast runs later, when mHandler
				// processes the posted runnable.
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
	}


	/* ----------------give grade-------------------- */
	private void giveGrade() {
		try {
			// Builds a market: URI from this app's package name, so a store app can open this
			// app's own page.
			Uri uri = Uri.parse("market://details?id="
					+ getActivity().getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Keeps the store activity out of the recent-tasks list.
			intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(mContext, mContext.getString(R.string.toast_appstore_uninstalled),
					Toast.LENGTH_LONG).show();
		}

	}

	/* --------------友盟检查更新------------------ */
	private void checkupdate() {
		Log.LOG = true;
		// Checks on any network type and turns off the automatic popup, so the listener below
		// decides what the user sees.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Only the four statuses listed are handled; any other value shows nothing.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(mContext, mContext.getString(R.string.has_no_update),
							Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(mContext, mContext.getString(R.string.toast_msg_has_no_wifi),
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(mContext, mContext.getString(R.string.toast_msg_timeout),
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});

		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadUpdate(int arg0) {
			}

			@Override
			public void OnDownloadStart() {
			}

			@Override
			public void OnDownloadEnd(int install, String file) {
			}

		});

		// The listeners are set first, so the result of this check reaches them.
		UmengUpdateAgent.update(getActivity());
	}

	/* --------------友盟用户反馈------------------ */
	private void umFeedback() {
		FeedbackAgent agent = new FeedbackAgent(getActivity());
		agent.sync();
		agent.startFeedbackActivity();
	}
}
