/*
 * Turns a Location into an address with one blocking HTTP geocoding request, then reads the JSON
 * reply with org.json. Any failure becomes null.
 */
package com.bravidor.speedtest.apad.util;

import android.location.Location;

import com.bravidor.speedtest.apad.constants.API;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LocationUtil {

	/**
	 * Asks the geocoding server (API.LOCATION_CONVERSE, with this location's lat,lng) for the
	 * address. Returns the first result's formatted_address, or null when it cannot be had.
	 */
	public static String getAddressByGoogle(Location location) {
		String latlng = location.getLatitude() + "," + location.getLongitude();
		HttpURLConnection conn = null;
		try {
			// The latlng value in the template is replaced up to the next '&', so 39.9,116.4 gives
			// latlng=39.9,116.4. A template without latlng= is sent unchanged.
			URL url = new URL(API.LOCATION_CONVERSE.replaceFirst("latlng=[^&]*",
					"latlng=" + latlng));
			conn = (HttpURLConnection) url.openConnection();
			// This is blocking network I/O, so callers must run it off Android's main thread. Each
			// of the two timeouts is capped at 5 s.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			// An empty results array, or a reply without these keys, throws here and ends in the
			// null return below.
			return json.getJSONArray("results").getJSONObject(0)
					.getString("formatted_address");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
