package com.bravidor.speedtest.apad;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
