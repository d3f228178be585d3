/*
 * Wraps the system connectivity and wifi managers to report the active network as one of the app's
 * NO_NET, NET_GPRS, NET_WIFI or NET_ENTH codes, read the current wifi name and switch wifi or
 * mobile data. Both managers are fetched once in the constructor and reused by every method.
 */
package com.bravidor.speedtest.apad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.bravidor.speedtest.apad.constants.Constant;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkOperate {

    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;

    public NetworkOperate(Context mContext) {
        wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获得当前网络类型
     *
     * @return 网络类型(0:wifi;1:移动;2:未连接;3:以太网)
     */
    public int getNetworkType() {
        // The default NO_NET covers both "no active network" and an available network of any other
        // kind, such as bluetooth.
        int type = Constant.NO_NET;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            // An active network that reports itself unavailable counts as no network.
            if (!info.isAvailable())
                return Constant.NO_NET;
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                type = Constant.NET_GPRS;
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                type = Constant.NET_WIFI;
            } else if (netType == ConnectivityManager.TYPE_ETHERNET) {
                type = Constant.NET_ENTH;
            }
        }
        return type;
    }

    /**
     * 获得当前网络类型
     *
     * @return 网络类型(0:wifi;1:移动;2:未连接;3:以太网)
     */
    public int getTVNetWorkType() {
        // Applies the same checks and mapping as getNetworkType, step for step.
        int type = Constant.NO_NET;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            if (!info.isAvailable())
                return Constant.NO_NET;
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                type = Constant.NET_GPRS;
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                type = Constant.NET_WIFI;
            } else if (netType == ConnectivityManager.TYPE_ETHERNET) {
                type = Constant.NET_ENTH;
            }
        }
        return type;
    }

    /**
     * 设置wifi
     *
     * @param enabled wifi状态
     * @return 是否成功
     */
    public boolean setWifi(boolean enabled) {
        // Returns the platform's own boolean for the request.
        return wifiManager.setWifiEnabled(enabled);
    }

    /**
     * 获得wifi名称
     *
     * @return wifi名称
     */
    public String getWifiName() {
        // The SSID is returned as getSSID gives it, including any surrounding quotes.
        WifiInfo info = wifiManager.getConnectionInfo();
        String wifiName = info.getSSID();
        if (TextUtils.isEmpty(wifiName)) wifiName = "";
        // Null, empty, or any name containing "0x" or "unknown" becomes "", so "<unknown ssid>"
        // yields "".
        if (wifiName.contains("0x")) wifiName = "";
        if (wifiName.length() > 0 && wifiName.contains("unknown")) {
            wifiName = "";
        }
        return wifiName;
    }

    /**
     * 设置移动网络状态
     *
     * @param mobileEnable 移动网络状态
     */
    public void setMobileNetState(boolean mobileEnable) {

        try {
            // Reads the manager's private mService field by reflection, then calls
            // setMobileDataEnabled(boolean) on that object; getDeclaredMethod finds only a method
            // declared directly on that object's class, not an inherited one.
            Field conField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
            conField.setAccessible(true);
            Object iConnetivityManager = conField.get(connectivityManager);
            Class<?> iCMClass = Class.forName(iConnetivityManager.getClass().getName());
            Method mobileSwitch = iCMClass.getDeclaredMethod("setMobileDataEnabled",
                    boolean.class);
            mobileSwitch.setAccessible(true);
            mobileSwitch.invoke(iConnetivityManager, mobileEnable);
        } catch (Exception e) {
            // Any reflection failure, such as a missing field or method or denied access, is
            // printed, and the call then changes nothing.
            e.printStackTrace();
        }
    }

    /**
     * 获得移动网络状态
     *
     * @return 当前网络类型是否为0
     */
    public boolean getMobileNetState() {
        // Returns true only when getNetworkType reports NET_WIFI.
        int netType = getNetworkType();
        return netType == Constant.NET_WIFI;
    }
}
