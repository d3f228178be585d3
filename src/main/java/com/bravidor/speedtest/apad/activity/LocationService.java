package com.bravidor.speedtest.apad.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.bravidor.speedtest.apad.constants.Constant;
import com.bravidor.speedtest.apad.dao.CommonPreferenceDao;
import com.bravidor.speedtest.apad.net.TaskManager;
import com.bravidor.speedtest.apad.util.LocationUtil;

/**
 * 通过网络定位获取位置，保存经纬度并解析出地址
 */
public class LocationService extends Service {

    /**
     * Minimum interval between network fixes: 2 h × 60 min × 60 s × 1000 ms = 7,200,000 ms.
     */
    private static final long MINTIME = 2 * 60 * 60 * 1000;
    /**
     * Minimum movement in metres before another fix is delivered. Both this and the time limit are
     * passed to requestLocationUpdates.
     */
    private static final float MINDISTANCE = 6000;
    public static final String LOCATION_ACTION = "location_action";
    public static final int LOCATION = 515;
    public static final int LOCATION_CHANGE = 517;
    public static final int LOCATION_PARSE = 520;
    private Location mLocation;
    private Location location;
    private LocationManager locationManager;
    private String provider = LocationManager.NETWORK_PROVIDER;
    private LocationObserver observer;
    private TaskManager manager;
    private CommonPreferenceDao dao;

    @Override
    public void onCreate() {
        manager = TaskManager.getInstance();
        observer = new LocationObserver();
        dao = new CommonPreferenceDao(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested only if the network provider is enabled when the service is
        // created. Otherwise the listener is never registered and only the last-known lookup in
        // onStartCommand supplies a position.
        if (locationManager.isProviderEnabled(provider)) {
            locationManager.requestLocationUpdates(provider, MINTIME,
                    MINDISTANCE, observer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(observer);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onCreate();
        // The lookup runs on a TaskManager worker. The result is handed to mHandler so that saving
        // and the address lookup start on the handler's thread.
        manager.submit(new Runnable() {

            @Override
            public void run() {
                // This can be null when no fix is cached. In that case nothing is saved and the
                // stored lat/lng keep their earlier values.
                location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    Message msg = mHandler.obtainMessage(LOCATION);
                    msg.obj = location;
                    mHandler.sendMessage(msg);
                } else Log.e("tag", "location is null");
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    class LocationObserver implements LocationListener {

        /**
         * 当一个新的位置发现时回调
         *
         * @param location 新的位置
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Message msg = mHandler.obtainMessage(LOCATION_CHANGE);
                msg.obj = location;
                mHandler.sendMessage(msg);
            }
        }

        /**
         * 当有一个provider不可用时回调
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        /**
         * 当有一个provider可用时回调
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        /**
         * 描述provider在services中描述状态的改变。 这个方法在如果provider不可用时。首次提供位置信息。或者provider暂时正常时。状态就发生变化
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * LOCATION and LOCATION_CHANGE are handled identically. Coordinates are narrowed from double
     * to float before saving under LOCATION_LAT and LOCATION_LNG.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCATION_PARSE:
                    dao.saveStringData(Constant.LOCATION_ADDRESS, (String) msg.obj);
                    break;
                case LOCATION:
                    mLocation = (Location) msg.obj;
                    double lat = mLocation.getLatitude();
                    double lng = mLocation.getLongitude();
                    dao.saveFloatData(Constant.LOCATION_LAT, (float) lat);
                    dao.saveFloatData(Constant.LOCATION_LNG, (float) lng);
                    // Address resolution is a network call, so it runs on a worker and comes back
                    // as LOCATION_PARSE. mLocation is read when the task runs, so a newer fix
                    // arriving first is the one resolved.
                    manager.submit(new Runnable() {
                        @Override
                        public void run() {
                            String address = LocationUtil.getAddressByGoogle(mLocation);
                            Message msg = mHandler.obtainMessage();
                            msg.what = LOCATION_PARSE;
                            msg.obj = address;
                            mHandler.sendMessage(msg);
                        }
                    });
                    break;
                case LOCATION_CHANGE:
                    mLocation = (Location) msg.obj;
                    double lat1 = mLocation.getLatitude();
                    double lng1 = mLocation.getLongitude();
                    dao.saveFloatData(Constant.LOCATION_LAT, (float) lat1);
                    dao.saveFloatData(Constant.LOCATION_LNG, (float) lng1);
                    manager.submit(new Runnable() {
                        @Override
                        public void run() {
                            String address = LocationUtil.getAddressByGoogle(mLocation);
                            Message msg = mHandler.obtainMessage();
                            msg.what = LOCATION_PARSE;
                            msg.obj = address;
                            mHandler.sendMessage(msg);
                        }
                    });
                    break;

            }

        }
    };
}
