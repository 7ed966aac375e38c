/*
 * Robolectric tests that follow the legal-publicity screen's play buttons through to the video
 * screen. A click queues an intent whose "url" extra is read back, and a real VideoActivity is
 * then built from that same intent. The first test checks that the URL reaches the VideoView and
 * that no toast appears. The second clears the active network before the video screen is built and
 * expects its network toast.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.VideoView;

import com.talronex.detection.R;

@RunWith(RobolectricTestRunner.class)
public class LegalProgadTest {

	@Test
	public void playButtonOpensItsVideo() throws Exception {
		// the four buttons share a 1 s guard kept in a static stamp
		Thread.sleep(1000);
		LegalProgadActivity legal = Robolectric.setupActivity(LegalProgadActivity.class);
		legal.findViewById(R.id.playBt3).performClick();
		// getNextStartedActivity pops the intent the click queued; the activity is not launched by
		// it, so the test builds VideoActivity from that intent itself.
		Intent play = shadowOf(legal).getNextStartedActivity();
		assertEquals("http://www.videos.example/video/ffxy.mp4", play.getStringExtra("url"));

		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
		assertEquals("http://www.videos.example/video/ffxy.mp4",
				shadowOf((VideoView) video.findViewById(R.id.surfaceView1)).getVideoURIString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkIsToldWhenAVideoOpens() throws Exception {
		Thread.sleep(1000);
		LegalProgadActivity legal = Robolectric.setupActivity(LegalProgadActivity.class);
		legal.findViewById(R.id.playBt).performClick();
		Intent play = shadowOf(legal).getNextStartedActivity();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Cleared after the play click and before VideoActivity is set up, so the check the video
		// screen makes while being set up finds no network.
		shadowOf(cm).setActiveNetworkInfo(null);

		Robolectric.buildActivity(VideoActivity.class, play).setup();
		assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
	}
}
