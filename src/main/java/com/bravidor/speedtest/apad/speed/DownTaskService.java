/*
 * Download version of the speed test. executeTask creates a new Timer and submits six DownloadTask
 * workers to the shared TaskManager, and all of them write into the same ResourceProduct. Each
 * worker calls startTimer once connected. The compare-and-set lets only the first call schedule
 * sampling.
 */
package com.bravidor.speedtest.apad.speed;

import com.bravidor.speedtest.apad.constants.Constant;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownTaskService extends BaseTaskService {

    public AtomicBoolean isTimerStart = new AtomicBoolean();

    public DownTaskService(int network) {
        super(network);
        isTimerStart.set(false);
    }

    @Override
    public void executeTask() {

        left = 0 ;
        timer = new Timer();
        // mListener is passed along as it is, so setOnDetectSpeedListener must be called before
        // executeTask.
        for (int i = 0; i < 6; i++) {

            DownloadTask task = new DownloadTask(this,result,mListener,i);
            manager.submit(task);

        }
    }

    @Override
    public void startTimer() {
        if (isTimerStart.compareAndSet(false, true)) {
            // First tick after 10 ms, then every 500 ms on mobile and every 1000 ms on wifi and
            // ethernet.
            switch (result.getNetType()) {
                case Constant.NET_GPRS:
                    timer.schedule(new ObtainSpeedTask(), 10, GPRSSAMPLE);
                    break;
                case Constant.NET_WIFI:
                case Constant.NET_ENTH:
                    timer.schedule(new ObtainSpeedTask(), 10, WIFISAMPLE);
                    break;
            }
        }

    }

}
