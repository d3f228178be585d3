/*
 * Thin wrapper over one private SharedPreferences file named "speedtest" that saves and reads
 * strings, booleans and floats by key. Each save commits synchronously before returning.
 */
package com.bravidor.speedtest.apad.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPreferenceDao {
	private Context mContext;
	
	SharedPreferences sPreferences;

	public CommonPreferenceDao(Context context) {
		this.mContext = context;
		this.sPreferences = mContext.getSharedPreferences("speedtest",
				Context.MODE_PRIVATE);
	}

	public void saveStringData(String key, String data) {
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putString(key, data);
		editor.commit();// 提交修改
	}

	public void saveBooleanData(String key, boolean data) {
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putBoolean(key, data);
		editor.commit();// 提交修改
	}
	
	public boolean getBooleanData(String key) {
	    return sPreferences.getBoolean(key, false);
    }

	public void saveFloatData(String key, float data) {
		SharedPreferences.Editor editor = sPreferences.edit();
		editor.putFloat(key, data);
		editor.commit();// 提交修改
	}

	public String readData(String key) {
		// A missing key returns a fixed message text rather than null, so callers cannot tell an
		// absent value from one stored with that same text.
		return sPreferences.getString(key, "无法获取当前地理位置 ！");
	}

	public float readFloatData(String key) {
		// A missing key reads as 0.
		return sPreferences.getFloat(key, 0);
	}
	
	
}
