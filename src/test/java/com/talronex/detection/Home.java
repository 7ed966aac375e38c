package com.talronex.detection;

import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.robolectric.Robolectric;

import android.content.Intent;

import com.talronex.detection.utils.SingleData;

/** Test helper: the home screen, and a tap on one of its tiles. */
public class Home {

	/**
	 * setup() runs create, start and resume, so the tiles take clicks at once.
	 */
	public static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Taps the tile once the 1 s guard (a static stamp that an earlier tap may still hold) has
	 * passed, waits until the tap's threads have put the guides in SingleData and returns the
	 * intent of the screen it started (null if none).
	 */
	public static Intent tap(MainActivity home, int tile) throws InterruptedException {
		SingleData data = SingleData.getInstane();
		// Cleared first, so the wait below sees this tap's guides and not an earlier tap's.
		data.setAskMap(new HashMap<Integer, Object>());
		data.setGuide_virify(null);
		Thread.sleep(1000);
		home.findViewById(tile).performClick();
		// Waits at most 200 × 10 ms = 2 s for 8 ask entries and the verify guide, then goes on
		// either way.
		for (int i = 0; i < 200 && (data.getAskMap().size() < 8 || data.getGuide_virify() == null); i++) {
			Thread.sleep(10);
		}
		// Null when the tap started no activity.
		return shadowOf(home).getNextStartedActivity();
	}
}
