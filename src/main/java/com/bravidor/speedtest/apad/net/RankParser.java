/*
 * Reads a whole response stream into one string and parses it as a JSON object into a
 * RankResultEntity holding total and broke counts.
 */
package com.bravidor.speedtest.apad.net;

import com.bravidor.speedtest.apad.bean.RankResultEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class RankParser {
	public static RankResultEntity getEntity(InputStream is) {
 
		RankResultEntity entity = new RankResultEntity();
		StringBuilder sb = new StringBuilder();
		// Lines are joined without separators, so newlines are dropped. A read error keeps
		// whatever text was read so far.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			
			String line = br.readLine();
			
			while(line!=null){
				sb.append(line);
				line = br.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			JSONObject jobj = new JSONObject(sb.toString());
			// A missing key falls back to total 1000 and broke 0. Text that is not valid JSON
			// leaves the entity with no fields set.
			entity.setTotal(jobj.optInt("total",1000));
			entity.setBroke(jobj.optInt("broke",0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
 
		return entity;
	}

}
