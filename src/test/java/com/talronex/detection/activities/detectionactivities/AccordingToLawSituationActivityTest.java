/*
 * Robolectric tests of a place's law-enforcement record list, run against the in-process Backend
 * and the shipped database. Each test either builds the intent by hand through law or takes the
 * one the detail screen starts. open then builds the activity, gives it window focus to start the
 * fetch and polls until the spinner popup hides. The rows are then checked, and a row click's
 * intent is used to build the record detail screen. close destroys the activity after each test so
 * that the next one fetches again.
 */
package com.talronex.detection.activities.detectionactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import com.talronex.detection.NoNetwork;
import com.talronex.detection.R;
import com.talronex.detection.db.ShippedDb;
import com.talronex.detection.model.AccordingToLawSituation;

/** The law-enforcement records of a place, fetched by its name from punish-search.action. */
@RunWith(RobolectricTestRunner.class)
public class AccordingToLawSituationActivityTest {
	/**
	 * Controller of the screen last opened by open; close destroys it, so each test must call
	 * open.
	 */
	private ActivityController<AccordingToLawSituationActivity> records;

	@Before
	public void start() throws Exception {
		Backend.start();
		ShippedDb.install(RuntimeEnvironment.getApplication());
		// Undoes the pause that open sets, so each test's activity setup starts with frames
		// running.
		ShadowChoreographer.setPaused(false);
	}

	@After
	public void close() {
		// the screen fetches only on its first focus, through a static flag that onDestroy sets back
		records.destroy();
	}

