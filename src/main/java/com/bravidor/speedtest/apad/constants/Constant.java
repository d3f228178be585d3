/*
 * Shared keys and codes used across the app: preference and extra keys, unit labels, and carrier,
 * network, OS, status and signal-level codes, plus plain index numbers. Several groups reuse the
 * same integers, so a value only has meaning next to the group it came from.
 */
package com.bravidor.speedtest.apad.constants;

public class Constant {
    
    /**
     * 是否为小米Tv标识
     */
    public static  String TV_VERSION = "MiBox_iCNTV";
    
    /**
     * 常量
     */
    public static final String NETTYPE = "networking";
    public static final String IMSI = "imsi";
    public static final String LOCATION = "location";
    
    public static final String ITEM_DELETE = "delete_item";
    public static final String DELETE_ALL = "delete_all";
    
    public static final String LOCATION_ADDRESS = "address";
    public static final String LOCATION_LAT = "lat";
    public static final String LOCATION_LNG = "lng";
    
    
    /**
     * 单位
     */
    public static final String KBS = "KB/s";// bytes 1024
    public static final String UNIT_PING = "ms";
    public static final String MBS = "MB/s";
    
    /**
     * 国家定义的运营商类型
     */
    public static final int OTHER_TYPE = 0;
    /**
     * Each carrier code sets a different bit (256, 16, 1), so they stay distinct even if ORed
     * together, and OTHER_TYPE (0) sets none.
     */
    public static final int CHINA_TELECOM_TYPE = 0X100;
    public static final int CHINA_UNICOM_TYPE = 0X10;
    public static final int CHINA_MOBILE_TYPE = 0X1;
    
    
    
    /**
     * 上传成功
     */
    public static final String SPEED_TEST_OVER = "update_data";

    
    /**
     * 上传、下载数据缓存
     */
    public static final String DOWNLOAD = "speed";
    public static final String UPLOAD = "upload_speed";

    /**
     * 网络类型
     */
    public static final int NET_WIFI = 0;
    /**
     * The network codes run 0 to 3 and overlap ZERO..THREE and A..D by value.
     */
    public static final int NET_GPRS = 1;
    public static final int NO_NET = 2;
    public static final int NET_ENTH = 3;
    
    /**
     * 手机系统
     */

    public static final String OSNAME = "os_name";
    /**
     * Numeric OS code stored next to the string key OSNAME, which differs from it only in
     * spelling.
     */
    public static final int OS_NAME = 1;
    
    public static final String OS_VERSION = "os_version";
    public static final String APPID = "app_id";
    public static final String APPUUID = "app_uuid";
    
    
    /**
     * 状态
     */
    public static final int STATUS_FINSH_SPEED = 0X100;//测试完成
    public static final int STATUS_RESTART_SPEED = 0X104;//测试重新开始
    
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    public static final int A = 0;
    public static final int B = 1;
    public static final int C = 2;
    public static final int D = 3;
    public static final int E = 4;
    
    /**
     * 信号等级
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    
    
    /**
     * Same value as E and LEVEL_4.
     */
    public static final int OTHER = 4;
}
