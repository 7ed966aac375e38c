/*
 * Tests of the question-and-answer screens, opened through a home-screen tap so that the guides
 * are in SingleData. A topic lists its questions and opens an answer in place. A topic opened with
 * an empty guide map shows its no-content view. A keyword typed into the search field filters
 * questions live or shows a no-match notice. The back button closes an open answer before it
 * closes the screen.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.Home;
import com.talronex.detection.R;
import com.talronex.detection.utils.SingleData;

@RunWith(RobolectricTestRunner.class)
public class AskAndQuestionTest {
	private AskAndQuestionActivity ask;

	@Before
	public void open() throws Exception {
		// Home.tap waits until the guides have reached SingleData, which the topic screens read.
		Intent next = Home.tap(Home.open(), R.id.imageView8);
		ask = Robolectric.buildActivity(AskAndQuestionActivity.class, next).setup().get();
	}

	@Test
	public void aTopicListsItsQuestionsAndOpensAnAnswer() throws Exception {
		// topic taps share a 1 s guard (a static stamp)
		Thread.sleep(1000);
		ask.findViewById(R.id.qestionview1).performClick();
		QuestionActivity topic = Robolectric.buildActivity(QuestionActivity.class, shadowOf(ask).getNextStartedActivity())
				.setup().get();

		assertEquals("健康家居生活篇", text(topic, R.id.detection_main_text));
		ListView list = (ListView) topic.findViewById(R.id.questionlist);
		assertEquals(3, list.getCount());
		assertEquals(View.GONE, topic.findViewById(R.id.no_content).getVisibility());
		// The answer replaces the list in the same screen, and back returns to the list instead of
		// finishing.
		list.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, topic.findViewById(R.id.content).getVisibility());
		assertEquals("新装修的房子多久可以入住？", text(topic, R.id.textTitle));
		assertEquals("新装修房屋应充分通风，一般3个月以上，经室内空气检测合格后再入住。", text(topic, R.id.textContent));

		topic.findViewById(R.id.detection_main_back).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, topic.findViewById(R.id.content).getVisibility());
	}

	@Test
	public void aTopicOpenedBeforeTheGuidesLoadedSaysItHasNoContent() {
		// An empty guide map stands for guides that have not loaded yet.
		SingleData.getInstane().setAskMap(new HashMap<Integer, Object>());
		// Builds the topic intent directly, with the viewId extra the topic screen reads.
		Intent intent = new Intent(ask, QuestionActivity.class).putExtra("viewId", R.id.qestionview2);
		QuestionActivity topic = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();

		assertEquals(View.VISIBLE, topic.findViewById(R.id.no_content).getVisibility());
	}

	@Test
	public void aKeywordListsTheMatchingQuestionsOrSaysNothingMatches() {
		EditText search = (EditText) ask.findViewById(R.id.searchArea);
		ListView list = (ListView) ask.findViewById(R.id.questionlist);
		// Setting the text alone runs the search, so no button is pressed.
		search.setText("卫生许可");

		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, ask.findViewById(R.id.scrollView).getVisibility());
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, ask.findViewById(R.id.answerContent).getVisibility());
		assertEquals("卫生许可证有效期多久？", text(ask, R.id.textTitle));
		ask.findViewById(R.id.detection_main_back).performClick();
		assertEquals(View.GONE, ask.findViewById(R.id.answerContent).getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());

		// A keyword with no match hides the list and puts the keyword into the notice.
		search.setText("火星");
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("抱歉，没有找到与\"火星\"相关的内容，请重新输入查询条件。", text(ask, R.id.notifyView));
	}

	@Test
	public void backClosesAScreenOpenedAfterOneLeftWithAnAnswerOpen() {
		((EditText) ask.findViewById(R.id.searchArea)).setText("卫生许可");
		((ListView) ask.findViewById(R.id.questionlist)).performItemClick(null, 1, 1);
		// The first screen is left with an answer open. A new screen with the same intent must
		// finish on back, so the open-answer state must not carry over to it.
		AskAndQuestionActivity again = Robolectric.buildActivity(AskAndQuestionActivity.class, ask.getIntent()).setup().get();

		again.findViewById(R.id.detection_main_back).performClick();
		assertTrue(again.isFinishing());
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