	@Test
	public void recordsOfThePlaceWithDatesAndTheirDetail() throws Exception {
		// Targets the detail screen with the extras a list row gives; type 1 makes it pass
		// "PublicPlace" as the law screen's type.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionDetailActivity.class);
		intent.putExtra("name", "清泉浴室");
		intent.putExtra("address", "罗湖区东门路88号");
		intent.putExtra("RankTag", "C");
		intent.putExtra("type", 1);
		DetectionDetailActivity detail = Robolectric.buildActivity(DetectionDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.law_situation_lay).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals("PublicPlace", next.getStringExtra("type"));
		open(next);

		assertEquals("依法经营情况", text(R.id.detection_main_text));
		assertEquals("清泉浴室", text(R.id.unit_tv));
		// The footer shows the record's date in the same form as the row's date_value, which adds
		// a colon.
		assertEquals("2014年06月18日", text(R.id.bottom_tv1));
		assertEquals(View.GONE, records.get().findViewById(R.id.tv_nodata).getVisibility());
		ListView list = (ListView) records.get().findViewById(R.id.info_listview);
		// populateItems lays the adapter's rows out as children so they can be read by index.
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		assertEquals("2014年06月18日:", ((TextView) list.getChildAt(0).findViewById(R.id.date_value)).getText().toString());
		assertEquals("公共用品用具未按规定清洗消毒", ((TextView) list.getChildAt(0).findViewById(R.id.enforce_team)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent record = shadowOf(records.get()).getNextStartedActivity();
		// The row click passes the whole record as a Serializable "data" extra, read back here as
		// the model object.
		assertEquals("清泉浴室", ((AccordingToLawSituation) record.getSerializableExtra("data")).getUNITNAME());
		AccordingLawDetaillActivity shown = Robolectric.buildActivity(AccordingLawDetaillActivity.class, record).setup().get();
		assertEquals("依法经营情况", ((TextView) shown.findViewById(R.id.detection_main_text)).getText().toString());
		assertEquals("清泉浴室", ((TextView) shown.findViewById(R.id.name_value)).getText().toString());
		// The detail screen adds a newline after the cause text.
		assertEquals("公共用品用具未按规定清洗消毒\n", ((TextView) shown.findViewById(R.id.cause_value)).getText().toString());
		assertEquals("警告", ((TextView) shown.findViewById(R.id.result_value)).getText().toString());
		assertEquals("2014年06月18日", ((TextView) shown.findViewById(R.id.date_value)).getText().toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void recordWithoutSendDateShowsNoDate() throws Exception {
		// A record with no date key, added to the backend's live punishments list only for this
		// fetch and removed in finally so that other tests see the list unchanged.
		Map<String, Object> undated = new HashMap<String, Object>();
		undated.put("INJURIANAME", "游泳池水质不符合卫生标准");
		undated.put("UNITNAME", "海岸游泳池");
		List<Object> punishments = (List<Object>) Backend.data().get("punishments");
		punishments.add(undated);
		try {
			open(law("PublicPlace", "海岸游泳池"));
		} finally {
			punishments.remove(undated);
		}
		// A missing date shows as empty in the footer and leaves only the colon in the row.
		assertEquals("", text(R.id.bottom_tv1));
		ListView list = (ListView) records.get().findViewById(R.id.info_listview);
		shadowOf(list).populateItems();
		assertEquals(":", ((TextView) list.getChildAt(0).findViewById(R.id.date_value)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent record = shadowOf(records.get()).getNextStartedActivity();
		AccordingLawDetaillActivity shown = Robolectric.buildActivity(AccordingLawDetaillActivity.class, record).setup().get();
		assertEquals("游泳池水质不符合卫生标准\n", ((TextView) shown.findViewById(R.id.cause_value)).getText().toString());
		assertEquals("", ((TextView) shown.findViewById(R.id.date_value)).getText().toString());
	}

	@Test
	public void unitWithoutRecordsSaysSo() throws Exception {
		// the institution detail opens the same screen with type MedicalPlace
		open(law("MedicalPlace", "南山人民医院"));

		assertEquals("依法执业情况", text(R.id.detection_main_text));
		assertEquals(View.VISIBLE, records.get().findViewById(R.id.tv_nodata).getVisibility());
		// The adapter is set even when there are no records; it just has zero rows.
		assertEquals(0, ((ListView) records.get().findViewById(R.id.info_listview)).getAdapter().getCount());
	}

	@Test
	public void noNetworkIsToldAndTheSpinnerGoes() throws Exception {
		NoNetwork.during(new NoNetwork.Action() {
			@Override
			public void run() throws Exception {
				open(law("PublicPlace", "清泉浴室"));
			}
		});
		// The failure path shows its own toast and hides the spinner, but does not show the
		// no-data label.
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		PopupWindow spinner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertFalse(spinner.isShowing());
		assertEquals(View.GONE, records.get().findViewById(R.id.tv_nodata).getVisibility());
	}

	private static Intent law(String type, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccordingToLawSituationActivity.class);
		intent.putExtra("type", type);
		// The id is fixed at "0"; these tests tell places apart only by name.
		intent.putExtra("id", "0");
		intent.putExtra("name", name);
		return intent;
	}

	/** Opens the screen, gives it the window focus that starts the fetch and waits for the answer. */
	private void open(Intent intent) throws InterruptedException {
		// Reset so that the failure test reads a toast from this open only.
		ShadowToast.reset();
		records = Robolectric.buildActivity(AccordingToLawSituationActivity.class, intent).setup();
		// Idling first runs what setup posted, so the layout is done before the choreographer is
		// paused.
		shadowOf(Looper.getMainLooper()).idle();
		// the spinner's frames would otherwise run the clock on to its 85 s timeout at each idle
		ShadowChoreographer.setPaused(true);
		// Focus starts the fetch, so it comes after the pause; the popup found next is the spinner
		// the fetch showed.
		records.windowFocusChanged(true);
		PopupWindow spinner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Up to 200 rounds of 50 ms real sleep plus 20 ms of looper time, ending as soon as the
		// spinner hides.
		for (int i = 0; i < 200 && spinner.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private String text(int id) {
		return ((TextView) records.get().findViewById(id)).getText().toString();
	}
}
