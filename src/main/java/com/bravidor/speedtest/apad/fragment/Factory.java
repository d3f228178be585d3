package com.bravidor.speedtest.apad.fragment;

import android.support.v4.app.Fragment;

public class Factory {



    /**
     * Maps a page index to a new fragment: 0 history, 1 main, 2 about. Any other index returns
     * null.
     */
    public static Fragment getInstance(int num) {

        Fragment f = null;
        switch (num) {
            case 0:
                f = new HistoryPage();
                break;
            case 1:
                f = new MainPage();
                break;
            case 2:
                f = new AboutPage();
                break;


        }
        return f;
    }
}
