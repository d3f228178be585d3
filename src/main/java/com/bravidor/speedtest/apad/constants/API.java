/*
 * Fixed endpoints for the speed test: a rank service URL, a ping host, a download file, and an
 * upload host with its port.
 */
package com.bravidor.speedtest.apad.constants;

public class API {

    public static final String URL_RANK = "https://api.speedsite.example/speedtest/rank/";
    
    public static final String PING_SERVER = "op.pinghost.example";
    public static final String DOWNLOAD_SERVER = "http://dl.speedsite.example/speedtest20M.zip";

    public static final String UPLOAD_SERVER = "uploadtest.speedsite.example";
    public static final int UPLOAD_PORT = 60080;
    
    /**
     * The coordinates and language are fixed in this query string, not filled in per request.
     */
    public static final String LOCATION_CONVERSE = "http://maps.google.com/maps/api/geocode/json?latlng=39.910093,116.403945&language=zh-CN&sensor=false";
}
