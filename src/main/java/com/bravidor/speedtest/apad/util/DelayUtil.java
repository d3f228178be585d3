package com.bravidor.speedtest.apad.util;

import android.os.Handler;
import android.os.Message;

/**
 * Thread that sends message 515 or 519 to the handler after about 1.5 s.
 */
public class DelayUtil extends Thread {
    private Handler mHandler;
    private int what;
    public DelayUtil(Handler mHandler, int what) {
        this.mHandler = mHandler;
        this.what = what;
    }

    @Override
    public void run() {
        Message msg = null;
        // Only codes 515 and 519 produce a message.
        switch (what) {
            case 515:
                msg = mHandler.obtainMessage(515);
                break;
            case 519:
                msg = mHandler.obtainMessage(519);
                break;
        }
        try {
            // An interrupt cuts the wait short, but the message is still sent.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mHandler.sendMessage(msg);
    }
}
