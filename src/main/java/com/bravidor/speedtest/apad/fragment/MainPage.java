/*
 * Runs one network speed test screen. A tap checks the connection, then the code runs a latency
 * probe, a download test and an upload test in that order, and ends on a result panel. Each test
 * runs on a TaskManager worker and reports back through mHandler messages or posted runnables.
 * Each phase starts the next from the end callback of a chained animator set on the main thread.
 * Shared state lives in fields: the SpeedEntity filled phase by phase, the last shown speeds used
 * when a sample reads zero, and the isInterrupt flag mirrored into an InterruptObserable that the
 * running task services observe. Results are saved through HisDataDao, broadcast, and reported to
 * the host activity.
 */
package com.bravidor.speedtest.apad.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravidor.speedtest.apad.R;
import com.bravidor.speedtest.apad.bean.DisplayEntity;
import com.bravidor.speedtest.apad.bean.LatencyResult;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.dao.HisDataDao;
import com.bravidor.speedtest.apad.listener.OnStatusListener;
import com.bravidor.speedtest.apad.net.TaskManager;
import com.bravidor.speedtest.apad.speed.BaseTaskService;
import com.bravidor.speedtest.apad.speed.DoTaskAdapter;
import com.bravidor.speedtest.apad.speed.DownTaskService;
import com.bravidor.speedtest.apad.speed.InterruptObserable;
import com.bravidor.speedtest.apad.speed.LatencyTask;
import com.bravidor.speedtest.apad.speed.UploadTaskService;
import com.bravidor.speedtest.apad.util.NetworkOperate;
import com.bravidor.speedtest.apad.util.SpeedUtil;
import com.bravidor.speedtest.apad.views.DigitalDisplay;
import com.bravidor.speedtest.apad.views.ProgressWheel;
import com.umeng.analytics.MobclickAgent;

/**
 * The property animators used throughout this class arrive with API level 11.
 */
@TargetApi(11)
public class MainPage extends Fragment {
	private TaskManager manager = TaskManager.getInstance();
	/**
	 * Each download and upload service of the current run is added here, so setInterrupt reaches
	 * them all; execPTask clears the list at the start of every run.
	 */
	InterruptObserable obserable;// 用于检测中断

	private final static int PING_START = 512;
	private final static int PING_END = 513;
	/**
	 * These two are public; the handler answers them by running that phase at once, with no ping
	 * and no transition animation.
	 */
	public final static int DOWN_START = 515;
	private final static int DOWN_PRGRESS = 516;
	private final static int DOWN_END = 517;
	public final static int UP_START = 519;
	private final static int UP_PROGRESS = 520;
	private final static int UP_END = 522;
	private final static int NET_ERROR = 0xC1;

	private View view;
	private ProgressWheel progressBar;
	private ImageView btnStart;// 主按钮
	private TextView extraInfo; // 目前的状态
	private Button stopTest;// 停止测试按钮
	private Button restart;// 重新测试按钮
	private View startBlock, resultBlock;
	private TextView upload_value, download_value;
	private ImageView pic_tv_level;

	private HisDataDao dao;
	private SpeedEntity mEntity;// 测试数据实体类

	private DigitalDisplay digitalDisplay;// 数字指示器，也是平时显示测试速度的地方

	private Context mContext;

	private float downLastValue; // 当下载测试后没有结果时显示的为下载结束后得到的值

	private float upLastValue;// 当上传测试后没有结果时显示的为上传结束后得到的值

	/**
	 * Set only from the download result; UP_END truncates it to int to pick the TV level image.
	 */
	private float userSpeed;// 当前用户的网络速度

	private OnStatusListener mListener;// 用于向宿主Activity通知
	private NetworkOperate operate;

	/**
	 * Read only when btnStart is tapped; a rerun started from the stop button builds its services
	 * with this same value and does not check the network again.
	 */
	private int state; // 网络状态

	/**
	 * Only read before the upload starts; the services themselves learn of a stop through
	 * obserable.
	 */
	private boolean isInterrupt; // 是否中断

	boolean running;

