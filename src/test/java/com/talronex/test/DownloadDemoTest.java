/*
 * Runs the JSON download queue against a backend started before each test. One test opens the demo
 * screen, waits for the four document toasts it shows without any click, and taps the button to
 * get a fifth. Each toast is then compared with a fresh request for the same document. The other
 * two tests drive the dispatcher directly with one worker: one checks that an upgraded task runs
 * ahead of those still waiting, the other that a 404 is reported and the next task still runs.
 * Listener callbacks write into a list the test reads, and a static latch can hold the received
 * callback until the test releases it.
 */
package com.talronex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;

import backend.Backend;

import com.talronex.detection.R;
import com.talronex.tool.down.request.json.JsonDownloadListener;
import com.talronex.tool.down.request.json.JsonTask;
import com.talronex.tool.down.request.json.JsonTaskDispatcher;

@RunWith(RobolectricTestRunner.class)
public class DownloadDemoTest {
	/**
	 * Request URL without the id; each test appends an id such as "100".
	 */
	private static final String DOC = "http://oa-server.example:20980/mobileOA/test/getFWInfo?document_id=";

	@Before
	public void start() throws Exception {
		// Every request in these tests, including the direct ones in shown, needs this backend
		// running.
		Backend.start();
	}

	@Test
	public void queuedRequestsAndTheButtonsOneEachShowTheirDocument() throws Exception {
		MainActivity screen = Robolectric.setupActivity(MainActivity.class);
		// The screen queues four documents by itself, so four toasts appear before any click.
		shown("100", "200", "300", "400");

		screen.findViewById(R.id.startDownload_Btn).performClick();
		shown("100", "200", "300", "400", "500");
		// the results stay inside the app
		assertTrue(shadowOf(screen.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void anUpgradedTaskRunsBeforeTheOthersWaiting() throws Exception {
		List<String> events = new ArrayList<String>();
		JsonTaskDispatcher dispatcher = JsonTaskDispatcher.getInstance();
		// With one worker the tasks run one at a time, so the order of the events reflects the
		// queue order.
		dispatcher.init(1);
		// the first result is held until the upgrade is made, so the others are still waiting
		hold = new CountDownLatch(1);
		dispatcher.addTaskToQueue(Arrays.asList(task(DOC + "100", events), task(DOC + "200", events),
				task(DOC + "300", events), task(DOC + "400", events)));
		// Made while the first task is held in its callback, so "300" moves ahead of "200" and
		// "400", which are still waiting.
		dispatcher.upgradTaskPriority(DOC + "300");
		hold.countDown();
		// Polls for up to 200 × 50 ms, that is 10 s. If fewer events arrive, the assertion below
		// fails on them.
		for (int i = 0; i < 200 && events.size() < 4; i++) {
			Thread.sleep(50);
		}
		// Second event, after "100"; the assertion message shows the event itself.
		assertTrue(events.get(1), events.get(1).contains("\"300\""));
	}

	@Test
	public void aRequestTheServerRefusesIsReportedAndTheNextStillRuns() throws Exception {
		final List<String> events = new ArrayList<String>();
		JsonTaskDispatcher dispatcher = JsonTaskDispatcher.getInstance();
		dispatcher.init(1);
		dispatcher.addTaskToQueue(Arrays.asList(task("http://oa-server.example:20980/mobileOA/test/none", events),
				task(DOC + "300", events)));
		for (int i = 0; i < 200 && events.size() < 2; i++) {
			Thread.sleep(50);
		}
		// The unknown path is answered with 404 and reported through onErrorEvent(String). The
		// second task still runs after it.
		assertEquals("error 404", events.get(0));
		assertTrue(events.get(1), events.get(1).startsWith("received") && events.get(1).contains("\"300\""));
	}

	/**
	 * Starts at a count of 0, so await returns at once. It holds callbacks only in a test that
	 * replaces it with a count of 1.
	 */
	private static CountDownLatch hold = new CountDownLatch(0);

	private static JsonTask task(String url, final List<String> events) {
		JsonTask t = new JsonTask(url);
		t.setDownloadListener(new JsonDownloadListener() {
			public void onReceivedEvent(String result) {
				try {
					// Blocks the thread that delivers the result until the test counts the latch
					// down.
					hold.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				events.add("received " + result);
			}

			public void onErrorEvent(String code) {
				events.add("error " + code);
			}

			public void onErrorEvent(Exception e) {
				events.add("error " + e);
			}

			public void onStartEvent() {
			}

			public void onRestartEvent() {
			}

			public void onTimeOutEvent() {
			}
		});
		return t;
	}

	/** Waits for the screen's result toasts; each holds the server's answer for its document. */
	private static void shown(String... ids) throws Exception {
		// Each round idles the main looper so that toasts posted from worker threads are shown and
		// counted.
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() < ids.length; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(ids.length, ShadowToast.shownToastCount());
		for (String id : ids) {
			// Asks the backend for the document again. The "\\A" delimiter reads the whole body as
			// one token.
			HttpURLConnection c = (HttpURLConnection) new URL(DOC + id).openConnection();
			String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			// Both the id and the exact toast text must match; on failure the message is the
			// server's answer.
			assertTrue(answer, answer.contains("\"document_id\":\"" + id + "\"") && ShadowToast.showedToast(answer));
		}
	}
}
