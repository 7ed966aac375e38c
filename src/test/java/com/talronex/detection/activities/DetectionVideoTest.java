/*
 * Tests the video list screen against Backend. Pages of five videos show two to a row, with a
 * load-more footer and pull to refresh. A tap plays a video in VideoActivity and raises the
 * server's play count. A reused row view must drop the earlier row's screenshot. Empty and failed
 * answers are toasted. Tests change the server's "videos" entry to an empty list or null to get
 * those answers, and put the old value back in finally. open() keeps the controller so the @After
 * step can close the screen each test left open.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.DetectionVideoActivity;
import com.talronex.detection.model.DetectionVideoItem;

@RunWith(RobolectricTestRunner.class)
public class DetectionVideoTest {
	private ActivityController<DetectionVideoActivity> controller;

	@Before
	public void start() throws Exception {
		Backend.start();
		ShadowChoreographer.setPaused(true);
		ShadowToast.reset();
	}

	/**
	 * The empty-list test opens two screens; it closes the first itself, so this closes the
	 * second.
	 */
	@After
	public void close() {
		// the first-load flag is static; leaving the screen sets it back
		controller.pause().stop().destroy();
	}

	@Test
	public void pagesLoadRefreshAndATapPlays() throws Exception {
		DetectionVideoActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.detection_video_list);
		// Five videos at two a row make 3 rows, 2 + 2 + 1, after the head and footer are left out.
		waitFor(() -> rows(list) > 0);
		// six videos, five a page, two a row
		assertEquals(3, rows(list));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("公共浴室卫生监督检查", text(row, R.id.video_title_left_tv));
		assertEquals("2015-03-01", text(row, R.id.publish_time_left_tv));
		// The left and right play counts are formatted differently, and each format is pinned as
		// shown.
		assertEquals("播放次数12", text(row, R.id.play_times_left_tv));
		assertEquals("播放次数:8", text(row, R.id.play_times_right_tv));

		getFooter(list).performClick();
		// The sixth video gets a row of its own rather than filling the half-empty third row, so
		// there are 4 rows. The right half of the new row stays invisible.
		waitFor(() -> rows(list) == 4);
		assertEquals(4, rows(list));
		View last = list.getAdapter().getView(4, null, list);
		assertEquals("无证行医的危害", text(last, R.id.video_title_left_tv));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.video_item_right_rl).getVisibility());

		// The refresh reloads page one only, so the rows go back to 3.
		pull(list);
		waitFor(() -> rows(list) == 3);
		assertEquals(3, rows(list));

		// This is the server's own record, so a raised count shows up in it directly.
		Map<String, Object> video = videos().get(0);
		long before = ((Number) video.get("count")).longValue();
		// Tapping the left half of the first row plays the first video.
		list.getAdapter().getView(1, null, list).findViewById(R.id.video_item_left_rl).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.sanitation-portal.example/Hygiene/upload/sp/1.mp4", play.getStringExtra("url"));
		// The count is raised after the tap, off the main thread, so it has to be polled.
		waitFor(() -> ((Number) video.get("count")).longValue() > before);
		assertEquals(before + 1, ((Number) video.get("count")).longValue());
	}

	@Test
	public void aRecycledRowShowsNoOtherVideosScreenshot() throws Exception {
		ListView list = (ListView) open().findViewById(R.id.detection_video_list);
		waitFor(() -> rows(list) > 0);
		((DetectionVideoItem) list.getAdapter().getItem(1)).getVideo1().setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		View row = list.getAdapter().getView(1, null, list);
		list.getAdapter().getView(2, row, list);
		ImageView shot = (ImageView) row.findViewById(R.id.screenshot_left_img);
		assertNull(((BitmapDrawable) shot.getDrawable()).getBitmap());
	}

	@Test
	public void emptyListAndServerFailureAreToasted() throws Exception {
		// put returns the old value so finally can restore it.
		Object videos = Backend.data().put("videos", new ArrayList<Object>());
		try {
			open();
			waitFor(() -> ShadowToast.shownToastCount() > 0);
			assertEquals("无数据", ShadowToast.getTextOfLatestToast());
			// The first screen is closed before the second open so the second starts with a first
			// load again.
			controller.pause().stop().destroy();

			ShadowToast.reset();
			Backend.data().put("videos", null); // the server fails with HTTP 500
			open();
			waitFor(() -> ShadowToast.shownToastCount() > 0);
			assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		} finally {
			Backend.data().put("videos", videos);
		}
	}

	@Test
	public void aFailedLoadMoreCanBeTriedAgain() throws Exception {
		ListView list = (ListView) open().findViewById(R.id.detection_video_list);
		waitFor(() -> rows(list) > 0);
		// The footer fails while videos is null; once the value is restored, the next click must
		// still load page two.
		Object videos = Backend.data().put("videos", null);
		try {
			getFooter(list).performClick();
			waitFor(() -> ShadowToast.shownToastCount() > 0);
		} finally {
			Backend.data().put("videos", videos);
		}
		getFooter(list).performClick();
		waitFor(() -> rows(list) == 4);
		assertEquals(4, rows(list));
	}

	@Test
	public void anEmptyRefreshEndsItsSpinner() throws Exception {
		ListView list = (ListView) open().findViewById(R.id.detection_video_list);
		waitFor(() -> rows(list) > 0);
		// An empty refresh clears the list to 0 rows, and the head's spinner must still be hidden.
		Object videos = Backend.data().put("videos", new ArrayList<Object>());
		try {
			pull(list);
			waitFor(() -> ShadowToast.shownToastCount() > 0);
		} finally {
			Backend.data().put("videos", videos);
		}
		assertEquals(0, rows(list));
		View head = list.getAdapter().getView(0, null, list);
		assertEquals(View.GONE, head.findViewById(R.id.head_progressBar).getVisibility());
	}

	private DetectionVideoActivity open() {
		controller = Robolectric.buildActivity(DetectionVideoActivity.class).setup();
		// setup does not deliver window focus, so it is given here the way a shown window would
		// receive it.
		controller.get().onWindowFocusChanged(true);
		return controller.get();
	}

	/** A pull on the list's head far enough to release a refresh. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
	}

	private static View getFooter(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** Rows of videos, without the list's pull head and load-more foot. */
	private static int rows(ListView list) {
		// There is no null check, so this expects the adapter to be set as soon as the screen
		// opens.
		return list.getAdapter().getCount() - 2;
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> videos() {
		// This is the live list in the server's data; changes the screen causes are seen here.
		return (List<Map<String, Object>>) Backend.data().get("videos");
	}
}
