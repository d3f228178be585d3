/*
 * Backs the history list of speed-test entries and keeps them ordered newest first with
 * SpeedCompator, which parses each entry's date string as a long. The constructor and both add
 * methods sort the shared list. getView inflates a row or reuses a recycled one, then fills the
 * date, time, ping, download and upload fields. The row whose position equals
 * HistoryPage.select_item is drawn with larger text. The adapter keeps a reference to the caller's
 * list, so every change here also changes that list.
 */
package com.bravidor.speedtest.apad.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.fragment.HistoryPage;
import com.bravidor.speedtest.apad.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpeedListAdapter extends BaseAdapter {

	private Context mContext;
	private List<SpeedEntity> mList;
	private SpeedCompator mCompator;
	/**
	 * Refreshed from HistoryPage.select_item on every getView call, so it always reflects the
	 * latest selection.
	 */
	private int select_item;

	public List<SpeedEntity> getData() {
		return mList;
	}

	/**
	 * Appends and then re-sorts the whole list, so the new entry lands at the place its date gives
	 * it rather than at the end.
	 */
	public void addData(SpeedEntity data) {
		mList.add(data);
		Collections.sort(mList, mCompator);
	}

	public void addDatas(List<SpeedEntity> datas) {
		mList.addAll(datas);
		Collections.sort(mList, mCompator);
	}

	/**
	 * Replaces the contents without sorting, so the list keeps the order of datas as given.
	 */
	public void resetData(List<SpeedEntity> datas) {
		if (mList.size() > 0) {
			mList.clear();
		}
		mList.addAll(datas);
	}

	public void cleanAllData() {
		if (mList.size() > 0) {
			mList.clear();
		}
	}

	/**
	 * Sorts the passed list in place, so the caller's list is reordered as well.
	 */
	public SpeedListAdapter(Context mContext, List<SpeedEntity> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mCompator = new SpeedCompator();
		Collections.sort(mList, mCompator);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its current position, which changes whenever a sort moves the
		// entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when none is recycled. The ViewHolder stored in the tag saves
		// repeated findViewById lookups on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.speed_list_even_item, null);
			holder = new ViewHolder();
			holder.dateMonth = (TextView) convertView
					.findViewById(R.id.his_date_month);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.his_date_time);
			holder.ping = (TextView) convertView.findViewById(R.id.his_ping);
			holder.downloadSpeed = (TextView) convertView
					.findViewById(R.id.his_download_speed);
			holder.uploadSpeed = (TextView) convertView
					.findViewById(R.id.his_upload_speed);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpeedEntity item = mList.get(position);

		// The date is parsed with Long.parseLong outside the try block. A null or non-numeric date
		// throws here and is not caught.
		holder.dateMonth.setText(StringUtil.convertSecondsToMMDDString(Long
				.parseLong(item.getDate())));
		holder.dateTime.setText(StringUtil.convertSecondsToHHMMString(Long
				.parseLong(item.getDate())));
		holder.ping.setText(item.getPing());
		holder.downloadSpeed.setText(item.getDownloadSpeed());
		holder.uploadSpeed.setText(item.getUploadSpeed());
		
		// The selected row is drawn with larger text
		select_item = HistoryPage.select_item;
		// Both branches set every size because a recycled row may still carry the enlarged size
		// from when it showed the selected position.
		try {
			if (select_item == position) {
				float dimension_date = mContext.getResources().getDimension(
						R.dimen.dm_scale_text_date);
				float dimension_info = mContext.getResources().getDimension(
						R.dimen.dm_scale_text_dinfo);

				holder.dateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_date);
				holder.dateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_date);

				holder.ping.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_info);
				holder.downloadSpeed.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_info);
				holder.uploadSpeed.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_info);
			} else {
				float dimension_date = mContext.getResources().getDimension(
						R.dimen.dm_listview_item_date_size);
				float dimension_info = mContext.getResources().getDimension(
						R.dimen.dm_listview_item_text_size);

				holder.dateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_date);
				holder.dateMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_date);

				holder.ping.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_info);
				holder.downloadSpeed.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_info);
				holder.uploadSpeed.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension_info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView dateMonth;
		TextView dateTime;
		TextView ping;
		TextView downloadSpeed;
		TextView uploadSpeed;
		ImageView network;
	}

	// Orders entries newest first
	public static class SpeedCompator implements Comparator<SpeedEntity> {

		@Override
		public int compare(SpeedEntity lhs, SpeedEntity rhs) {
			long lhsTime = Long.parseLong(lhs.getDate());
			long rhsTime = Long.parseLong(rhs.getDate());

			// Using comparisons instead of subtraction keeps the sign right for any long values.
			// For example, dates "200" and "100" give -1, so 200 sorts first. Equal dates give 0,
			// and the stable Collections.sort keeps their existing order.
			return (lhsTime > rhsTime ? -1 : (lhsTime == rhsTime ? 0 : 1));
		}
	}
}
