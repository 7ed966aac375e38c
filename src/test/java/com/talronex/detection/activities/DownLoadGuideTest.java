/*
 * Walks from the home screen to the download screen, then into two guides. Each guide lists three
 * documents, and opening one must show its title and the right section views. open() waits out the
 * screen's guard, taps a guide, and builds the list screen from the started intent. It then checks
 * the guide's title and row count and builds the document screen the chosen row starts.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.Home;
import com.talronex.detection.R;

@RunWith(RobolectricTestRunner.class)
public class DownLoadGuideTest {

	@Test
	public void eachGuideListsItsDocumentsAndOpensOneWithItsSections() throws Exception {
		// Home.tap returns the intent the home screen started for the tapped view, which opens the
		// download screen.
		Intent next = Home.tap(Home.open(), R.id.imageView2);
		DownLoadActivity documents = Robolectric.buildActivity(DownLoadActivity.class, next).setup().get();

		// Row 1 of the approval guide opens DownContentActivity, which shows its fourth section
		// and hides its fifth title.
		Activity verify = open(documents, R.id.relative1, "行政审批事项指南", 1);
		assertEquals(DownContentActivity.class, verify.getClass());
		assertEquals("公共场所卫生许可（延续）", text(verify, R.id.detection_main_text));
		assertEquals("一、办理依据", text(verify, R.id.title1));
		assertEquals(View.VISIBLE, verify.findViewById(R.id.content4).getVisibility());
		assertEquals(View.GONE, verify.findViewById(R.id.title5).getVisibility());

		// Row 0 of the service guide opens a different screen class, and that document hides its
		// fourth section.
		Activity service = open(documents, R.id.relative2, "行政服务事项指南", 0);
		assertEquals(DownServiceContentActivity.class, service.getClass());
		assertEquals("卫生投诉举报受理", text(service, R.id.detection_main_text));
		assertEquals("一、受理范围", text(service, R.id.title1));
		assertEquals(View.GONE, service.findViewById(R.id.content4).getVisibility());
	}

	/** Taps a guide (after the screen's 1 s guard), checks its list and opens the document at row. */
	@SuppressWarnings("unchecked")
	private static Activity open(DownLoadActivity documents, int guide, String title, int row) throws Exception {
		Thread.sleep(1000);
		documents.findViewById(guide).performClick();
		DownLoadDetailActivity list = Robolectric
				.buildActivity(DownLoadDetailActivity.class, shadowOf(documents).getNextStartedActivity()).setup().get();
		assertEquals(title, text(list, R.id.detection_main_text));
		ListView rows = (ListView) list.findViewById(R.id.questionlist);
		assertEquals(3, rows.getCount());
		// A null view works here because the list's click handling uses only the position.
		rows.performItemClick(null, row, row);
		Intent next = shadowOf(list).getNextStartedActivity();
		// The class is loaded by the name in the intent, so one helper can build whichever screen
		// the row starts.
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
				.setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
