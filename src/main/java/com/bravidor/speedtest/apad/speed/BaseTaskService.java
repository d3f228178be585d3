/*
 * Shared state and periodic sampling for one speed test. Worker threads add received byte counts
 * into a single ResourceProduct. Meanwhile an ObtainSpeedTask on the Timer turns each tick's
 * change in that count into a speed sample, reports progress to mListener, and after a fixed
 * number of ticks reports the average and calls stateReset. Subclasses must create timer before
 * startTimer or stateReset run. As an Observer, the service also resets when an InterruptObserable
 * reports an interrupt.
 */
package com.bravidor.speedtest.apad.speed;

import android.os.Handler;

import com.bravidor.speedtest.apad.net.TaskManager;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.util.SpeedUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTaskService implements Observer {

	public Handler mHandler;

	public OnDoTaskListener mListener;
	public Timer timer;
	public int count = 0;
	public boolean isFirst = true;
	public float lastAvg;
	public TaskManager manager = TaskManager.getInstance();
	public ResourceProduct result = new ResourceProduct();

	/**
	 * right and left hold the byte count at the current and previous tick. Their difference is the
	 * number of bytes received since the last sample.
	 */
	public int right;

	public int left;

	public List<Float> speeds;

	public static final int gprsCount = 30;

	public static final int wifiCount = 15;

	public static final int WIFISAMPLE = 1000;

	public static final int GPRSSAMPLE = 500;

	protected boolean isInterrupt;

	public BaseTaskService(int network) {
		result.setFinish(false);
		result.setNetType(network);
		right = 0;
		left = right;
		speeds = new ArrayList<Float>();
	}

	/**
	 * 抽象方法，执行没有的网络对应的Task
	 */
	public abstract void executeTask();

	/**
	 * 开启定时器
	 */
	public abstract void startTimer();

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setOnDetectSpeedListener(OnDoTaskListener listener) {
		mListener = listener;
	}

	/**
	 * 初始化参数,取消定时器
	 */
	protected void stateReset() {
		// Setting finish ends the workers' read loops. The cancelled Timer cannot be reused, so
		// timer must be recreated for another run. The counter is replaced with a fresh zero one
		// and left is set to 0.
		result.setFinish(true);
		timer.cancel();
		timer.purge();
		result.setLength(new AtomicInteger(0));

		left = 0;

	}

	/**
	 * 定时相应方法，用以计算速度
	 * <p>
	 * wifi每次调用间隔为1000ms，而gprs为500ms
	 */
	class ObtainSpeedTask extends TimerTask {
		@Override
		public void run() {
			count++;
			switch (result.getNetType()) {
			case Constant.NET_GPRS:
				if (!result.isOverFlow()) {
					right = result.getLength();
					// On mobile the byte difference is scaled by 1000 / 512000. For example, 25600
					// new bytes in a tick gives 25600 * 1000 / 512000 = 50.0.
					float speed = ((right - left) * 1000f) / ResourceProduct.GPRS_THRESHOLD;

					speeds.add(speed);
					mListener.onProgress(count / (gprsCount * 1.0f), speed);

					left = right;
				} else {
					// Once the counter passes the threshold, the first tick only stores the
					// average of the samples so far. Later ticks add a sample derived from that
					// stored average.
					if (isFirst) {
						lastAvg = (SpeedUtil.getAvg(speeds));
						isFirst = false;
					} else {
						float speed = SpeedUtil.speed(lastAvg);
						speeds.add(speed);
						mListener.onProgress(count / (gprsCount * 1.0f), speed);
					}

				}
				// Thirty ticks at 500 ms end a mobile test after about 15 seconds.
				if (count == gprsCount) {
					float finalResult = SpeedUtil.getAvg(speeds);

					mListener.onFinished(finalResult);
					stateReset();
				}

				break;
			case Constant.NET_WIFI:
			case Constant.NET_ENTH:
				right = result.getLength();
				// On wifi and ethernet the difference is divided by 1024. For example, 2097152 new
				// bytes in a one-second tick gives 2048.0.
				float speed = ((right - left) * 1000f) / (1024 * 1000f);

				left = right;
				speeds.add(speed);

				mListener.onProgress(count / (wifiCount * 1.0f), speed);

				// Fifteen ticks at 1000 ms end the test after about 15 seconds.
				if (count == wifiCount) {

					mListener.onFinished(SpeedUtil.getAvg(speeds));

					stateReset();
				}

				break;
			default:

			}
		}

	}

	@Override
	public void update(Observable observable, Object data) {

		// The cast assumes this service only observes InterruptObserable instances.
		InterruptObserable obserable = (InterruptObserable) observable;
		this.isInterrupt = obserable.isInterrupt();

		if (isInterrupt) {

			stateReset();
		}

	}

}
