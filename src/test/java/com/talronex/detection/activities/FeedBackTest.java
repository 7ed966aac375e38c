/*
 * Tests sending feedback against Backend. Sent text is stored by the server and thanked, and then
 * the screen closes. Blank text is refused without storing anything. Having no network gives
 * exactly one toast. HttpUtils.httpRequest reports a state code and a body for each answer. send()
 * polls for a toast because the answer reaches the screen from off the main thread.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.widget.EditText;

import backend.Backend;

import com.talronex.detection.NoNetwork;
import com.talronex.detection.R;
import com.talronex.detection.utils.HttpUtils;
import com.talronex.detection.utils.RequestData;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
	private FeedBackActivity screen;

	@Before
	public void open() throws Exception {
		Backend.start();
		// the spinner's frames would otherwise run the clock on to its 85 s timeout at each idle
		ShadowChoreographer.setPaused(true);
		// submits are debounced for 2 s (wall clock) through a static stamp that outlives a test
		Thread.sleep(2000);
		screen = Robolectric.setupActivity(FeedBackActivity.class);
	}

	@Test
	public void feedbackIsStoredByTheServerAndThanked() throws Exception {
		// This is the server's live list, so its size after sending shows the new entry.
		List<Map<String, Object>> stored = feedbacks();
		int before = stored.size();
		// The "&" checks that the text reaches the server whole.
		send("卫生间的洗手液经常用完 & 无人补充");

		assertEquals("非常感谢您的意见，我们将努力改进！", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, stored.size());
		assertEquals("卫生间的洗手液经常用完 & 无人补充", stored.get(before).get("content"));
		// The screen finishes after a delay shorter than 800 ms of looper clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		int before = feedbacks().size();
		((EditText) screen.findViewById(R.id.editText)).setText("   ");
		screen.findViewById(R.id.checkButton).performClick();
		// No answer is coming, so a short real-time wait and an idle are enough to see the
		// refusal.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("请输入建议!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, feedbacks().size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void networkErrorGivesOneToast() throws Exception {
		NoNetwork.during(new NoNetwork.Action() {
			@Override
			public void run() throws Exception {
				send("没有网络时的建议");
			}
		});

		// Exactly one toast: the failure must not be reported twice.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void anAnswerThatIsNoSuccessGivesNoBodyOfAnEarlierOne() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(RequestData.pageIndex, "1");
		params.put(RequestData.type, "1");
		// A known page answers with state 0.
		assertEquals(0, HttpUtils.httpRequest(params, RequestData.announUrl, RequestData.announInterface, screen).get(HttpUtils.stateCode));

		// The server does not serve this path, so the state is -1. The body is "" and not the data
		// left from the call before.
		HashMap<String, Object> missing = HttpUtils.httpRequest(params, "http://www.app-server.example/Hygiene/phone/none.action", RequestData.conmendUrlInterface, screen);
		assertEquals(-1, missing.get(HttpUtils.stateCode));
		assertEquals("", missing.get(HttpUtils.DATA));
	}

	/** Types the text, submits it and waits for the answer to reach the screen (frames let the queue run). */
	private void send(String text) throws InterruptedException {
		((EditText) screen.findViewById(R.id.editText)).setText(text);
		ShadowToast.reset();
		screen.findViewById(R.id.checkButton).performClick();
		// Gives up after 200 rounds, about 10 s of real time.
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> feedbacks() {
		return (List<Map<String, Object>>) Backend.data().get("feedbacks");
	}
}