	int progress = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.page_start, container, false);
		obserable = new InterruptObserable();
		progressBar = (ProgressWheel) view.findViewById(R.id.progressBar);
		btnStart = (ImageView) view.findViewById(R.id.btnStart);
		stopTest = (Button) view.findViewById(R.id.stop_test);
		// Tag 0 means a run is active and the button stops it; tag 1 means idle and the button
		// starts one. The click handler unboxes the tag, so it must be set before any click.
		stopTest.setTag(0);
		restart = (Button) view.findViewById(R.id.restart);
		extraInfo = (TextView) view.findViewById(R.id.display_info_to_user);

		// 重新开始测试
		restart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reverses the result transition: resultBlock slides down and fades, then
				// startBlock comes back. The variable names mirror those in UP_END, but here the
				// first pair moves resultBlock and the second pair moves startBlock.
				AnimatorSet pageSetSpeed = new AnimatorSet();
				AnimatorSet pageSetResult = new AnimatorSet();

				ObjectAnimator startBlockDown = ObjectAnimator.ofFloat(
						resultBlock, "translationY", 0, 100);
				ObjectAnimator startBlockDisappear = ObjectAnimator.ofFloat(
						resultBlock, "alpha", 1, 0);

				ObjectAnimator resultBlockUp = ObjectAnimator.ofFloat(
						startBlock, "translationY", 100, 0);
				ObjectAnimator resultBlockAppear = ObjectAnimator.ofFloat(
						startBlock, "alpha", 0, 1);

				pageSetResult.play(resultBlockUp).with(resultBlockAppear);
				pageSetSpeed.play(startBlockDown).with(startBlockDisappear);

				pageSetResult.addListener(new AnimatorListener() {

					// restart is unclickable from the moment startBlock begins to return until it
					// is fully shown.
					@Override
					public void onAnimationStart(Animator animation) {
						// 回到测试速率模式
						restart.setClickable(false);

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {

						restart.setClickable(true);
						// After the host activity is told, the speed views are hidden and reset
						// for the next run.
						mListener.OnStatus(Constant.STATUS_RESTART_SPEED, false);// 通知宿主Activity

						extraInfo.setVisibility(View.INVISIBLE);
						digitalDisplay.setVisibility(View.INVISIBLE);
						progressBar.resetCount();
						// Tag 1 makes the next stop-button tap take its start branch, which reruns
						// the test with the dao and mEntity already made by the first btnStart
						// run.
						stopTest.setTag(1);
						stopTest.setText("开始测速");
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				pageSetSpeed.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {

						resultBlock.setVisibility(View.GONE);
						startBlock.setVisibility(View.VISIBLE);

						// pageSetResult starts only once resultBlock is gone, so the two blocks
						// are never shown together.
						pageSetResult.setDuration(1000).start();
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

				// 设置speed页面的隐藏动画
				pageSetSpeed.setDuration(1000).start();

			}
		});
		// 停止按钮
		stopTest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tag 1 starts a run; any other value, normally 0, stops the current one.
				int tag = (Integer) v.getTag();
				if (1 == tag) { // 开始测速

					stopTest.setTag(0);
					stopTest.setText("停止测速");
					// Both the local flag and the observable are cleared here, because execPTask
					// resets neither interrupt state.
					isInterrupt = false;
					obserable.setInterrupt(isInterrupt);// 通知线程继续

					extraInfo.setText("");
					digitalDisplay.displaySpeedValue(0);// 重置展示框的值

					AnimatorSet set = new AnimatorSet();
					ObjectAnimator digitalDisplayAnim = ObjectAnimator.ofFloat(
							digitalDisplay, "translationY", 100, 0);
					ObjectAnimator digitalDisplayAnim1 = ObjectAnimator
							.ofFloat(digitalDisplay, "alpha", 0, 1);

					ObjectAnimator extraInfoAnim = ObjectAnimator.ofFloat(
							extraInfo, "translationY", 100, 0);
					ObjectAnimator extraInfoAnim1 = ObjectAnimator.ofFloat(
							extraInfo, "alpha", 0, 1);

					set.play(digitalDisplayAnim).with(digitalDisplayAnim1)
							.with(extraInfoAnim).with(extraInfoAnim1);
					set.setDuration(1000).start();
					// The listener is added right after start, but the set ends on a later frame,
					// so execPTask still runs when the fade-in finishes.
					set.addListener(new AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {

							// A rerun begins at the ping phase; unlike the btnStart path, no new
							// dao or SpeedEntity is made.
							execPTask();
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}
					});

					digitalDisplay.setVisibility(View.VISIBLE);
					extraInfo.setVisibility(View.VISIBLE);
				} else { // 停止测速

					// Services already added to obserable are told to stop; the upload gate in the
					// DOWN_END chain reads isInterrupt, which is set just below.
					obserable.setInterrupt(true);// 通知线程停止都挂
					stopTest.setText("开始测速");
					progressBar.resetCount();// 重置进度条

					isInterrupt = true;
					stopTest.setTag(1);

					AnimatorSet set = new AnimatorSet();
					ObjectAnimator digitalDisplayAnim = ObjectAnimator.ofFloat(
							digitalDisplay, "translationY", 0, 100);
					ObjectAnimator digitalDisplayAnim1 = ObjectAnimator
							.ofFloat(digitalDisplay, "alpha", 1, 0);

					ObjectAnimator extraInfoAnim = ObjectAnimator.ofFloat(
							extraInfo, "translationY", 0, 100);
					ObjectAnimator extraInfoAnim1 = ObjectAnimator.ofFloat(
							extraInfo, "alpha", 1, 0);

					set.play(digitalDisplayAnim).with(digitalDisplayAnim1)
							.with(extraInfoAnim).with(extraInfoAnim1);
					set.setDuration(1000).start();
					set.addListener(new AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// The views are hidden only after they have faded, so they stay
							// visible during the animation.
							digitalDisplay.setVisibility(View.INVISIBLE);
							extraInfo.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}
					});

				}

			}
		});

		startBlock = view.findViewById(R.id.start_block);
		resultBlock = view.findViewById(R.id.result_block);
		upload_value = (TextView) view.findViewById(R.id.upload_value);
		download_value = (TextView) view.findViewById(R.id.download_value);
		pic_tv_level = (ImageView) view.findViewById(R.id.pic_tv_level);
		digitalDisplay = (DigitalDisplay) view.findViewById(R.id.digit_watcher);

		// 开始测速
		btnStart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检测网络
				operate = new NetworkOperate(mContext);
				// The task services are built from this network type.
				state = operate.getNetworkType();
				// Only wifi, mobile and ethernet start a test. Any other value shows a toast and
				// leaves the page unchanged.
				if (state == Constant.NET_GPRS
						|| state == Constant.NET_WIFI
						|| state == Constant.NET_ENTH) { // 网络连接

					// setStart moves btnStart out. Its end starts setStartAfter, which brings in
					// stopTest and extraInfo, and that end begins the test, so the ping starts
					// about two seconds after the tap.
					AnimatorSet setStart = new AnimatorSet();
					AnimatorSet setStartAfter = new AnimatorSet();

					ObjectAnimator startDown = ObjectAnimator.ofFloat(btnStart,
							"translationY", 0, 100);
					ObjectAnimator startDisappear = ObjectAnimator.ofFloat(
							btnStart, "alpha", 1, 0);

					ObjectAnimator startInfoUp = ObjectAnimator.ofFloat(
							stopTest, "translationY", 100, 0);
					ObjectAnimator startInfoAppear = ObjectAnimator.ofFloat(
							stopTest, "alpha", 0, 1);

					ObjectAnimator extraInfoUp = ObjectAnimator.ofFloat(
							extraInfo, "translationY", 100, 0);
					ObjectAnimator extraInfoAppear = ObjectAnimator.ofFloat(
							extraInfo, "alpha", 0, 1);

					setStartAfter.play(startInfoUp).with(startInfoAppear)
							.with(extraInfoUp).with(extraInfoAppear);
					setStart.play(startDown).with(startDisappear);

					setStart.setDuration(1000).start();

					setStartAfter.addListener(new AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {

							// dao and mEntity are made only here. Every later run reuses them, and
							// PING_END, DOWN_END and UP_END rely on them being set.
							dao = new HisDataDao(mContext);
							mEntity = new SpeedEntity();
							execPTask();

						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}
					});

					setStart.addListener(new AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
							Log.e("开始", "OK");

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {

							extraInfo.setVisibility(View.VISIBLE);
							// btnStart stays invisible from here on; later runs are started from
							// stopTest.
							btnStart.setVisibility(View.INVISIBLE);
							digitalDisplay.displaySpeedValue(0);
							setStartAfter.setDuration(1000).start();
							stopTest.setVisibility(View.VISIBLE);
							// Marks the run as active, so the first tap on stopTest stops it.
							stopTest.setTag(0);
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}
					});

				} else {
					Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();

				}

			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnStatusListener; it receives the finish and
			// restart notices.
			mListener = (OnStatusListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSpeedTestFinishListener");
		}
		// The activity serves as the context for network checks, string lookups, the DAO and the
		// broadcast.
		mContext = activity;
	}

	/**
	 * The handler binds to the looper of the thread that creates the fragment, the main thread.
	 * All view updates from worker threads go through it. A run goes on after the page is left, so
	 * texts come from mContext, which stays set when the fragment is detached.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Phase ends arrive in order: PING_END leads to download, DOWN_END to upload, and
			// UP_END to the result panel.
			switch (msg.what) {
			case PING_START: // ping开始，显示ping提示文字
				extraInfo.setText(mContext.getString(R.string.text_ping_display));

				break;

			case PING_END:
				// ping返回值
				LatencyResult result = (LatencyResult) msg.obj;

				// 将ping的值转换为字符串
				String ping = SpeedUtil.getPing(result);

				// 设置ping实体值
				progressBar.stopSpinning();// 进度条停止旋转
				// The wheel leaves spinning mode and restarts from zero, so the download
				// percentages can fill it.
				progressBar.resetCount();// 重置进度条
				mEntity.setPing(ping);
				// ping后应该变为下载

				AnimatorSet sets = new AnimatorSet();
				// extraInfo slides down and fades, its text becomes the download prompt while it
				// is hidden, then it slides back. Only the end of that second half calls
				// execDTask, so the download begins about two seconds after the ping result.
				ObjectAnimator distance = ObjectAnimator.ofFloat(extraInfo,
						"translationY", 0, 100);
				ObjectAnimator alpha = ObjectAnimator.ofFloat(extraInfo,
						"alpha", 1, 0);
				sets.play(distance).with(alpha);

				final AnimatorSet sets1 = new AnimatorSet();
				ObjectAnimator distance1 = ObjectAnimator.ofFloat(extraInfo,
						"translationY", 100, 0);
				ObjectAnimator alpha1 = ObjectAnimator.ofFloat(extraInfo,
						"alpha", 0, 1);
				sets1.play(distance1).with(alpha1);

				sets.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {

						extraInfo.setText(mContext.getString(R.string.text_download_display));
						sets1.setDuration(1000).start();
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

				sets1.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						execDTask();
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

				sets.setDuration(1000).start();
				break;
			case DOWN_START:
				execDTask();

				break;
			case DOWN_END:
				// A boxed Float sent from the download service's onFinished.
				float downSpeed = (Float) msg.obj;
				userSpeed = downSpeed; // 当前用户的网速
				// The formatted value and unit are joined with no space into the stored text.
				DisplayEntity entity = SpeedUtil.getFormatData(downSpeed);
				mEntity.setDownloadSpeed(String.valueOf(entity.value) + entity.suffixUnit);

				// 下载后应该变为上传

				AnimatorSet setsUP = new AnimatorSet();
				// A flip on the X axis: extraInfo turns edge-on at 90 degrees, its text becomes
				// the upload prompt while it cannot be read, then it turns back. The alpha
				// animators run from 1 to 1 and change nothing.
				ObjectAnimator distanceUP = ObjectAnimator.ofFloat(extraInfo,
						"rotationX", 0, 90);
				ObjectAnimator alphaUP = ObjectAnimator.ofFloat(extraInfo,
						"alpha", 1, 1);
				setsUP.play(distanceUP).with(alphaUP);

				final AnimatorSet setsUP1 = new AnimatorSet();
				ObjectAnimator distanceUP1 = ObjectAnimator.ofFloat(extraInfo,
						"rotationX", 90, 0);
				ObjectAnimator alphaUP1 = ObjectAnimator.ofFloat(extraInfo,
						"alpha", 1, 1);
				setsUP1.play(distanceUP1).with(alphaUP1);

				setsUP.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {

						extraInfo.setText(mContext.getString(R.string.text_upload_display));
						setsUP1.setDuration(1000).start();
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

				setsUP1.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Checked after the two-second flip, so a stop pressed during the download
						// or the flip keeps the upload from starting.
						if (!isInterrupt) { // 如果没有中断
							execUTask();
						}

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

				setsUP.setDuration(1000).start();

				break;
			case UP_START:
				execUTask();

				break;
			case UP_END:

				float upSpeed = (Float) msg.obj;
				DisplayEntity upEntity = SpeedUtil.getFormatData(upSpeed);
				mEntity.setUploadSpeed(String.valueOf(upEntity.value) + upEntity.suffixUnit);
				// Milliseconds since the epoch, stored as a decimal string.
				mEntity.setDate(System.currentTimeMillis() + "");
				// The save runs on a worker, off the main thread; the same mEntity is also put
				// into the broadcast below.
				manager.submit(new Runnable() {

					@Override
					public void run() {

						dao.saveHisData(mEntity); // 存储数据

					}
				});

				// 更新主页
				Intent intent = new Intent();
				// Receivers of SPEED_TEST_OVER get the whole entity under the key "data".
				intent.setAction(Constant.SPEED_TEST_OVER);
				intent.putExtra("data", mEntity);
				mContext.sendBroadcast(intent);

				// 上传结束后显示界面
				// 上传结束展示的页面为结果页面
				AnimatorSet pageSetSpeed = new AnimatorSet();
				AnimatorSet pageSetResult = new AnimatorSet();

				// startBlock slides down and fades. At its end the speed views are reset and
				// hidden and resultBlock slides up, so a later restart finds them idle.
				ObjectAnimator startBlockDown = ObjectAnimator.ofFloat(
						startBlock, "translationY", 0, 100);
				ObjectAnimator startBlockDisappear = ObjectAnimator.ofFloat(
						startBlock, "alpha", 1, 0);

				ObjectAnimator resultBlockUp = ObjectAnimator.ofFloat(
						resultBlock, "translationY", 100, 0);
				ObjectAnimator resultBlockAppear = ObjectAnimator.ofFloat(
						resultBlock, "alpha", 0, 1);

				pageSetResult.play(resultBlockUp).with(resultBlockAppear);
				pageSetSpeed.play(startBlockDown).with(startBlockDisappear);

				pageSetResult.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						startBlock.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

				pageSetSpeed.addListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						startBlock.setVisibility(View.GONE);
						resultBlock.setVisibility(View.VISIBLE);

						extraInfo.setVisibility(View.INVISIBLE);
						digitalDisplay.displaySpeedValue(0);// 重置展示框的值
						digitalDisplay.setVisibility(View.INVISIBLE);
						// The text reads start, but the tag is left at 0 here; the restart
						// transition later sets it to 1.
						stopTest.setText("开始测速");
						extraInfo.setText("");
						progressBar.resetCount();// 重置进度条
						pageSetResult.setDuration(1000).start();

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

				// 设置speed页面的隐藏动画
				pageSetSpeed.setDuration(1000).start();

				// The result texts are filled at once, while resultBlock is still hidden, so they
				// are in place when it appears.
				download_value.setText(mEntity.getDownloadSpeed());
				upload_value.setText(mEntity.getUploadSpeed());
				// userSpeed holds the download speed; the int cast truncates, so 5.8 becomes 5
				// before getTVLevel maps it.
				pic_tv_level.setImageLevel(SpeedUtil.getTVLevel((int) userSpeed)); // 设置点亮的级别

				mListener.OnStatus(Constant.STATUS_FINSH_SPEED, false); // 通知宿主Activity

				break;
			default:
				break;
			}

		}

	};

	// 执行延迟测试的任务
	private void execPTask() {
		// Runs on the main thread. The wheel spins and stopTest stays disabled until execDTask
		// enables it, so the ping cannot be stopped midway.
		extraInfo.setVisibility(View.VISIBLE);
		progressBar.resetCount();// 重置进度条
		progressBar.spin();// 设置转动
		stopTest.setEnabled(false);
		// A new run starts clean: the services of earlier runs have ended and leave obserable, and
		// the dials decay from zero, not from the last run's speeds.
		obserable.deleteObservers();
		downLastValue = upLastValue = 0;
		// The worker blocks in getLatency, so PING_START is sent before it and PING_END after it;
		// the main thread handles both in that order.
		manager.submit(new Runnable() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {

					}
				});
				Message pingStartMsg = mHandler.obtainMessage();
				pingStartMsg.what = PING_START;// 告诉handler ping开始了
				mHandler.sendMessage(pingStartMsg);

				LatencyTask task = new LatencyTask();// 在线程中执行
				final LatencyResult result = task.getLatency(4, 100);
				Message pingEndMsg = mHandler.obtainMessage(PING_END);
				pingEndMsg.obj = result;// 添加附加值
				mHandler.sendMessage(pingEndMsg);
			}
		});
	}

	// 执行下载测试的任务
	private void execDTask() {
		// The prompt text and visibility below are set directly, with no transition.
		extraEffect();
		extraInfo.setText(mContext.getString(R.string.text_download_display));
		digitalDisplay.setVisibility(View.VISIBLE);
		// Enabled again from here, so a stop can reach the download and upload services.
		stopTest.setEnabled(true);
		manager.submit(new Runnable() {

			@Override
			public void run() {
				// state is read on the worker when the service is built.
				final BaseTaskService download = new DownTaskService(state);
				// Each new service is added as an observer so a later setInterrupt call reaches
				// it. execPTask removes the services of earlier runs.
				obserable.addObserver(download);
				download.setOnDetectSpeedListener(new DoTaskAdapter() {

					@Override
					public void onProgress(final float percent, final float speed) {
						// Progress arrives on the service's thread. The view updates and the write
						// to downLastValue are posted to the main thread, so that field is only
						// touched on the main thread.
						mHandler.post(new Runnable() {

							@Override
							public void run() {

								float speedV = speed;

								if (speedV == 0.0F) {
									// downLastValue holds the shown value, not the raw sample, so
									// zeros in a row decay: after a shown 30, zeros show 20, then
									// about 13.3, then about 8.9.
									speedV = downLastValue * 2 / 3;// 如果当前为0则显示上次值的三分之二
								}

								// 设置进度条百分比
								progressBar.setPercentage(percent);
								// 设置显示框
								digitalDisplay.displaySpeedValue(speedV);
								downLastValue = speedV;
							}
						});

					}

					@Override
					public void onFinished(float speed) {

						Message downend = mHandler.obtainMessage(DOWN_END);
						downend.obj = speed;
						mHandler.sendMessage(downend);
					}
				});

				download.executeTask(); // 在线程中执行
			}
		});
	}

	// 执行上传测试的任务
	private void execUTask() {
		// Same shape as execDTask, but no view is changed before the worker is submitted; the
		// upload prompt was set by the DOWN_END flip.
		manager.submit(new Runnable() {

			@Override
			public void run() {

				final BaseTaskService upload = new UploadTaskService(state);

				obserable.addObserver(upload);
				upload.setOnDetectSpeedListener(new DoTaskAdapter() {

					@Override
					public void onProgress(final float percent, final float speed1) {

						mHandler.post(new Runnable() {

							@Override
							public void run() {
								float speed = speed1;

								if (speed == 0.0F) {
									// upLastValue is reset to 0 in execPTask, so a zero as the
									// first upload sample shows 0.
									speed = upLastValue * 2 / 3;// 如果当前为0则显示上次值的三分之二
								}

								progressBar.setPercentage(percent);
								digitalDisplay.displaySpeedValue(speed);

								upLastValue = speed;
							}
						});

					}

					@Override
					public void onFinished(final float speed) {
						// 等待一秒后再通知上传结束

						manager.submit(new Runnable() {

							@Override
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								Message upFinishMsg = mHandler
										.obtainMessage(UP_END);
								upFinishMsg.obj = speed;
								mHandler.sendMessage(upFinishMsg);
								
							}
						});
						
					}
				});

				upload.executeTask();

			}

		});

	}

	// 构建提示文字下移淡出的动画，但并不启动

	void extraEffect() {
		// Nothing starts this set and every listener callback is empty, so calling the method
		// changes no view.
		AnimatorSet sets = new AnimatorSet();
		ObjectAnimator distance = ObjectAnimator.ofFloat(extraInfo,
				"translationY", 0, 100);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(extraInfo, "alpha", 1, 0);
		sets.play(distance).with(alpha);

		sets.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause form a pair, so the analytics library records
		// the time spent on this page.
		MobclickAgent.onPageStart("MainPage"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainPage");
	}

}
