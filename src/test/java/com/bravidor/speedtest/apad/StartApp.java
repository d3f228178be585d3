/*
 * Launches an activity chosen by name on a 1024x600 landscape screen, with native graphics so
 * drawing gives real pixels. It creates each service the activity asked to start, then sends the
 * given keys if any, and runs the main looper for a while. Last, it prints the visible non-empty
 * texts and saves a PNG of the window.
 */
package com.bravidor.speedtest.apad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: on wifi, launches an activity (-Dactivity,
 * TabActivity by default) as the launcher would, starts the services it asks for, presses the D-pad keys given
 * in -Dkeys (e.g. DPAD_RIGHT,ENTER) after the network check, runs the main looper for -Dseconds,
 * then prints the texts on screen and saves target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land")
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		String name = System.getProperty("activity", "TabActivity");
		Class<? extends Activity> type = (Class<? extends Activity>) Class
				.forName("com.bravidor.speedtest.apad.activity." + name);
		Network.set(ConnectivityManager.TYPE_WIFI);
		Activity activity = Robolectric.setupActivity(type);
		// Robolectric only records startService calls. Each recorded intent is taken in order, and
		// its service is built, created and given one start command until none are left.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedService()) != null;) {
			Class<? extends Service> service = (Class<? extends Service>) Class
					.forName(intent.getComponent().getClassName());
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
		String keys = System.getProperty("keys", "");
		if (!keys.isEmpty()) {
			// Keys are sent only after 3000 of looping, so the network check has run first.
			Looping.run(3000);
			for (String key : keys.split(",")) {
				// Each key name is trimmed and given the KEYCODE_ prefix, so "DPAD_RIGHT, ENTER"
				// works; an unknown name gives KEYCODE_UNKNOWN.
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.trim());
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				Looping.run(300);
			}
		}
		Looping.run(Integer.getInteger("seconds", 5) * 1000);

		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the laid-out size of the decor view, and draw paints the whole view
		// tree into it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first. A hidden view, or one with no visible rectangle, is skipped
	 * along with all its children; disabled texts are marked "(disabled)".
	 */
	private static void printTexts(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			TextView text = (TextView) view;
			System.out.println("text: " + text.getText() + (text.isEnabled() ? "" : " (disabled)"));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
