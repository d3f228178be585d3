/*
 * Shows the result of a finished speed test: styled ping, download and upload values, a lamp lit
 * at a level taken from the download speed, and how many recent testers this result beat.
 * newInstance puts a SpeedEntity and a RankEntity into the arguments, and onCreateView reads them
 * back. onAttach must run before onCreateView because it sets up mContext, dao and the restart
 * listener. The rank lookup runs as a job submitted to manager and posts its UI work through
 * mHandler. On success it stamps rank, date and location onto the entity, broadcasts it under
 * Constant.SPEED_TEST_OVER, shows the beaten count and enables the share button.
 */
package com.bravidor.speedtest.apad.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.bean.RankEntity;
import com.bravidor.speedtest.apad.bean.RankResultEntity;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.dao.CommonPreferenceDao;
import com.bravidor.speedtest.apad.net.RankService;
import com.bravidor.speedtest.apad.util.SpeedUtil;
import com.bravidor.speedtest.apad.util.StringUtil;
import com.bravidor.speedtest.apad.views.FlowLamp;
import com.umeng.analytics.MobclickAgent;

public class TabPadSpeedResult extends BaseAsyncFragment {
	/**
	 * Argument key for the SpeedEntity whose values are displayed.
	 */
	public static final String KEY = "result";
	/**
	 * Argument key for the RankEntity sent to the rank lookup.
	 */
	public static final String RANK = "rank";

	private static final String TAG = "TabSpeedResult";

	private TextView result_bar_ping_value;
	private TextView result_bar_down_value;
	private TextView result_bar_upload_value;
	private View view;
	private Context mContext;
	private SpeedEntity mEntity;
	private ImageView shareButton;

	/**
	 * Number of testers beaten, as returned by the rank lookup; set to 0 when the lookup returns
	 * null.
	 */
	private int rank;
	/**
	 * Written by the worker thread in doCount and read inside the runnables it posts, so a posted
	 * runnable may show a later value than the one just counted.
	 */
	private int count = 0;
	private Button result_to_resart_speed;

	/**
	 * Copies of the entity's strings, kept so the share click handler can build its text.
	 */
	private String ping, down, up;
	private OnRestartSpeedTestListener mListener;

	private FlowLamp flowLamp;
	private TextView broke;

	/**
	 * Replaced in onCreateView by the level computed from the download speed.
	 */
	private int level = 1;
	/**
	 * Beaten count used in the share text; it stays 0 until a rank lookup succeeds.
	 */
	private int defeat;

	private CommonPreferenceDao dao;

	public static TabPadSpeedResult newInstance(SpeedEntity entity,
			RankEntity mRankEntity) {
		TabPadSpeedResult target = new TabPadSpeedResult();
		Bundle args = new Bundle();
		args.putParcelable(KEY, entity);
		args.putParcelable(RANK, mRankEntity);
		target.setArguments(args);
		return target;
	}

	public SpeedEntity getShownEntity() {
		return getArguments().getParcelable(KEY);
	}

