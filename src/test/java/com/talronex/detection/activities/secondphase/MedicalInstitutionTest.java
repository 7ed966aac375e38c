/*
 * Tests the medical institution search screen in its three modes, each ending on the result list
 * screen: search by criteria, search around the device within a radius, and the category overview
 * tiles. open installs the database, clears BaseApp's static fix and keeps a controller, so the
 * overview test can pause and resume the screen. pick opens a condition label's popup and taps an
 * item, search taps a button and builds the result screen from the intent it started, and names
 * reads the result list. locate and names are static and shared with the other tests in this
 * package.
 */
package com.talronex.detection.activities.secondphase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.db.ShippedDb;

/** Search by criteria, around me and overview, from the institution screen to its result list. */
@RunWith(RobolectricTestRunner.class)
public class MedicalInstitutionTest {
	private Application app;
	/**
	 * Kept so the overview test can pause and resume the screen between tile taps.
	 */
	private ActivityController<MedicalInstitutionActivity> controller;
	private MedicalInstitutionActivity screen;

	@Before
	public void open() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShippedDb.install(app);
		// the last fix is kept in a static field, which outlives a test in Robolectric's class loader
		Field fix = BaseApp.class.getDeclaredField("mbdLocation");
		fix.setAccessible(true);
		fix.set(null, null);
		// as the home tile hospital_iv opens it
		controller = Robolectric.buildActivity(MedicalInstitutionActivity.class, new Intent(app, MedicalInstitutionActivity.class)).setup();
		screen = controller.get();
	}

	@Test
	public void searchByCriteriaListsByGradeAndFiltersTheResults() {
		// With no condition chosen, the search button only toasts and starts nothing.
		ShadowToast.reset();
		screen.findViewById(R.id.md_csearch_button_lay).performClick();
		assertEquals("请选择查询条件", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// the ungraded institution that the grade order puts first goes to the end
		pick(R.id.administrate_region, "罗湖区");
		MesicalInstitutionSearchDetailActivity results = search(R.id.md_csearch_button_lay);
		assertEquals("[东门中医诊所, 东门护理站]", names(results));
		((EditText) results.findViewById(R.id.detection_searchArea)).setText("护理");
		assertEquals("[东门护理站]", names(results));
		// a shorter keyword finds again what the longer one left out
		((EditText) results.findViewById(R.id.detection_searchArea)).setText("东门");
		assertEquals("[东门中医诊所, 东门护理站]", names(results));

		// a business district is offered once a region is picked, from that region's districts
		pick(R.id.administrate_region, "福田区");
		pick(R.id.zhoubian_shangquan, "中心商圈");
		assertEquals("[中心人民医院, 中心大厦医务室]", names(search(R.id.md_csearch_button_lay)));

		// This region and type match no record, so the result screen hides its list and shows the
		// notice.
		pick(R.id.administrate_region, "南山区");
		pick(R.id.instruction_type_tv, "诊所");
		results = search(R.id.md_csearch_button_lay);
		TextView notify = (TextView) results.findViewById(R.id.notifyView);
		assertEquals("抱歉，没有找到相关的医疗机构，请重试。", notify.getText().toString());
		assertEquals(View.VISIBLE, notify.getVisibility());
		assertEquals(View.GONE, results.findViewById(R.id.medical_listview).getVisibility());
	}

	@Test
	public void aroundMeSearchesTheChosenRadiusAroundTheDevice() {
		// The fix has to be in BaseApp before the around-me search button is tapped.
		locate(22.544, 114.062);
		screen.findViewById(R.id.medical_around_query_btn).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.medical_around_query_lay).getVisibility());
		// At the seek bar's default radius, both nearby institutions are found.
		assertEquals("[中心人民医院, 中心大厦医务室]", names(search(R.id.medical_around_csearch_button)));

		SeekBar radius = (SeekBar) screen.findViewById(R.id.medical_around_seekBar);
		// Progress counts tenths of a kilometre, so 3 gives 0.3km, which leaves only the nearer
		// institution.
		radius.setProgress(3);
		assertEquals("0.3km", ((TextView) screen.findViewById(R.id.medical_around_kmText)).getText().toString());
		assertEquals("[中心人民医院]", names(search(R.id.medical_around_csearch_button)));

		// At 15, the same rule gives 1.5 km, and the type condition then narrows the result to the
		// one matching type.
		radius.setProgress(15);
		pick(R.id.medical_around_instruction, "医务室");
		assertEquals("[中心大厦医务室]", names(search(R.id.medical_around_csearch_button)));
	}

	@Test
	public void aroundMeWithoutLocationSaysSo() {
		// No fix is set, so the search toasts the failure but still opens the result screen, which
		// shows the empty notice.
		screen.findViewById(R.id.medical_around_query_btn).performClick();
		ShadowToast.reset();
		MesicalInstitutionSearchDetailActivity results = search(R.id.medical_around_csearch_button);
		assertEquals("无法定位，不能获取周边医疗机构", ShadowToast.getTextOfLatestToast());
		assertEquals("抱歉，没有找到相关的医疗机构，请重试。", ((TextView) results.findViewById(R.id.notifyView)).getText().toString());
	}

	@Test
	public void overviewListsEachCategoryOnceATap() {
		// The overview hides the criteria header and shows the six category tiles tapped below.
		screen.findViewById(R.id.institution_overview_btn).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.csearch_head1).getVisibility());
		int[] tiles = { R.id.medical_overview_hospital_lay, R.id.medical_overview_menzhenbu_lay, R.id.medical_overview_zhensuo_lay,
				R.id.medical_overview_health_lay, R.id.medical_overview_yiwushi_lay, R.id.medical_overview_other_lay };
		List<String> shown = new ArrayList<String>();
		for (int tile : tiles) {
			MesicalInstitutionSearchDetailActivity results = search(tile);
			shown.add(names(results));
			// a second tap before the screen comes back opens nothing
			screen.findViewById(tile).performClick();
			assertNull(shadowOf(screen).getNextStartedActivity());
			// Pause and resume stand for returning from the result screen, which lets the next
			// tile start its search.
			controller.pause().resume();
		}
		assertEquals("[[中心人民医院], [华强门诊部], [东门中医诊所], [海岸社区卫生服务中心], [中心大厦医务室], [东门护理站]]", shown.toString());
	}

	/** Opens the popup of a condition label (through its android:onClick) and picks the item. */
	private void pick(int label, String item) {
		screen.findViewById(label).performClick();
		// The popup is not in the activity's view tree, so it is reached as the application
		// shadow's latest popup window.
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.poplist);
		ListAdapter items = list.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Items are matched with equals against getItem, so the popup adapter must hold the
			// shown strings themselves.
			if (item.equals(items.getItem(i))) {
				list.performItemClick(null, i, i);
				assertEquals(item, ((TextView) screen.findViewById(label)).getText().toString());
				return;
			}
		}
		// Reached only when no entry equals item.
		throw new AssertionError(item + " not offered");
	}

	/** Taps the button and opens the result screen with the intent it started. */
	private MesicalInstitutionSearchDetailActivity search(int button) {
		screen.findViewById(button).performClick();
		// getNextStartedActivity consumes the intent, so a later null check sees only starts made
		// after this one.
		Intent started = shadowOf(screen).getNextStartedActivity();
		return Robolectric.buildActivity(MesicalInstitutionSearchDetailActivity.class, started).setup().get();
	}

	static String names(Activity results) {
		ListView list = (ListView) results.findViewById(R.id.medical_listview);
		List<String> names = new ArrayList<String>();
		// A hidden list or a missing adapter both give [], so an empty result reads the same
		// whichever way the screen shows it.
		if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
			}
		}
		return names.toString();
	}

	/** Sets the device's location, which the location stand-in hands to BaseApp. */
	static void locate(double latitude, double longitude) {
		// A network-provider fix with 10 m accuracy and current wall-clock and elapsed-time
		// stamps, delivered through the shadow location manager.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);
		// Idling the main looper delivers the update before BaseApp is checked, so callers may
		// rely on the fix being in place once this returns.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(latitude, BaseApp.getLatitude(), 1e-9);
	}
}
