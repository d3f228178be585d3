package com.bravidor.speedtest.apad.fragment;

import android.support.v4.app.Fragment;

import com.bravidor.speedtest.apad.activity.DisplayActivity;

public class Factory {



    /**
     * Maps a page position to a new fragment: history, main or about. Any other position returns
     * null.
     */
    public static Fragment getInstance(int position) {

        Fragment f = null;
        switch (position) {
            case DisplayActivity.PAGE_HISTORY:
                f = new HistoryPage();
                break;
            case DisplayActivity.PAGE_SPEED:
                f = new MainPage();
                break;
            case DisplayActivity.PAGE_ABOUT:
                f = new AboutPage();
                break;


        }
        return f;
    }
}
