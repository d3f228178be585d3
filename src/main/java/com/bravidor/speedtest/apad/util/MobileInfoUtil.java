package com.bravidor.speedtest.apad.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class MobileInfoUtil {

    private TelephonyManager mTelephonyManager;
    public MobileInfoUtil(Context mContext) {

        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public int getNetworkTypeCodeByIMSI() {
        int result = 0;
        String imsi = getImsi();
        result = getNetworkTypeCodeByIMSI(imsi);
        return result;
    }

    /**
     * Maps an IMSI prefix to 1, 16 or 256. Null, empty or unmatched values give 0.
     */
    public static int getNetworkTypeCodeByIMSI(String imsi) {
        int result = 0;
        if (!TextUtils.isEmpty(imsi)) {
            // A non-empty IMSI shorter than five characters is treated as prefix 46000, so it maps
            // to 1.
            if (imsi.length() < 5) imsi = "46000";
            if (imsi.startsWith("46000") || imsi.startsWith("46002"))
                // 中国移动
                result = 1;
            else if (imsi.startsWith("46001")) {
                // 中国联通
                result = 16;
            } else if (imsi.startsWith("46003")) {
                // 中国电信
                result = 256;
            }
        }
        return result;
    }

    public String getImsi() {
        // getSubscriberId returns null when no subscriber ID is available, and the static overload
        // then yields 0.
        return mTelephonyManager.getSubscriberId();
    }
}
