/*
 * Tests of the place search screen, with a condition mode and a nearby mode, through the choice
 * popups to the result screen. pick() taps a view, finds the entry with the given text in the
 * latest popup's list and clicks it. results() checks the started intent's mode extra and builds
 * the result screen. names() lays out the result list and reads each row's name. The shipped
 * database is installed and the static last location is cleared before each test, so results
 * depend only on what each test picks.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.DetectionDetailActivity;
import com.talronex.detection.adapter.ConvinientSearchDetailAdapter;
import com.talronex.detection.db.ShippedDb;

/** Condition and nearby search of public places, through the popups, to the result list. */
@RunWith(RobolectricTestRunner.class)
public class ConvinientSearchActivityTest {
	private ConvinientSearchActivity search;

	@Before
	public void open() throws Exception {
		// Results come from the shipped database, so it is installed before the screen opens.
		ShippedDb.install(RuntimeEnvironment.getApplication());
		// the last fix is kept in a static field that outlives a test: start without one
		Field fix = BaseApp.class.getDeclaredField("mbdLocation");
		fix.setAccessible(true);
		// Clearing the static field means a location from an earlier test cannot make a nearby
		// search find places.
		fix.set(null, null);
		search = Robolectric.setupActivity(ConvinientSearchActivity.class);
	}

