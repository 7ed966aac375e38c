/*
 * Drives the map screen in Robolectric from a freshly installed database and a fixed device
 * location. It checks that the Baidu map is centred on the device with one marker per nearby
 * place, and that picking a category in the slide bar narrows both the markers and the list. It
 * also checks that the slide bar's search box finds places and institutions and starts their
 * detail screens, and that recycled adapter rows drop icons left by an earlier row. openFromHome
 * must set the location before building the activity, since the first test reads the map centre
 * right after setup. titles and rows flatten markers and list rows into strings for comparison.
 */
package com.talronex.detection.activities.secondphase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.DetectionDetailActivity;
import com.talronex.detection.activities.secondphase.adapter.MapDisplayAdapter;
import com.talronex.detection.db.ShippedDb;
import com.talronex.detection.db.dbService.SanitationRateService;
import com.talronex.detection.model.SanitationRate;

/** The electronic map of the places and institutions around the device, by category and by search. */
@RunWith(RobolectricTestRunner.class)
public class MapMainActivityTest {
	private Application app;
	/**
	 * Rebuilt by openFromHome before each test, so no test sees views or state from another.
	 */
	private MapMainActivity map;

	@Before
	public void openFromHome() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Every count, name and order asserted below comes from the database installed here.
		ShippedDb.install(app);
		// BaseApp's last fix is static and would carry over from a previous test; nulling it by
		// reflection makes the fix set just below the only one the screen can see.
		Field fix = BaseApp.class.getDeclaredField("mbdLocation");
		fix.setAccessible(true);
		fix.set(null, null);
		// Shared helper that simulates a fix and checks BaseApp took it; the map must then be
		// centred on this latitude.
		MedicalInstitutionTest.locate(22.545, 114.06);
		// as the home tile map_iv opens it
		map = Robolectric.buildActivity(MapMainActivity.class, new Intent(app, MapMainActivity.class)).setup().get();
	}

	@Test
	public void aCategoryShowsItsNearbyPlacesOnTheMapAndInTheList() {
		// The centre is compared with delta 0, so it must be the fix's latitude exactly; at first
		// the overlays hold nearby places of every category, in the order the screen adds them.
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(22.545, baiduMap.getMapStatus().target.latitude, 0);
		assertEquals("[中心沐浴馆, 碧波游泳馆, 中心宾馆, 中心丽发屋, 中心人民医院, 中心大厦医务室]", titles(baiduMap));

		// Opening the slide bar fills all_types_listview with category labels; row 7 must be the
		// beauty and hairdressing category.
		map.findViewById(R.id.slide_all_type).performClick();
		ListView menu = (ListView) map.findViewById(R.id.all_types_listview);
		assertEquals("美容美发", rows(menu, R.id.all_types_textview).get(7));
		// Picking a category hides the slide bar and replaces both the markers and the list under
		// the map with that category's nearby places.
		menu.performItemClick(null, 7, 7);
		assertEquals(View.GONE, map.findViewById(R.id.slideBar).getVisibility());
		// the far-off beauty parlours are left out
		assertEquals("[中心丽发屋]", titles(baiduMap));
		ListView list = (ListView) map.findViewById(R.id.detection_map_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("[中心丽发屋]", rows(list, R.id.name_tv).toString());

		// A place row starts DetectionDetailActivity; building it from that intent checks the
		// address and rank sentence it derives from the place.
		list.performItemClick(null, 0, 0);
		DetectionDetailActivity detail = Robolectric
				.buildActivity(DetectionDetailActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
		assertEquals("福田区中心路12号", ((TextView) detail.findViewById(R.id.unitaddress)).getText().toString());
		assertEquals("美容美发场所量化等级C级单位", ((TextView) detail.findViewById(R.id.credit)).getText().toString());

		// Row 0 of the menu is the hospital category; the same ListView instance is refilled, so
		// list still points at the result list.
		map.findViewById(R.id.slide_all_type).performClick();
		menu.performItemClick(null, 0, 0);
		assertEquals("[中心人民医院]", rows(list, R.id.name_tv).toString());
	}

	@Test
	public void aRecycledRowOfATypeWithNoIconShowsNoOtherIcon() {
		// The second result's type has no icon. Passing the row made for position 0 as convertView
		// for position 1 mimics ListView recycling, so the hospital icon must be cleared, not
		// inherited.
		MapDisplayAdapter adapter = new MapDisplayAdapter(map, Arrays.asList(map.new mySearchResault("中心人民医院", "", "医院", 1, "{}"),
				map.new mySearchResault("南岭乡卫生院", "", "乡卫生院", 1, "{}")));
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertNull(row.findViewById(R.id.icon).getBackground());
	}

	@Test
	public void aSearchFindsPlacesAndInstitutionsAndOpensTheirDetail() throws Exception {
		// The search box lives in the slide bar. Setting its text is enough to run the search, and
		// the results replace the categories in the same ListView.
		map.findViewById(R.id.slide_all_type).performClick();
		((EditText) map.findViewById(R.id.detection_searchArea)).setText("东门");
		ListView results = (ListView) map.findViewById(R.id.all_types_listview);
		assertEquals("[清泉浴室, 东门快捷酒店, 东门护理站, 东门中医诊所]", rows(results, R.id.name).toString());
		// Row 0 is built straight from the adapter to read its address view, which rows does not
		// collect.
		assertEquals("罗湖区东门路88号", ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.position)).getText().toString());

		// Row 1 is a place, so it opens DetectionDetailActivity with its name, its rank letter
		// under RankTag and an int type.
		results.performItemClick(null, 1, 1);
		Intent place = shadowOf(map).getNextStartedActivity();
		assertEquals(DetectionDetailActivity.class.getName(), place.getComponent().getClassName());
		assertEquals("东门快捷酒店", place.getStringExtra("name"));
		assertEquals("C", place.getStringExtra("RankTag"));
		assertEquals(4, place.getIntExtra("type", 0));

		// the institution's detail asks the backend for its ratings
		Backend.start();
		// Row 2 is an institution, so it opens MedicalDetailActivity instead, which shows the
		// address from the record passed in the intent.
		results.performItemClick(null, 2, 2);
		MedicalDetailActivity institution = Robolectric
				.buildActivity(MedicalDetailActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
		assertEquals("罗湖区东门路66号", ((TextView) institution.findViewById(R.id.address_value)).getText().toString());

		((EditText) map.findViewById(R.id.detection_searchArea)).setText("火星路");
		TextView notify = (TextView) map.findViewById(R.id.notifyView);
		assertEquals(View.VISIBLE, notify.getVisibility());
		assertEquals("抱歉，没有找到与\"火星路\"相关的场所，请重试。", notify.getText().toString());
		assertEquals(0, results.getAdapter().getCount());

		// clearing the search brings the categories back
		((EditText) map.findViewById(R.id.detection_searchArea)).setText("");
		// The notice hides again, and row 0 is once more a category label read from
		// all_types_textview rather than a result name.
		assertEquals(View.GONE, notify.getVisibility());
		assertEquals("医院", rows(results, R.id.all_types_textview).get(0));
	}

	@Test
	public void aPlaceWithNoRankShowsTheNoRankIconsOnARecycledRow() {
		// The new bath house matches the same keyword and comes back at position 2, just after the
		// C rank hotel at position 1.
		SanitationRateService.getInstance(app).saveSanitationRate(
				new SanitationRate(10L, 1, "公共浴室", "东门新浴室", "罗湖区东门路1号", null, 114.12, 22.549, null, null));
		((EditText) map.findViewById(R.id.detection_searchArea)).setText("东门");
		ListView results = (ListView) map.findViewById(R.id.all_types_listview);
		// the row of 东门快捷酒店, a C级 place, recycled for the new bath house
		View row = results.getAdapter().getView(2, results.getAdapter().getView(1, null, results), results);
		assertEquals("东门新浴室", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// The drawable's source resource id must be the no-rank icon, not the C rank icon the
		// recycled row carried.
		assertEquals(R.drawable.rank_no, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * Every overlay is cast to MarkerOptions, so the screen must add only marker options;
	 * List.toString gives the bracketed form the assertions compare.
	 */
	private static String titles(BaiduMap baiduMap) {
		List<String> titles = new ArrayList<String>();
		for (Object marker : baiduMap.getOverlays()) {
			titles.add(((MarkerOptions) marker).getTitle());
		}
		return titles.toString();
	}

	/**
	 * Each row is built fresh from the adapter with no convertView, so its text reflects the
	 * adapter's data rather than what the ListView has laid out; text is the id of the TextView to
	 * read.
	 */
	private static List<String> rows(ListView list, int text) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(text)).getText().toString());
		}
		return rows;
	}
}
