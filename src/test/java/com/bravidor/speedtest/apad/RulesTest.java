/*
 * Pins fixed rules of the speed pages by calling the app's helpers directly with set inputs: how a
 * KB/s value is formatted, the speed levels, the ping text, the rank reply's fallbacks, and the
 * network and carrier codes. Only the network-type check reads state, the type set through Network
 * before each call.
 */
package com.bravidor.speedtest.apad;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;

import com.bravidor.speedtest.apad.bean.DisplayEntity;
import com.bravidor.speedtest.apad.bean.LatencyResult;
import com.bravidor.speedtest.apad.bean.RankResultEntity;
import com.bravidor.speedtest.apad.net.RankParser;
import com.bravidor.speedtest.apad.util.MobileInfoUtil;
import com.bravidor.speedtest.apad.util.NetworkOperate;
import com.bravidor.speedtest.apad.util.SpeedUtil;
import com.bravidor.speedtest.apad.views.DigitalDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

/** The rules the speed pages and the rank request rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Joins value, unit and level into one string, so a single assert checks all three fields.
	 */
	static String shown(float kbs) {
		DisplayEntity entity = SpeedUtil.getFormatData(kbs);
		return entity.value + entity.suffixUnit + "/" + entity.suffixNum;
	}

	@Test
	public void speedsAreShownWithUnitsDecimalsAndLevels() {
		// Each value keeps four digits, so fewer decimals show as the integer part grows. 2048
		// KB/s switches to MB/s, since 2048 / 1024 = 2.000.
		assertEquals("5.000KB/s/3", shown(5));
		assertEquals("42.00KB/s/2", shown(42));
		assertEquals("512.0KB/s/1", shown(512));
		assertEquals("2.000MB/s/3", shown(2048));
		// 1000 KB/s, the edge between the units, reaches the display
		new DigitalDisplay(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
				.displaySpeedValue(1000);
		assertEquals(1, SpeedUtil.getLevel(40));
		assertEquals(2, SpeedUtil.getLevel(60));
		assertEquals(4, SpeedUtil.getLevel(250));
		assertEquals(5, SpeedUtil.getLevel(500));
		assertEquals(6, SpeedUtil.getLevel(900));
		assertEquals(2, SpeedUtil.getTVLevel(499));
		LatencyResult ping = new LatencyResult();
		ping.setMinPing("12.34");
		// The minimum ping "12.34" shows with one decimal and ms. A null result gives "NaN" rather
		// than throwing.
		assertEquals("12.3ms", SpeedUtil.getPing(ping));
		assertEquals("NaN", SpeedUtil.getPing(null));
	}

	static RankResultEntity reply(String json) {
		return RankParser.getEntity(new ByteArrayInputStream(json.getBytes()));
	}

	@Test
	public void rankRepliesFallBackToDefaults() {
		// A reply holding only broke keeps its 5 and takes 1000 as total. Text that is not JSON
		// still yields an entity, with broke 0.
		RankResultEntity partial = reply("{\"broke\":5}");
		assertEquals(1000, partial.getTotal());
		assertEquals(5, partial.getBroke());
		assertEquals(0, reply("not json").getBroke());
	}

	@Test
	public void networkTypesAndCarriers() {
		// getNetworkType reads the type anew on each call. Ethernet gives 3, while bluetooth and
		// -1 both fall to 2.
		NetworkOperate operate = new NetworkOperate(RuntimeEnvironment.getApplication());
		Network.set(ConnectivityManager.TYPE_ETHERNET);
		assertEquals(3, operate.getNetworkType());
		Network.set(ConnectivityManager.TYPE_BLUETOOTH);
		assertEquals(2, operate.getNetworkType());
		Network.set(-1);
		assertEquals(2, operate.getNetworkType());
		assertEquals(1, MobileInfoUtil.getNetworkTypeCodeByIMSI("460021234"));
		assertEquals(256, MobileInfoUtil.getNetworkTypeCodeByIMSI("460031234"));
		// An IMSI as short as "123" still maps to 1, and null gives 0.
		assertEquals(1, MobileInfoUtil.getNetworkTypeCodeByIMSI("123"));
		assertEquals(0, MobileInfoUtil.getNetworkTypeCodeByIMSI(null));
	}
}
