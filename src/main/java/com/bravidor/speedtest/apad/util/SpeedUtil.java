/*
 * Static helpers that turn speed samples and test results into display values: an estimate over a
 * list of samples, ping text, kb or mb display entities, percentage text and coarse speed levels.
 * formatKbSpeed sets the static suffixNum, and getFormatData copies it into the entity straight
 * after, so that order matters.
 */
package com.bravidor.speedtest.apad.util;

import android.util.Log;

import com.bravidor.speedtest.apad.bean.DisplayEntity;
import com.bravidor.speedtest.apad.bean.LatencyResult;
import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.views.DigitalDisplay;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeedUtil {

    /**
     * Decimal count of the last kb value formatted by formatKbSpeed.
     */
    public static int suffixNum;

    public static float getEstimateData(List<Float> list) {
        // Sorts the caller's list in place, and an empty list makes get(size - 1) throw.
        Collections.sort(list);
        int size = list.size();
        float max = list.get(size - 1);
        // Splits [0, max] into five equal bands and weights each band's mean by its share of
        // samples. With a non-negative max, each sample lands in exactly one band, so the sum
        // equals the plain mean; for example, [1, 2, 9, 10] gives 0.25×1 + 0.25×2 + 0.5×9.5 = 5.5.
        float step = max / 5f;
        float s1 = step;
        float s2 = 2 * step;
        float s3 = 3 * step;
        float s4 = 4 * step;
        List<Float> r1 = new ArrayList<Float>();
        List<Float> r2 = new ArrayList<Float>();
        List<Float> r3 = new ArrayList<Float>();
        List<Float> r4 = new ArrayList<Float>();
        List<Float> r5 = new ArrayList<Float>();
        for (float d : list) {
            if (d < s1)
                r1.add(d);
            if (d >= s1 && d < s2)
                r2.add(d);
            if (d >= s2 && d < s3)
                r3.add(d);
            if (d >= s3 && d < s4)
                r4.add(d);
            if (d >= s4)
                r5.add(d);
        }
        float w1 = r1.size() / (float) (list.size());
        float w2 = r2.size() / (float) (list.size());
        float w3 = r3.size() / (float) (list.size());
        float w4 = r4.size() / (float) (list.size());
        float w5 = r5.size() / (float) (list.size());
        float a1 = w1 * SpeedUtil.getAvg(r1);
        float a2 = w2 * SpeedUtil.getAvg(r2);
        float a3 = w3 * SpeedUtil.getAvg(r3);
        float a4 = w4 * SpeedUtil.getAvg(r4);
        float a5 = w5 * SpeedUtil.getAvg(r5);
        return a1 + a2 + a3 + a4 + a5;
    }

    /**
     * An empty band gives 0, so it adds nothing to the weighted sum.
     */
    public static float getAvg(List<Float> data) {
        if (data.size() == 0)
            return 0;
        float re = 0;
        for (float x : data) {
            re = re + x;
        }
        return (re / data.size());
    }

    public static float speed(float num) {
        // Math.random is in [0, 1), so the offset before rounding is in [-10, 10), and after
        // rounding it is a whole number from -10 to 10.
        double delt = Math.random() * 20 - 10;
        delt = Math.round(delt);
        return (float) (num + delt);
    }

    public static String getPing(LatencyResult result) {


        // A null result gives "NaN" with no unit appended.
        if (result == null) return "NaN";

        // A min ping that is not numeric throws NumberFormatException; otherwise "12.34" becomes
        // "12.3" followed by the unit.
        float d = Float.parseFloat(result.getMinPing());
        DecimalFormat ldf = new DecimalFormat("#0.0");
        return ldf.format(d) + Constant.UNIT_PING;
    }

    public static DisplayEntity getFormatData(float data) {

        // [0, 1000) gives a kb entity and 1000 and up gives an mb entity, while negative values
        // and NaN give null.
        DisplayEntity de;
        // < 1000
        if (data < 1000 && data >= 0) {
            de = new DisplayEntity();
            de.value = formatKbSpeed(data);
            de.unit = DigitalDisplay.Unit.kb;
            de.suffixNum = suffixNum;
            de.suffixUnit = Constant.KBS;
        } else if (data >= 1000) {
            de = new DisplayEntity();
            de.suffixNum = 3;
            de.value = formatMbSpeed(data);
            de.unit = DigitalDisplay.Unit.mb;
            de.suffixUnit = Constant.MBS;
        } else
            de = null;

        return de;
    }

    private static String formatKbSpeed(float data) {
        String value;
        // Below 10 uses three decimals, 10 up to 100 uses two and 100 or more uses one; for
        // example, 5 gives "5.000", 42.5 gives "42.50" and 250 gives "250.0".
        if (data < 10) {
            suffixNum = 3;
            DecimalFormat ldf = new DecimalFormat("#0.000");
            value = ldf.format(data);//后缀为3
        } else if (data > 1 && data < 100) {
            suffixNum = 2;
            DecimalFormat ldf = new DecimalFormat("#0.00");
            value = ldf.format(data);//后缀为2
        } else {
            suffixNum = 1;
            DecimalFormat ldf = new DecimalFormat("#0.0");
            value = ldf.format(data);//后缀为1
        }

        return value;
    }

    private static String formatMbSpeed(float data) {
        DecimalFormat ldf = new DecimalFormat("#0.000");
        // Divides by 1024 at three decimals, so 1000 gives "0.977" and 1500 gives "1.465".
        return ldf.format(data / 1024);//后缀为3
    }

    public static String getPercentage(float percent) {
        // The percent format multiplies by 100, so 0.456 gives "46%".
        NumberFormat nf = NumberFormat.getPercentInstance();

        // Higher integer digits are dropped, so 12.34 (1234%) shows as "234%".
        nf.setMaximumIntegerDigits(3);
        nf.setMaximumFractionDigits(0);

        return nf.format(percent);
    }

    public static int getLevel(int num) {
        int i = 6;
        // The thresholds are 50, 100, 200, 400 and 800 times 1024, so num over 800 gives 6 and num
        // of 50 or less gives 1; for example, 150 gives 153600, which is level 3.
        float speed = num * 1024; //Byte
        if (speed > 819200) {
            i = 6;
        } else if (speed > 409600) {
            i = 5;
        } else if (speed > 204800) {
            i = 4;
        } else if (speed > 102400) {
            i = 3;
        } else if (speed > 51200) {
            i = 2;
        } else {
            i = 1;
        }
        return i;
    }

    public static int getTVLevel(int num) {
        // Logs every call at error level, then gives 3 for 500 and up, 2 for 250–499 and 1 below
        // 250.
        Log.e("speed = ", num + "");
        int i = 3;
        if (num >= 500) {
            i = 3;
        } else if (num >= 250) {
            i = 2;
        } else {
            i = 1;
        }

        return i;

    }


}
