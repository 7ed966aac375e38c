/*
 * Robolectric tests of the settings screen's rows: three rows start other screens, one checks for
 * updates behind a spinner popup, and one shares to a platform picked from a dialog. open pauses
 * the choreographer and waits a second before building each screen, since the rows' debounce stamp
 * is static and counted in wall-clock time. Tests that need no network clear the active network on
 * the ConnectivityManager before clicking.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.PopupWindow;

import com.talronex.detection.R;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	private SetupActivity screen;

	@Before
	public void open() throws Exception {
		// the spinner's frames would otherwise run the clock on to its 85 s end at each idle
		ShadowChoreographer.setPaused(true);
		// the rows share a 1 s debounce (wall clock) through a static stamp that outlives a test
		Thread.sleep(1000);
		screen = Robolectric.setupActivity(SetupActivity.class);
	}

	@Test
	public void rowsOpenFeedbackAboutAndTermsOneTapAtATime() throws Exception {
		click(R.id.setupbt1);
		assertEquals(FeedBackActivity.class.getName(), started());
		// a second tap within the second opens nothing
		click(R.id.setupbt3);
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Waiting out the full second opens the rows to taps again.
		Thread.sleep(1000);
		click(R.id.setupbt3);
		assertEquals(AboutUsActivity.class.getName(), started());
		Thread.sleep(1000);
		click(R.id.setupbt4);
		assertEquals(ServiceTerm.class.getName(), started());
	}

	@Test
	public void updateCheckShowsTheSpinnerThenNewest() {
		// With the network present the row shows the spinner popup at once and answers later.
		click(R.id.setupbt5);
		PopupWindow spinner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(spinner.isShowing());
		// a frame lets the popup's first layout run; the answer is queued behind it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertFalse(spinner.isShowing());
	}

	@Test
	public void updateCheckWithoutNetworkAsksForIt() {
		noNetwork();
		click(R.id.setupbt5);

		// No popup was created at all, so the network check comes before the spinner.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOnAPickedPlatformReportsSuccessOrFailure() throws Exception {
		share();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		noNetwork();
		// share was tapped less than a second ago, so this waits out the debounce before tapping
		// again.
		Thread.sleep(1000);
		share();
		assertEquals("分享失败1", ShadowToast.getTextOfLatestToast());
	}

	private void share() {
		click(R.id.setupbt2);
		// Picks the first platform in the list dialog the share row opened; idle then runs the
		// posted result that raises the toast.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	private String started() {
		// Throws a NullPointerException if the click started nothing, so call it only after a tap
		// expected to open a screen.
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	private void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
