/*
 * Tests the notices screen against the local Backend server. It covers tabs of paged lists, a
 * footer that loads the next page, pull to refresh, a per-tab copy kept in shared preferences, a
 * detail view with an outside link, and timeout and no-network toasts. Loads answer off the main
 * thread, so the tests poll with waitFor, which sleeps real time and idles the main looper in
 * turns. Row positions are 1-based because position 0 is the pull head, and the adapter's last
 * position is the load-more footer.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.talronex.detection.NoNetwork;
import com.talronex.detection.R;
import com.talronex.detection.model.DetectionAdInfo;
import com.talronex.detection.utils.SingleData;

@RunWith(RobolectricTestRunner.class)
public class DetectionAdTest {

	@Before
	public void start() throws Exception {
		// The server must be running before a screen opens, because the screen asks for its first
		// page during setup.
		Backend.start();
		// With frames paused, idling the looper runs posted tasks but lets no spinner animation
		// carry the clock on to its timeout.
		ShadowChoreographer.setPaused(true);
		// a new process: nothing fetched yet
		SingleData.getInstane().setAdList(new ArrayList<DetectionAdInfo>());
		// the back and link buttons share a 1 s guard kept in a static stamp
		Thread.sleep(1000);
	}

	@Test
	public void tabsPagesCacheAndDetail() throws Exception {
		DetectionAdActivity screen = Robolectric.setupActivity(DetectionAdActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.ad_list);
		// This lets the request posted during setup start before polling begins.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> rows(list) > 0);
		// six notices of type 1, five a page
		assertEquals(5, rows(list));
		// The list shows a short month-day date, while the detail view shows the full date and
		// time.
		assertEquals("关于开展公共场所卫生专项检查的通告", text(row(list, 1), R.id.ad_title));
		assertEquals("03-08", text(row(list, 1), R.id.ad_time));

		// Page two holds one more notice, so the list grows from five to six.
		footer(list).performClick();
		waitFor(() -> rows(list) == 6);
		assertEquals("2014年公共场所卫生信誉度等级公示", text(row(list, 6), R.id.ad_title));
		// A refresh reloads only page one, so six rows fall back to five.
		pull(list);
		waitFor(() -> rows(list) == 5);
		assertEquals(5, rows(list));

		// The second tab's type has two notices.
		screen.findViewById(R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> rows(list) == 2);
		assertEquals("卫生监督员进社区宣传", text(row(list, 1), R.id.ad_title));
		// The tab's answer is kept in the preferences file under this key, so it can be shown
		// before the next answer arrives.
		assertTrue(prefs(screen).getString("DYNIMIC", "").contains("查处一批无证行医行为"));
		// back on tab 1 its saved list shows before the new one comes
		screen.findViewById(R.id.button1).performClick();
		// This is checked right after the click with no idle, so the five rows can only come from
		// the saved copy.
		assertEquals(5, rows(list));
		assertEquals("游泳场所开放前卫生检测安排", text(row(list, 2), R.id.ad_title));

		// Position 2 is the second notice; this one has a link, so the link button shows.
		list.performItemClick(row(list, 2), 2, 2);
		assertEquals("播报详情", text(screen.getWindow().getDecorView(), R.id.detection_main_text));
		assertEquals("游泳场所开放前卫生检测安排", text(screen.getWindow().getDecorView(), R.id.textTitle));
		assertEquals("2015-03-06 10:00", text(screen.getWindow().getDecorView(), R.id.time));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gotoPage).getVisibility());
		screen.findViewById(R.id.gotoPage).performClick();
		Intent link = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.app-server.example/Hygiene/notice/102.html", link.getDataString());

		// A null event is enough here; back closes the detail view and shows the list again rather
		// than leaving the screen.
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.VISIBLE, list.getVisibility());
		list.performItemClick(row(list, 1), 1, 1);
		// The first notice has no link, so its detail view hides the link button.
		assertEquals(View.GONE, screen.findViewById(R.id.gotoPage).getVisibility());
	}

	@Test
	public void aTabOfSeveralPagesAfterOneOfOnePageLoadsMore() throws Exception {
		DetectionAdActivity screen = Robolectric.setupActivity(DetectionAdActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.ad_list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> rows(list) > 0);
		screen.findViewById(R.id.button2).performClick();
		loaded(screen);
		screen.findViewById(R.id.button1).performClick();
		loaded(screen);

		secondPageLoads(list);
	}

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
		DetectionAdActivity screen = Robolectric.setupActivity(DetectionAdActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.ad_list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> rows(list) > 0);
		NoNetwork.during(new NoNetwork.Action() {
			@Override
			public void run() throws Exception {
				ShadowToast.reset();
				footer(list).performClick();
				waitFor(() -> ShadowToast.shownToastCount() > 0);
			}
		});

		secondPageLoads(list);
	}

	@Test
	public void everyUnansweredRequestTimesOut() throws Exception {
		// Frames run here so the spinner can reach its timeout.
		ShadowChoreographer.setPaused(false); // frames turn the spinner on to its timeout
		// Two rounds check that the timeout fires again for a second request, not only for the
		// first.
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			synchronized (Backend.data()) { // the server answers nothing meanwhile
				Robolectric.setupActivity(DetectionAdActivity.class);
				// 44 s of looper clock carries the spinner past the screen's request timeout while
				// the server holds no answer.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
			}
			assertEquals("请求超时！", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void noNetworkIsToasted() throws Exception {
		NoNetwork.during(new NoNetwork.Action() {
			@Override
			public void run() throws Exception {
				ShadowToast.reset();
				DetectionAdActivity screen = Robolectric.setupActivity(DetectionAdActivity.class);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				waitFor(() -> ShadowToast.shownToastCount() > 0);
				assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
				// The back button stays usable after the failure.
				assertTrue(screen.findViewById(R.id.detection_main_back).isEnabled());
			}
		});
	}

	/** Waits for the page a tab asked for (its progress bar goes when the answer comes). */
	/** The footer loads type 1's second page: its one notice after the first five. */
	private static void secondPageLoads(ListView list) throws Exception {
		// The footer click must bring in a sixth notice, the one on the second page.
		footer(list).performClick();
		waitFor(() -> rows(list) == 6);
		assertEquals(6, rows(list));
		assertEquals("2014年公共场所卫生信誉度等级公示", text(row(list, 6), R.id.ad_title));
	}

	private static void loaded(DetectionAdActivity screen) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The tab's progress bar goes away once its answer has been shown.
		waitFor(() -> screen.findViewById(R.id.progressBar_02).getVisibility() == View.GONE);
	}

	private static android.content.SharedPreferences prefs(Context context) {
		// Mode 0 is private mode, and the file name matches the one the screen writes its tab
		// copies to.
		return context.getApplicationContext().getSharedPreferences("SHAREPREFERENCE_NAME1", 0);
	}

	/** A pull on the list's head far enough to release a refresh. */
	private static void pull(ListView list) {
		// All four events share the down time t, so they make one gesture. It is a drag from y 10
		// to 900, released at 900.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
	}

	/** Row n (1-based: position 0 is the pull head). */
	private static View row(ListView list, int n) {
		// Asking the adapter directly with no view to reuse builds a fresh row, so no layout is
		// needed.
		return list.getAdapter().getView(n, null, list);
	}

	private static View footer(ListView list) {
		return row(list, list.getAdapter().getCount() - 1);
	}

	private static int rows(ListView list) {
		// Before the first answer there is no adapter, which counts as 0. Otherwise the head and
		// footer are taken off, so 7 adapter items make 5 notices.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 200 rounds of 50 ms sleep and 20 ms idle, about 10 s of real time. It
		// returns quietly when time runs out, so the assertion that follows reports the failure.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