	@Test
	public void conditionSearchByDistrictAndBusinessAreaListsPlacesAround() {
		// button2 switches to condition search.
		search.findViewById(R.id.button2).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.nomalSearch).getVisibility());
		// The business-area choice stays disabled until a district is chosen.
		assertFalse(search.findViewById(R.id.chooseBt4).isEnabled());

		pick(R.id.chooseBt3, "福田区");
		assertTrue(search.findViewById(R.id.chooseBt4).isEnabled());
		pick(R.id.chooseBt4, "中心商圈");
		search.findViewById(R.id.csearch_button).performClick();

		ConvinientSearchDetailActivity results = results("nomal");
		assertEquals("全部场所", text(results, R.id.detection_main_text));
		assertEquals("[碧波游泳馆, 中心沐浴馆, 中心宾馆, 中心丽发屋]", names(results).toString());

		// Index 2 is the third row shown, and its extras carry that place's name, rank tag and
		// type.
		shadowOf(list(results)).performItemClick(2);
		Intent detail = shadowOf(results).getNextStartedActivity();
		assertEquals(DetectionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("中心宾馆", detail.getStringExtra("name"));
		assertEquals("B", detail.getStringExtra("RankTag"));
		assertEquals(4, detail.getIntExtra("type", 0));
	}

	@Test
	public void resultFilterSearchesTheWholeResultEachTime() throws Exception {
		search.findViewById(R.id.button2).performClick();
		pick(R.id.chooseBt3, "福田区");
		pick(R.id.chooseBt4, "中心商圈");
		search.findViewById(R.id.csearch_button).performClick();
		ConvinientSearchDetailActivity results = results("nomal");
		ConvinientSearchDetailAdapter adapter = (ConvinientSearchDetailAdapter) list(results).getAdapter();
		// Each search filters the full result, not the previous match: after "宾馆", "碧波" still
		// finds its place, and an empty keyword brings back all four.
		adapter.search("宾馆");
		adapter.search("碧波");
		assertEquals("[碧波游泳馆]", names(results).toString());
		adapter.search("");
		assertEquals(4, names(results).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void metroLineFillsItsFirstStationAndClearsTheDistrict() {
		search.findViewById(R.id.button2).performClick();
		pick(R.id.chooseBt3, "罗湖区");
		// Choosing a metro line resets the district label, disables the business area and fills in
		// the line's first station.
		pick(R.id.chooseBt5, "2号线");
		assertEquals("行政区域", text(search, R.id.type3));
		assertFalse(search.findViewById(R.id.chooseBt4).isEnabled());
		assertEquals("海岸站", text(search, R.id.type6));
		// a condition's label opens its popup too (android:onClick="selectB")
		pick(R.id.type6, "中心公园站");
		pick(R.id.chooseBt2, "A级");
		search.findViewById(R.id.csearch_button).performClick();

		Intent next = shadowOf(search).getNextStartedActivity();
		HashMap<String, String> params = (HashMap<String, String>) next.getSerializableExtra("SEARCH_PARAMS");
		assertEquals("中心公园站", params.get("SEARCH_METRO_CHILD"));
		// The parameters carry a business-area value even though none was picked in this test.
		assertEquals("周边商圈", params.get("SEARCH_AREA_CHILD"));
		ConvinientSearchDetailActivity results = Robolectric.buildActivity(ConvinientSearchDetailActivity.class, next).setup().get();
		assertEquals("[中心沐浴馆, 碧波游泳馆]", names(results).toString());
	}

	@Test
	public void noConditionIsRefused() {
		search.findViewById(R.id.button2).performClick();
		search.findViewById(R.id.csearch_button).performClick();

		assertEquals("请选择查询条件！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void nearbySearchByTypeWithinTheChosenDistance() {
		// The screen opens in nearby mode with the default distance shown.
		assertEquals(View.VISIBLE, search.findViewById(R.id.roundSearch).getVisibility());
		assertEquals("1.5km", text(search, R.id.kmText));
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(22.545);
		here.setLongitude(114.06);
		// The simulated fix is delivered once the main looper idles.
		shadowOf((LocationManager) search.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();

		pick(R.id.chooseBt1, "游泳场所");
		((SeekBar) search.findViewById(R.id.seekBar)).setProgress(10);
		assertEquals("1.0km", text(search, R.id.kmText));
		search.findViewById(R.id.csearch_button).performClick();

		ConvinientSearchDetailActivity results = results("round");
		assertEquals("游泳场所", text(results, R.id.detection_main_text));
		assertEquals("[碧波游泳馆]", names(results).toString());
	}

	@Test
	public void nearbySearchWithoutLocationFindsNothing() {
		// With no fix, a nearby search finds no places, hides the list and shows the notice.
		search.findViewById(R.id.csearch_button).performClick();

		ConvinientSearchDetailActivity results = results("round");
		assertEquals(View.GONE, list(results).getVisibility());
		assertEquals("抱歉，没有找到相关的场所，请重试。", text(results, R.id.notifyView));
	}

	/** Opens a condition's popup with the view and taps the entry with that text. */
	private void pick(int button, String entry) {
		search.findViewById(button).performClick();
		// The popup opened by the click is the latest one the application shadow knows of.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView entries = (ListView) popup.getContentView().findViewById(R.id.poplist);
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			// Entries are matched on the adapter's item, so the items are compared as strings.
			if (entry.equals(entries.getAdapter().getItem(i))) {
				entries.performItemClick(null, i, i);
				// Picking an entry must close its popup.
				assertFalse(popup.isShowing());
				return;
			}
		}
		// Fails when the popup does not offer the entry.
		throw new AssertionError(entry + " is not offered");
	}

	private ConvinientSearchDetailActivity results(String kind) {
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(ConvinientSearchDetailActivity.class.getName(), next.getComponent().getClassName());
		// The extra tells the result screen which search produced it: "nomal" or "round".
		assertEquals(kind, next.getStringExtra("nomalOrRound"));
		return Robolectric.buildActivity(ConvinientSearchDetailActivity.class, next).setup().get();
	}

	private static ListView list(ConvinientSearchDetailActivity results) {
		return (ListView) results.findViewById(R.id.listview1);
	}

	private static List<String> names(ConvinientSearchDetailActivity results) {
		ListView view = list(results);
		// Lays out the list's rows, so the child count reflects the rows shown.
		shadowOf(view).populateItems();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getChildCount(); i++) {
			names.add(((TextView) view.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
