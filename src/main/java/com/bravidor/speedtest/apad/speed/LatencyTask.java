/*
 * Measures latency by running the system ping command against API.PING_SERVER and parsing its
 * summary line. getLatency builds the command with getCommandString, then runs it through
 * writeCommand, which gathers all output into one space-joined string. It takes the last match of
 * the slash-separated summary pattern and fills a LatencyResult with min, avg and max. Null is
 * returned when the command cannot start, its output cannot be read, or no summary is found.
 */
package com.bravidor.speedtest.apad.speed;

import android.text.TextUtils;

import com.bravidor.speedtest.apad.bean.LatencyResult;
import com.bravidor.speedtest.apad.constants.API;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LatencyTask {

	public LatencyResult getLatency(int packetCount, int intervalTime) {

		LatencyResult avgResult = null;

		String result = null;

		String command = getCommandString(packetCount, intervalTime);

		result = writeCommand(command);

		if (result != null) {
			// For example, "12.1/15.4/20.3/2.5 ms" splits into 12.1, 15.4, 20.3 and "2.5 ms". Only
			// the first three parts are stored.
			Pattern p = Pattern.compile("[0-9]*\\.[0-9]*/[0-9]*\\.[0-9]*/[0-9]*\\.[0-9]*/[0-9]*\\.[0-9]* [a-z]*");
			Matcher m = p.matcher(result);
			String latencyStr = null;
			// If several matches occur, the last one wins.
			while (m.find()) {
				latencyStr = m.group();
			}
			if (!TextUtils.isEmpty(latencyStr)) {

				String[] avgResultArray = latencyStr.split("/");

				if (avgResultArray.length != 0) {
					avgResult = new LatencyResult();
					avgResult.setMinPing(avgResultArray[0]);
					avgResult.setAvgPing(avgResultArray[1]);
					avgResult.setMaxPing(avgResultArray[2]);
				}
			}

		}

		return avgResult;
	}

	private String getCommandString(int packetCount, int intervalTime) {

		StringBuffer sb = new StringBuffer();
		sb.append("ping ");
		sb.append("-c ");
		sb.append(packetCount);
		// -c sets the packet count and -w a deadline in seconds. For example, getCommandString(4,
		// 5) gives "ping -c 4 -w 5 " followed by the server.
		sb.append(" -w ");
		sb.append(intervalTime);
		sb.append(" ").append(API.PING_SERVER);

		return sb.toString();
	}

	private String writeCommand(String command) {

		Process pro = null;
		// a failed attempt is retried; null is returned when the third one fails
		for (int i = 0; i < 3; i++) {
			try {
				pro = Runtime.getRuntime().exec(command);
                break;
			} catch (IOException e) {

				if (i + 1 == 3) {
					return null;
				}
				continue;
			}
		}
		BufferedReader buf = null;
		try {
			// The command output is decoded as GBK.
			buf = new BufferedReader(new InputStreamReader(pro.getInputStream(), "GBK"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		StringBuilder result = new StringBuilder();
		String line = null;

		try {
			while ((line = buf.readLine()) != null) {
				// Each line is followed by a space, so the whole output becomes one line for the
				// regex.
				result.append(line).append(" ");
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (buf != null) {
					buf.close();
					if (pro != null) {
						pro.destroy();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		if (!TextUtils.isEmpty(result.toString()))
			return result.toString();
		else
			return null;
	}

}