	public RankEntity getRankEntity() {
		return getArguments().getParcelable(RANK);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tab_speed_result_display, container,
				false);
		result_bar_ping_value = (TextView) view
				.findViewById(R.id.result_bar_ping_value);
		result_bar_down_value = (TextView) view
				.findViewById(R.id.result_bar_down_value);
		result_bar_upload_value = (TextView) view
				.findViewById(R.id.result_bar_upload_value);
		result_to_resart_speed = (Button) view
				.findViewById(R.id.tv_restart_speed);
		shareButton = (ImageView) view.findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, "来源于网速测试");
				share.putExtra(Intent.EXTRA_TEXT, getSharedContent(ping, down,
						up, defeat));
				startActivity(Intent.createChooser(share, "分享"));
			}
		});
		// Enabled once the rank lookup has finished; set after the listener, which makes the
		// button clickable.
		shareButton.setClickable(false);
		flowLamp = (FlowLamp) view.findViewById(R.id.flowlamp);
		broke = (TextView) view.findViewById(R.id.broke);

		mEntity = getShownEntity();
		RankEntity rankEntity = getRankEntity();
		// Copies the stored location into the rank request; dao is only non-null after onAttach.
		float lat = dao.readFloatData(Constant.LOCATION_LAT);
		float lng = dao.readFloatData(Constant.LOCATION_LNG);
		rankEntity.setLat(lat);
		rankEntity.setLng(lng);
		// The level comes from the RankEntity's download speed, not from the displayed
		// SpeedEntity.
		level = SpeedUtil.getLevel(rankEntity.getDownSpeed());

		doLamp(level);
		doRankTask(rankEntity);
		result_bar_ping_value.setText(getCustomSpan(mEntity.getPing()));

		ping = mEntity.getPing();
		down = mEntity.getDownloadSpeed();
		up = mEntity.getUploadSpeed();

		result_bar_down_value.setText(getCustomSpan(mEntity
				.getDownloadSpeed()));
		result_bar_upload_value.setText(getCustomSpan(mEntity
				.getUploadSpeed()));

		result_to_resart_speed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mListener.OnRestartSpeedTest();
			}

		});
		return view;
	}

	private void doLamp(int level) {
		flowLamp.lightAnimAt(level);
	}

	/**
	 * Counts from 0 up to target, one step every 25 ms, and posts each value to broke; a target of
	 * 40 takes about one second. A final post shows the exact target, even if an interrupt cut a
	 * sleep short.
	 */
	private void doCount(final int target) {
		manager.submit(new Runnable() {

			@Override
			public void run() {
				count = 0;
				while (count < target) {
					try {
						Thread.sleep(25);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					count++;
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							broke.setText(count + "人");
						}
					});
				}
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						broke.setText(target + "人");
					}
				});
			}
		});
	}

	/**
	 * Shows a waiting toast, then calls RankService.getRank on the worker thread. Only if both the
	 * entity and the result are non-null does it update the UI and broadcast; otherwise the share
	 * button stays disabled and nothing is sent.
	 */
	private void doRankTask(final RankEntity rankEntity) {
		manager.submit(new Runnable() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mContext, "亲，正在调查你击败了多少人，请耐心等待哦.....^o^", Toast.LENGTH_SHORT).show();
					}
				});
				final RankResultEntity resultEntity = RankService
						.getRank(rankEntity);
				if (resultEntity != null) {
					rank = resultEntity.getBroke();
				} else {
					rank = 0;
				}
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent();
						intent.setAction(Constant.SPEED_TEST_OVER);
						if (mEntity != null && resultEntity != null) {
							// Stores a position out of 1000 rather than the beaten count: 750
							// beaten gives a rank of 250.
							mEntity.setRank(1000 - resultEntity.getBroke());
							defeat = rank;
							shareButton.setClickable(true);
							// The date is stored as epoch milliseconds in string form.
							mEntity.setDate(System.currentTimeMillis() + "");
							mEntity.setLocation(StringUtil.getAddressSplitSpace(dao.readData(Constant.LOCATION_ADDRESS)));
							intent.putExtra("data", mEntity);
							mContext.sendBroadcast(intent);

							// Styles only the digits, and the trailing "人" is grey. For a rank of
							// 735 the text is "735人", size is 3, and characters 0–2 get bold
							// italic, 50 px and the blue colour.
							SpannableString ss = new SpannableString(rank
									+ "人");
							int size = (rank + "").length();
							ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0,
									size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new AbsoluteSizeSpan(50), 0, size,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(
									new ForegroundColorSpan(Color.rgb(137, 221,
											239)), 0, size,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new ForegroundColorSpan(Color.rgb(136,
									136, 136)), (size), ss.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							broke.setText(ss);
						}
					}
				});
			}
		});
	}

	/**
	 * Applies bold italic, 40 px and the blue colour across the whole string; text must not be
	 * null, because its length is read.
	 */
	private SpannableString getCustomSpan(String text) {
		SpannableString ss = new SpannableString(text);
		int size = text.length();
		ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, size,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(40), 0, size,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.rgb(137, 221, 239)), 0, size,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Fails fast with a clearer message when the host activity does not implement
	 * OnRestartSpeedTestListener. It also keeps the activity as mContext and builds the preference
	 * dao used by onCreateView.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnRestartSpeedTestListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnRestartSpeedTestListener");
		}
		mContext = activity;
		dao = new CommonPreferenceDao(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same TAG, so the analytics page time covers
		// only the visible period.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * rank here is the beaten count (defeat), not the position out of 1000 stored on the entity.
	 */
	private String getSharedContent(String ping, String download,
			String upload, int rank) {
		StringBuilder builder = new StringBuilder();
		builder.append("我的网速测试结果是：");
		builder.append("延迟 : ").append(ping).append(", ")
				.append("下载速度: ").append(download).append(",")
				.append("上传速度: ").append(upload).append(",")
				.append("在最近测速的1000人中，我的速度击败了")
				.append(rank).append("人。");
		return builder.toString();
	}

	/**
	 * Implemented by the host activity; the restart button calls it to start a new test.
	 */
	public interface OnRestartSpeedTestListener {
		public void OnRestartSpeedTest();
	}

}
