/*
 * Robolectric tests of the location flow in TabActivity. The shadow LocationManager is given a
 * network fix, the service TabActivity asked for is created and started by hand, and a finished
 * test is passed to OnSpeedTestFinish. finishTestAt waits first for the latitude stored in
 * CommonPreferenceDao and then for HisDataDao to hold one record. Each test then checks what the
 * flow put into the RankEntity and into the saved record.
 */
package com.bravidor.speedtest.apad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.bravidor.speedtest.apad.activity.LocationService;
import com.bravidor.speedtest.apad.activity.TabActivity;
import com.bravidor.speedtest.apad.bean.RankEntity;
import com.bravidor.speedtest.apad.bean.SpeedEntity;
import com.bravidor.speedtest.apad.dao.CommonPreferenceDao;
import com.bravidor.speedtest.apad.dao.HisDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * TabActivity's LocationService saves the network position and its address, which the result
 * page's rank request and saved record then carry.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/** Starts TabActivity and the service it asks for, at this position; returns the saved record. */
	static SpeedEntity finishTestAt(double lat, double lng, RankEntity rank) {
		TabActivity activity = Robolectric.setupActivity(TabActivity.class);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		// Robolectric only records service starts, so the intent TabActivity sent is taken here
		// and the service is run by hand with it.
		Intent intent = shadowOf(activity).getNextStartedService();
		Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
		CommonPreferenceDao prefs = new CommonPreferenceDao(activity);
		// The latitude reads 0 until the service saves one; the extra second of looping gives its
		// other saves time to run.
		Looping.until(() -> prefs.readFloatData("lat") != 0, 5);
		Looping.run(1000);

		rank.setDownSpeed(500);
		// The date is null and the rank's download speed, 500, matches the record's 500.0KB/s.
		activity.OnSpeedTestFinish(new SpeedEntity(0, null, "1.0ms", "500.0KB/s", "300.0KB/s", 0), rank);
		HisDataDao dao = new HisDataDao(activity);
		// A 15 s deadline allows for the rank request made before the record is saved.
		Looping.until(() -> dao.getAllHisData().size() == 1, 15);
		assertTrue(SpeedTestTest.text(activity.getWindow().getDecorView(), R.id.broke).endsWith("人"));
		return dao.getAllHisData().get(0);
	}

	@Test
	public void theResultCarriesTheSavedPositionAndAddress() {
		RankEntity rank = new RankEntity();
		SpeedEntity saved = finishTestAt(39.9, 116.4, rank);
		// Compared with a tolerance, since the rank holds the position as floats.
		assertEquals(39.9f, rank.getLat(), 0.001);
		assertEquals(116.4f, rank.getLng(), 0.001);
		assertEquals("位置(39.9,116.4)", saved.getLocation());
	}

	@Test
	public void withoutAnAddressTheResultIsStillSaved() {
		// The stand-in geocoder finds nothing for a position off the globe.
		SpeedEntity saved = finishTestAt(95, 116.4, new RankEntity());
		// Latitude 95 lies outside the valid −90..90 range, so no address is found and the record
		// holds the no-address text, while the speeds are still saved as given.
		assertEquals("无法获取当前地理位置", saved.getLocation());
		assertEquals("500.0KB/s", saved.getDownloadSpeed());
	}
}
