/*
 * Formats a long passed to new Date, which reads it as milliseconds since the epoch, in the
 * default time zone, and trims a string to its first space-separated token.
 */
package com.bravidor.speedtest.apad.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class StringUtil {

    public static String convertSecondsToMMDDString(long seconds) {
        // Each call builds its own formatter; the result looks like "03月 07日".
        SimpleDateFormat sdf = new SimpleDateFormat("MM月 dd日");
        return sdf.format(new Date(seconds));
    }

    public static String convertSecondsToHHMMString(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(seconds));
    }

    public static String convertSecondsToYYYYMMDDHHMM(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(seconds));
    }

    public static String getAddressSplitSpace(String str) {

        // A leading space gives "" as the first token, and "" itself returns "".
        String[] splitStr = str.split(" ");
        if (splitStr.length > 0) {
            return splitStr[0];
        }
        else {
            // Reached only when the string consists entirely of spaces, because split drops the
            // trailing empty tokens and leaves an empty array.
            return " ";
        }
    }
}
