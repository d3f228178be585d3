/*
 * Posts a device's speed-test result as JSON to a rank endpoint and parses the reply into a
 * RankResultEntity. getRank opens the connection through getHttpUrlConnectionInstance, writes the
 * body built by loadPostContent, then hands the response stream to RankParser. Any IOException
 * during the exchange yields a null result. In the finally block the stream is closed and the
 * connection is disconnected whenever they are non-null.
 */
package com.bravidor.speedtest.apad.net;

import com.bravidor.speedtest.apad.bean.RankEntity;
import com.bravidor.speedtest.apad.bean.RankResultEntity;
import com.bravidor.speedtest.apad.constants.Constant;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankService {

	public static HttpURLConnection getHttpUrlConnectionInstance(String path) {
		HttpURLConnection conn = null;

		// a failed attempt is not retried
		for (int i = 0; i < 3; i++) {

			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.connect();
				break;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					// After a failure the method waits one second and then returns at once. The
					// returned connection may be unconnected, or null if it was never opened.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				return conn;
			}
		}

		return conn;
	}

	public static byte[] loadPostContent(RankEntity re) {
		try {
			JSONObject requestJsonObj = new JSONObject();
			requestJsonObj.put(Constant.APPID, re.getApp_id());
			requestJsonObj.put(Constant.APPUUID, re.getApp_uuid());
			requestJsonObj.put(Constant.IMSI, re.getImsi());
			requestJsonObj.put(Constant.OSNAME, re.getOs_name());
			
			requestJsonObj.put(Constant.OS_VERSION,re.getOs_version());
			requestJsonObj.put(Constant.NETTYPE, re.getNetworking());
			// Both speeds are multiplied by 1024 before sending, so a speed of 3 is sent as 3072.
			requestJsonObj.put(Constant.DOWNLOAD,re.getDownSpeed()*1024);
			requestJsonObj.put(Constant.UPLOAD,re.getUpSpeed()*1024);
			JSONArray loc = new JSONArray();
 			// Location is a two-element array, latitude first, then longitude.
 			loc.put(re.getLat()).put(re.getLng());
 
			requestJsonObj.put(Constant.LOCATION, loc);
			// getBytes uses the platform default charset.
			return requestJsonObj.toString().getBytes();
 
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static RankResultEntity getRank(RankEntity re) {

		HttpURLConnection conn = getHttpUrlConnectionInstance("https://api.speedhost.example/speedtest/rank/");
		DataOutputStream os = null;
		RankResultEntity rre = null;
		try {
			os = new DataOutputStream(conn.getOutputStream());
			os.write(loadPostContent(re));
			os.flush();
			// The output stream is closed before getInputStream is called, so the request body is
			// complete before the reply is read.
			os.close();
			rre = RankParser.getEntity(conn.getInputStream());

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}

				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return rre;
	}

}
