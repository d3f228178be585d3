package com.bravidor.speedtest.apad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper, with short real sleeps for the app's worker threads, until a
 * condition holds or a deadline passes.
 */
public final class Looping {

	private Looping() {
	}

	public static void until(BooleanSupplier condition, int seconds) {
		long deadline = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("not reached within " + seconds + " s");
			}
			run(50);
		}
	}

	/** Idles the main looper for about the given real time. */
	public static void run(int millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
	}
}
