/*
 * Detail page for one saved speed-test result. newInstance places the entity and its list position
 * in the fragment arguments, and onCreateView reads them back. onCreateView fills the network
 * type, the formatted date, ping, download and upload, and builds a styled rank line. The delete
 * icon opens a confirm dialog. Confirming calls the host's OnItemDelete and broadcasts ITEM_DELETE
 * carrying the stored position and entity; the history list removes the row and the saved record
 * when it receives that broadcast.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 历史数据显示页
 */
public class HistoryItemDetail extends BaseAsyncFragment {

	/**
	 * POS is also the extra key of the ITEM_DELETE broadcast, which the history list reads back.
	 */
	public static final String KEY = "item_detail";
	public static final String POS = "position";

	private SpeedEntity entity;
	private TextView rank_detail;
	private TextView detail_type;
	private TextView date_detail;
	private TextView ping_detail;

	private ImageView delete_value;
	private TextView downloadSpeedText;
	private TextView uploadSpeedText;

	private OnItemDeleteListener mListener;
	private int currentPos;

	/**
	 * The host activity must implement this; onAttach throws ClassCastException otherwise.
	 */
	public interface OnItemDeleteListener {
		public void OnItemDelete();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnItemDeleteListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnItemDeleteListener");
		}

	}

	
	/**
	 * Values are kept in the arguments Bundle rather than fields, so getShownEntity and
	 * getPosition can read them again after the fragment is recreated.
	 */
	public static HistoryItemDetail newInstance(SpeedEntity entity, int position){
		HistoryItemDetail instance = new HistoryItemDetail();
		Bundle parms = new Bundle();
		parms.putParcelable(KEY, entity);
		parms.putInt(POS, position);
		instance.setArguments(parms);
		return instance;
	}

	public SpeedEntity getShownEntity(){
		return getArguments().getParcelable(KEY);
	}
	
	public int getPosition(){
		return getArguments().getInt(POS);
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.speed_item_detail, container,
				false);

		rank_detail = (TextView) view.findViewById(R.id.rank_detail);
		detail_type = (TextView) view.findViewById(R.id.detail_type);
		date_detail = (TextView) view.findViewById(R.id.date_detail);
		ping_detail = (TextView) view.findViewById(R.id.ping_detail);
		downloadSpeedText = (TextView) view
				.findViewById(R.id.detail_download_value);
		uploadSpeedText = (TextView) view
				.findViewById(R.id.detail_upload_value);
		delete_value = (ImageView) view.findViewById(R.id.delete_his_detail);

		entity = getShownEntity();

		// Three separate checks; if the type matches none of them, the label keeps whatever text
		// the layout gives it.
		if (entity.getNetType() == Constant.NET_GPRS) {
			detail_type.setText("Mobile GPRS");
		}
		if (entity.getNetType() == Constant.NET_WIFI) {
			detail_type.setText("Wi-fi");
		}
		if (entity.getNetType() == Constant.NET_ENTH) {
			detail_type.setText("家庭宽带");
		}

		// The date is stored as a string of seconds; a non-numeric value makes Long.parseLong
		// throw NumberFormatException.
		date_detail.setText(StringUtil.convertSecondsToYYYYMMDDHHMM(Long
				.parseLong(entity.getDate())));

		ping_detail.setText(entity.getPing());
		downloadSpeedText.setText(entity.getDownloadSpeed());
		uploadSpeedText.setText(entity.getUploadSpeed());

		// The position is cached for notifySpeedList, so the list knows which row to drop.
		currentPos = getPosition();

		/**
		 * 删除数据按钮
		 */
		delete_value.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Dialog dialog = new Dialog(HistoryItemDetail.this.getActivity(), R.style.photoDialog);
				View view = LayoutInflater.from(HistoryItemDetail.this.getActivity()).inflate(R.layout.delete_dialog, null);
				Button sure = (Button)view.findViewById(R.id.dialog_yes);
				Button cancel = (Button)view.findViewById(R.id.dialog_no);
				dialog.setContentView(view);//放入Btn布局

				// The dialog window takes the pixel size of the dialog_popup bitmap, and each
				// button gets a third of it; for example, a 600x300 bitmap gives 200x100 buttons.
				Bitmap bnp =BitmapFactory.decodeResource(getResources(), R.drawable.dialog_popup);
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = bnp.getWidth();//设置宽度
				sure.setWidth(lp.width/3);
				cancel.setWidth(lp.width/3);
				lp.height = bnp.getHeight();//设置高度
				sure.setHeight(lp.height/3);
				cancel.setHeight(lp.height/3);
				dialogWindow.setAttributes(lp);

				dialog.show();

				sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// The host is told first, then the list is notified by broadcast, and then
						// the dialog closes.
						mListener.OnItemDelete();
						notifySpeedList();
						dialog.dismiss();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
		});

		String medalText = getResources().getString(R.string.speedresult_medal);
		// The number shown is 1000 minus the stored rank; for example, a stored rank of 250 shows
		// 750.
		int rank = 1000 - entity.getRank();
		int medalLength = medalText.length();
		// tlength covers prefix, digits and the one trailing character. With a 5-character prefix
		// and 750, medalLength is 5 and tlength is 9, so [5,8) is the number and [8,9) is the
		// suffix.
		int tlength = (medalText + rank + "人").length();
		int number_size = getResources().getDimensionPixelSize(
				R.dimen.dm_item_detail_rank_number_size);
		SpannableString ss = new SpannableString(medalText + rank + "人");
		// Bold-italic, larger size, light blue and underline cover only the digits.
		ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC),
				medalLength, tlength - 1,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(number_size), medalLength,
				tlength - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.rgb(137, 221, 239)),
				medalLength, tlength - 1,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The prefix and the trailing character are grey.
		ss.setSpan(new ForegroundColorSpan(Color.rgb(212, 212, 212)), 0,
				medalLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.rgb(212, 212, 212)),
				tlength - 1, tlength,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), medalLength, tlength -1,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		rank_detail.setText(ss);
		return view;
	}

	/**
	 * The broadcast carries the position under POS and the entity under "data", matching what the
	 * list receiver reads.
	 */
	private void notifySpeedList() {
		Intent i = new Intent();
		i.putExtra(POS, currentPos);
		i.putExtra("data", entity);
		i.setAction(Constant.ITEM_DELETE);
		getActivity().sendBroadcast(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("TabSpeedDetail"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabSpeedDetail");
	}

}
