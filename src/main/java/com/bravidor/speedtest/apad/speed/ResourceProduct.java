/*
 * Shared progress record for one speed test: an atomic byte counter that workers add to, an atomic
 * finish flag, and the network type. isOverFlow reports whether the counter has passed 512000
 * bytes.
 */
package com.bravidor.speedtest.apad.speed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ResourceProduct {

    public static final int GPRS_THRESHOLD = 512000;

    private AtomicInteger length = new AtomicInteger(0);

    private AtomicBoolean isFinish = new AtomicBoolean();

    private int netType;

    public int getLength() {
        return length.get();
    }

    /**
     * Replaces the counter object rather than its value. Later writes add to the new counter.
     */
    public void setLength(AtomicInteger length) {
        this.length = length;
    }

    public void write(int data) {
        length.addAndGet(data);
    }

    public int read() {
        return length.get();
    }

    public boolean isFinish() {
        return isFinish.get();
    }

    public void setFinish(boolean isFinish) {
        this.isFinish.set(isFinish);
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public boolean isOverFlow() {
        return length.get() > GPRS_THRESHOLD;

    }


}
