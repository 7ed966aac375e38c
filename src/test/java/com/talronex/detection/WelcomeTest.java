/*
 * Walks the welcome pages to the last of the four, taps its go button and checks that the welcome
 * screen finishes and starts the home screen. It then builds the home screen from that intent and
 * checks its two tile pages, their two indicator dots, the three-item banner gallery with three
 * dots, and that the white dot follows the current tile page.
 */
package com.talronex.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.talronex.detection.activities.welcomepage.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void goOnTheLastWelcomePageOpensTheHomeWithItsTilePagesAndBanner() {
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.vPager);
		assertEquals(4, pages.getAdapter().getCount());
		// Pages 1 to 3 are shown in turn, idling each time, so the last page's go button is
		// reached the way a user would reach it.
		for (int i = 1; i < 4; i++) {
			pages.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		welcome.findViewById(R.id.icon_go).performClick();

		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();

		ViewPager tiles = (ViewPager) home.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.viewGroup);
		assertEquals(2, tiles.getAdapter().getCount());
		assertEquals(2, dots.getChildCount());
		assertEquals(3, ((Gallery) home.findViewById(R.id.gallery)).getCount());
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.viewGroup_top)).getChildCount());
		// The first dot starts white for page 0; after switching to page 1 it turns gray and the
		// second one turns white.
		assertEquals(R.drawable.coinwhite_new, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		tiles.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.coingray, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.coinwhite_new, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
	}
}
