/*
 * Robolectric tests of the questionnaire form posting to the in-process Backend, whose
 * "questionnaires" list is read before and after a send to see whether exactly one entry was
 * added. Each test starts the backend and opens a fresh screen in open. send clicks the send
 * button, then sleeps in real time and idles the main looper in turns until a toast appears, so
 * the request can complete and its posted result can run. A complete form is stored and closes the
 * screen, while a missing answer or no network keeps the screen open.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import backend.Backend;

import com.talronex.detection.NoNetwork;
import com.talronex.detection.R;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
	/**
	 * Ids of the eleven radio groups, one per multiple-choice question; the tests click a child of
	 * each by position.
	 */
	private static final int[] GROUPS = { R.id.group1, R.id.group2, R.id.group3, R.id.group4, R.id.group5,
			R.id.group6, R.id.group7, R.id.group8, R.id.group9, R.id.group10, R.id.group11 };
	private QuestionnaireActivity screen;

	@Before
	public void open() throws Exception {
		Backend.start();
		screen = Robolectric.setupActivity(QuestionnaireActivity.class);
	}

	@Test
	public void answersAreStoredAndThanked() throws Exception {
		int before = questionnaires().size();
		// Child 1 is each group's second option; the stored map below holds it as "2", as q10 and
		// identity show.
		for (int id : GROUPS) {
			((RadioGroup) screen.findViewById(id)).getChildAt(1).performClick();
		}
		// q1 is answered by this separate button rather than a group, and its answer is stored as
		// "4".
		screen.findViewById(R.id.button4).performClick(); // question 1: 不满意
		((EditText) screen.findViewById(R.id.yijian_content)).setText("希望公示检查结果 & 整改情况");
		((EditText) screen.findViewById(R.id.phone_content)).setText("13000000009");
		send();

		assertEquals("感谢您参与问卷调查！", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals(before + 1, questionnaires().size());
		Map<String, Object> stored = questionnaires().get(before);
		assertEquals("4", stored.get("q1"));
		assertEquals("2", stored.get("q10"));
		assertEquals("2", stored.get("identity"));
		assertEquals("希望公示检查结果 & 整改情况", stored.get("opinion"));
		assertEquals("13000000009", stored.get("phone"));
		// Email was never typed, so it is stored as the empty string rather than left out.
		assertEquals("", stored.get("email"));
	}

	@Test
	public void unansweredQuestionIsRefused() throws Exception {
		int before = questionnaires().size();
		for (int i = 0; i < GROUPS.length; i++) {
			// Every group but index 6, the seventh, gets its first option, leaving exactly one
			// question unanswered.
			if (i != 6) {
				((RadioGroup) screen.findViewById(GROUPS[i])).getChildAt(0).performClick();
			}
		}
		send();

		assertEquals("请完成所有选择题", ShadowToast.getTextOfLatestToast());
		// Waits in real time so that any request that had been sent would have reached the backend
		// before the count is compared.
		Thread.sleep(300);
		assertEquals(before, questionnaires().size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void noNetworkKeepsTheForm() throws Exception {
		for (int id : GROUPS) {
			((RadioGroup) screen.findViewById(id)).getChildAt(0).performClick();
		}
		NoNetwork.during(new NoNetwork.Action() {
			@Override
			public void run() throws Exception {
				send();
			}
		});
		// The form stays open after the failure, so the user keeps the answers already chosen.
		assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	private void send() throws InterruptedException {
		// Reset first so the loop below waits for this send's toast and not one left from earlier.
		ShadowToast.reset();
		screen.findViewById(R.id.send).performClick();
		// At most 200 rounds, 10 s of real sleep, stopping at the first toast; running out does
		// not fail here, the test's assertions do.
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> questionnaires() {
		// Backend.data is read live, so this list grows as questionnaires are stored; the cast
		// assumes a list of maps under that key.
		return (List<Map<String, Object>>) Backend.data().get("questionnaires");
	}
}
