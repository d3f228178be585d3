/*
 * Test helper that sets the active network reported by Robolectric's ConnectivityManager. It then
 * broadcasts CONNECTIVITY_ACTION so that the app's receivers read it again.
 */
package com.bravidor.speedtest.apad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Sets the network Robolectric reports, and tells the app it changed. */
public final class Network {

	private Network() {
	}

	public static void set(int type) {
		// A negative type means no network, so the active info is set to null; any other value is
		// a connected network of that ConnectivityManager type.
		NetworkInfo info = type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
						true, NetworkInfo.State.CONNECTED);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
