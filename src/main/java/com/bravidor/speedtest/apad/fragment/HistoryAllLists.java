/*
 * Shows the saved speed-test history as a list and keeps it in step with app broadcasts. onAttach
 * registers the receiver for three actions and checks that the host activity implements both
 * listener interfaces. It then reads every saved entry from HisDataDao in a task submitted to
 * TaskManager, and posts the result to mHandler, which puts it into the adapter. Later broadcasts
 * add a finished test, remove one row by position, or clear all rows. The receiver is unregistered
 * in onDetach, so updates arrive only while the fragment is attached.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.adapter.SpeedListAdapter;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.dao.HisDataDao;
import com.bravidor.speedtest.apad.listener.OnDeleteAllItemListener;
import com.bravidor.speedtest.apad.net.TaskManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * History Data List
 * 
 */
public class HistoryAllLists extends ListFragment {

	public static final String TAG = "HistoryListView";
	private SpeedListAdapter adapter;
	/**
	 * Backing list given to the adapter at creation; list clicks pass this list and the clicked
	 * position to the host.
	 */
	private List<SpeedEntity> mList;
	private HisDataDao dao;
	private TaskManager manager;
	private Handler mHandler;

	/**
	 * Both listeners are the host activity itself, cast in onAttach.
	 */
	private OnItemSelectedListener mListener;
	private OnDeleteAllItemListener deleteAllItemListener;

	public interface OnItemSelectedListener {
		public void onItemSelected(List<SpeedEntity> list, int pos);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.speed_listview, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		// The receiver must be registered before a test finishes or an item is deleted elsewhere,
		// or this list misses the change; onDetach undoes it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.SPEED_TEST_OVER);
		filter.addAction(Constant.ITEM_DELETE);
		filter.addAction(Constant.DELETE_ALL);
		activity.registerReceiver(receiver, filter);
		super.onAttach(activity);

		try {
			// Rethrowing with the activity name makes a host that lacks the interface fail at
			// attach time, not on the first click.
			mListener = (OnItemSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnItemSelectedListener");
		}

		try {
			deleteAllItemListener = (OnDeleteAllItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnDeleteAllItemListener");
		}

		// Adapter is set before the load starts, so the list shows empty until the posted task
		// fills it.
		mList = new ArrayList<SpeedEntity>();
		adapter = new SpeedListAdapter(getActivity(), mList);

		setListAdapter(adapter);

		dao = new HisDataDao(activity);
		manager = TaskManager.getInstance();
		// Created during onAttach, which runs on the main thread, so posted runnables run there
		// and may touch the adapter.
		mHandler = new Handler();

		manager.submit(new Runnable() {

			@Override
			public void run() {

				// The DAO read happens inside the submitted task, and only the result is posted
				// back for the UI update.
				final List<SpeedEntity> entities = dao.getAllHisData();
				mHandler.post(new Runnable() {

					@Override
					public void run() {

						// The loaded entries go into mList and are also handed to the adapter
						// through resetData before the redraw.
						mList.addAll(entities);
						adapter.resetData(entities);
						adapter.notifyDataSetChanged();
					}
				});

			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabSpeedList"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabSpeedList");
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The host gets the whole list plus the index, so it can pick the entity itself.
		mListener.onItemSelected(mList, position);
	}

	/**
	 * Update Data Broadcast
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();

			// A finished test arrives as a Parcelable under "data"; it is shown at once, and
			// saving it goes through a submitted task that posts the save to mHandler.
			if (Constant.SPEED_TEST_OVER.equals(action)) {

				final SpeedEntity data = intent.getParcelableExtra("data");
				adapter.addData(data);
				adapter.notifyDataSetChanged();
				manager.submit(new Runnable() {

					@Override
					public void run() {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								dao.saveHisData(data);
							}
						});
					}
				});

			}

			if (Constant.ITEM_DELETE.equals(action)) {

				// If the position extra is missing, pos stays -1 and the broadcast is ignored
				// before anything is removed.
				final int pos = intent.getIntExtra(HistoryItemDetail.POS, -1);
				final SpeedEntity entity = intent.getParcelableExtra("data");
				if (-1 == pos) {
					return;
				}
				// The row is removed by index from the adapter's data, while the stored record is
				// deleted in a task using the entity from the same broadcast.
				adapter.getData().remove(pos);
				adapter.notifyDataSetChanged();
				manager.submit(new Runnable() {

					@Override
					public void run() {
						dao.deleteHisData(entity);

					}
				});
			}

			if (Constant.DELETE_ALL.equals(action)) {
				// Only the adapter's rows are cleared here; the host is then told through
				// onDeleteAllItem.
				adapter.cleanAllData();
				adapter.notifyDataSetChanged();
				deleteAllItemListener.onDeleteAllItem();
			}
		}
	};

}
