/*
 * Robolectric tests of rating place 7, starting from its detail screen so that the rating screen
 * gets the exact intent the detail starts. A rating is posted to the in-process Backend, whose
 * "place:7" reputation entry holds the server counts. On success the count in the shipped database
 * rises too. rate clicks a button and pumps the looper until the answering toast appears, and
 * count reads a server field before and after to show whether it moved.
 */
package com.talronex.detection.activities.detectionactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.Backend;

import com.talronex.detection.NoNetwork;
import com.talronex.detection.R;
import com.talronex.detection.db.ShippedDb;
import com.talronex.detection.db.dbService.SanitationRateService;

/** Rating a place from its detail, good or bad with causes, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SanitationRateEvaluateActivityTest {
	/**
	 * Kept as a controller so the good-rating test can pause and resume the detail and see its
	 * refreshed count.
	 */
	private ActivityController<DetectionDetailActivity> detail;
	private SanitationRateEvaluateActivity rating;

	@Before
	public void openRatingOfPlace7() throws Exception {
		Backend.start();
		ShippedDb.install(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionDetailActivity.class);
		intent.putExtra("name", "中心宾馆");
		intent.putExtra("address", "福田区中心路1号");
		intent.putExtra("RankTag", "B");
		// These extras pick the place whose rating id is 7, as the checks against id "7" and
		// "place:7" below show.
		intent.putExtra("type", 4);
		detail = Robolectric.buildActivity(DetectionDetailActivity.class, intent).setup();
		detail.get().findViewById(R.id.evaluate_lay).performClick();
		Intent next = shadowOf(detail.get()).getNextStartedActivity();
		// Confirms the evaluate row opens the rating screen before building the screen from that
		// intent.
		assertEquals(SanitationRateEvaluateActivity.class.getName(), next.getComponent().getClassName());
		rating = Robolectric.buildActivity(SanitationRateEvaluateActivity.class, next).setup().get();
	}

	@Test
	public void goodRatingRaisesTheCountOnServerInDbAndOnTheDetail() throws Exception {
		long onServer = count("goodReputation");
		rate(R.id.good_evaluate_lay);

		assertEquals("谢谢您的评价！", ShadowToast.getTextOfLatestToast());
		assertTrue(rating.isFinishing());
		assertEquals(onServer + 1, count("goodReputation"));
		// The database count goes from 3, the value the refused rating leaves untouched, to 4.
		assertEquals(4, SanitationRateService.getInstance(rating).getSanitationRateById("7").getGood_reputation().intValue());
		// Pausing and resuming the detail makes it read the counts again, showing 4 beside the
		// unchanged bad count of 1.
		detail.pause().resume();
		assertEquals("好评4", ((TextView) detail.get().findViewById(R.id.good_evaluate_value)).getText().toString());
		assertEquals("差评1", ((TextView) detail.get().findViewById(R.id.bad_evaluate_value)).getText().toString());
	}

	@Test
	public void badRatingNeedsACauseThenRaisesTheBadCount() throws Exception {
		long onServer = count("badReputation");
		View causes = rating.findViewById(R.id.bad_cause_lay);
		// The cause checkboxes stay hidden until the bad row is chosen.
		assertEquals(View.GONE, causes.getVisibility());
		rating.findViewById(R.id.bad_evaluate_lay).performClick();
		assertEquals(View.VISIBLE, causes.getVisibility());

		// A bad rating with no cause checked is refused on the screen: a toast, no server change,
		// and the screen stays open.
		rate(R.id.evaluate_bad_button);
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
		assertEquals(onServer, count("badReputation"));
		assertFalse(rating.isFinishing());

		((CheckBox) rating.findViewById(R.id.select_all_service)).setChecked(true);
		((CheckBox) rating.findViewById(R.id.select_all_guogao_shoufei)).setChecked(true);
		// Two causes are checked, yet the server count rises by one, not by one per cause.
		rate(R.id.evaluate_bad_button);
		assertEquals("感谢您的批评！", ShadowToast.getTextOfLatestToast());
		assertEquals(onServer + 1, count("badReputation"));
		// The bad count goes from 1, the value the detail shows, to 2 in the database.
		assertEquals(2, SanitationRateService.getInstance(rating).getSanitationRateById("7").getBad_reputation().intValue());
		assertTrue(rating.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void serverRefusalIsShownAndNothingCounted() throws Exception {
		Map<String, Object> reputation = (Map<String, Object>) Backend.data().get("reputation");
		// Removing the entry makes the server refuse the rating; finally puts it back for later
		// tests, and the screen still closes while the database keeps 3.
		Object place = reputation.remove("place:7");
		try {
			rate(R.id.good_evaluate_lay);
		} finally {
			reputation.put("place:7", place);
		}
		assertEquals("没有该评价对象", ShadowToast.getTextOfLatestToast());
		assertTrue(rating.isFinishing());
		assertEquals(3, SanitationRateService.getInstance(rating).getSanitationRateById("7").getGood_reputation().intValue());
	}

	@Test
	public void noNetworkKeepsTheScreen() throws Exception {
		long onServer = count("goodReputation");
		NoNetwork.during(new NoNetwork.Action() {
			@Override
			public void run() throws Exception {
				rate(R.id.good_evaluate_lay);
			}
		});
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertFalse(rating.isFinishing());
		assertEquals(onServer, count("goodReputation"));
	}

	/** Clicks and waits for the toast that answers it. */
	private void rate(int button) throws InterruptedException {
		// Reset so the wait below stops only on this click's toast.
		ShadowToast.reset();
		rating.findViewById(button).performClick();
		// At most 200 rounds of 50 ms real sleep and 20 ms looper time, ending at the first toast;
		// a missing toast is caught by the test's assertions, not here.
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	@SuppressWarnings("unchecked")
	private static long count(String field) {
		Map<String, Object> reputation = (Map<String, Object>) Backend.data().get("reputation");
		// Read through Number so whatever numeric type the backend holds compares as a long.
		return ((Number) ((Map<String, Object>) reputation.get("place:7")).get(field)).longValue();
	}
}
