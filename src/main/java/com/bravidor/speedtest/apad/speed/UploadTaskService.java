package com.bravidor.speedtest.apad.speed;

import com.bravidor.speedtest.apad.constants.Constant;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs four UploadTasks that share one result and listener.
 */
public class UploadTaskService extends BaseTaskService {
    public AtomicBoolean isTimerStart = new AtomicBoolean();

    public UploadTaskService(int connectionType) {
        super(connectionType);
        isTimerStart.set(false);
    }

    @Override
    public void executeTask() {

        left = 0;
        timer = new Timer();
        for (int i = 0; i < 4; i++) {
            manager.submit(new UploadTask(this, result, mListener, i));
        }
    }

    @Override
    public void startTimer() {
        // Only the first call schedules sampling. Wifi and ethernet sample every 1000 ms starting
        // at once; mobile samples every 500 ms after 100 ms; other types get none.
        if (isTimerStart.get()) return;
        isTimerStart.set(true);
        switch (result.getNetType()) {
            case Constant.NET_WIFI:
            case Constant.NET_ENTH:
                timer.schedule(new ObtainSpeedTask(), 0, WIFISAMPLE);
                break;
            case Constant.NET_GPRS:
                timer.schedule(new ObtainSpeedTask(), 100, GPRSSAMPLE);
                break;
        }
    }
}
