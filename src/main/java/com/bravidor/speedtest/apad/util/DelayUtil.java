package com.bravidor.speedtest.apad.util;

import android.os.Handler;
import android.os.Message;

import com.bravidor.speedtest.apad.fragment.TabPadSpeedOnTest;

/**
 * Thread that sends the DOWN_START or UP_START message to the handler after about 1.5 s.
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
        // Only these two codes produce a message.
        switch (what) {
            case TabPadSpeedOnTest.DOWN_START:
                msg = mHandler.obtainMessage(TabPadSpeedOnTest.DOWN_START);
                break;
            case TabPadSpeedOnTest.UP_START:
                msg = mHandler.obtainMessage(TabPadSpeedOnTest.UP_START);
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
