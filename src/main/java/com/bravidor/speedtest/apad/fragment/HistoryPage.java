/*
 * Keeps a ListView of saved speed records up to date. In onAttach it loads every record from
 * HisDataDao on the shared worker pool, and from then on it adds each record broadcast under
 * Constant.SPEED_TEST_OVER. The adapter is created in onAttach, before onCreateView binds it to
 * the list, so both the load and the receiver have an adapter to fill. Loaded records are posted
 * back through mHandler. Broadcast ones arrive in onReceive on the main thread. The row selection
 * lives in the static select_item, which the adapter reads when drawing.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.adapter.SpeedListAdapter;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.dao.HisDataDao;
import com.bravidor.speedtest.apad.net.TaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * History page of the pager activities: the saved records, newest first, and each new one as it
 * is broadcast.
 */
public class HistoryPage extends Fragment {

	/** The selected row, which SpeedListAdapter draws larger; -1 for none. */
	public static int select_item = -1;

	private SpeedListAdapter adapter;
	private TaskManager manager = TaskManager.getInstance();
	/**
	 * Bound to the looper of the thread that constructs the fragment; the loaded list is posted
	 * through it, so the adapter is not touched from the pool thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered on attach and unregistered in onDetach, so broadcasts reach the list only
		// while the fragment has an activity.
		activity.registerReceiver(receiver, new IntentFilter(Constant.SPEED_TEST_OVER));
		adapter = new SpeedListAdapter(activity, new ArrayList<SpeedEntity>());
		final HisDataDao dao = new HisDataDao(activity);
		manager.submit(new Runnable() {

			@Override
			public void run() {
				// The database read runs on a pool thread, off the UI thread that draws the list.
				final List<SpeedEntity> entities = dao.getAllHisData();
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Any record broadcast before this load finishes is already in the adapter
						// when the loaded list is added.
						adapter.addDatas(entities);
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_history, container, false);
		ListView list = (ListView) view.findViewById(R.id.history_list);
		list.setAdapter(adapter);
		list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// The field is static, so the adapter reads the same value; notifyDataSetChanged
				// redraws the rows so the size change shows.
				select_item = position;
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				select_item = -1;
				adapter.notifyDataSetChanged();
			}
		});
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast carries the finished record as a Parcelable SpeedEntity under the
			// "data" key.
			SpeedEntity data = intent.getParcelableExtra("data");
			adapter.addData(data);
			adapter.notifyDataSetChanged();
		}
	};
}
