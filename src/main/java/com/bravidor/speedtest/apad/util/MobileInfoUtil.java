package com.bravidor.speedtest.apad.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bravidor.speedtest.apad.constants.Constant;

public class MobileInfoUtil {

    private TelephonyManager mTelephonyManager;
    public MobileInfoUtil(Context mContext) {

        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public int getNetworkTypeCodeByIMSI() {
        return getNetworkTypeCodeByIMSI(getImsi());
    }

    /**
     * Maps an IMSI prefix to a carrier type. Null, empty or unmatched values give OTHER_TYPE.
     */
    public static int getNetworkTypeCodeByIMSI(String imsi) {
        int result = Constant.OTHER_TYPE;
        if (!TextUtils.isEmpty(imsi)) {
            // A non-empty IMSI shorter than five characters is treated as prefix 46000, so it maps
            // to China Mobile.
            if (imsi.length() < 5) imsi = "46000";
            if (imsi.startsWith("46000") || imsi.startsWith("46002"))
                // 中国移动
                result = Constant.CHINA_MOBILE_TYPE;
            else if (imsi.startsWith("46001")) {
                // 中国联通
                result = Constant.CHINA_UNICOM_TYPE;
            } else if (imsi.startsWith("46003")) {
                // 中国电信
                result = Constant.CHINA_TELECOM_TYPE;
            }
        }
        return result;
    }

    public String getImsi() {
        // getSubscriberId returns null when no subscriber ID is available, and the static overload
        // then yields OTHER_TYPE.
        return mTelephonyManager.getSubscriberId();
    }
}
