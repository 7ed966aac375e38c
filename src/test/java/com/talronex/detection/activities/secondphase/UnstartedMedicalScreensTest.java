/*
 * Opens screens directly with the extras they read: a "type" of "instruction" and the
 * institution's database row as JSON under "MEObject". One test lists an institution's enforcement
 * records and follows a tapped row into that record's detail screen. Another saves a record and
 * checks that a reused row view doesn't keep the date of the row it was built for. The third
 * checks that the medical map refuses to navigate without a device location, and that once one is
 * set it starts native navigation ending at the institution. Each test starts from the shipped
 * database and an empty static location fix.
 */
package com.talronex.detection.activities.secondphase;

import static com.talronex.detection.activities.secondphase.MedicalDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.activities.MedicalMapActivity;
import com.talronex.detection.db.ShippedDb;
import com.talronex.detection.db.dbService.BadSituationService;
import com.talronex.detection.db.dbService.MeEstablishService;
import com.talronex.detection.model.BadSituationTbl;

/** The screens that nothing starts open with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedMedicalScreensTest {
	/**
	 * The application Robolectric creates for this test, used as the context for every service and
	 * intent.
	 */
	private Application app;

	@Before
	public void seed() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShippedDb.install(app);
		Field fix = BaseApp.class.getDeclaredField("mbdLocation");
		fix.setAccessible(true);
		// With the fix cleared, the first tap of the map button in the navigation test finds no
		// location.
		fix.set(null, null);
	}

	@Test
	public void enforcementRecordsOfAnInstitutionAndOneRecord() {
		// withInstitution reads M0005 from the database, so the screen shows that institution's
		// stored fields.
		Activity records = Robolectric.buildActivity(DectionEnforceStateActivity.class, withInstitution(DectionEnforceStateActivity.class, "M0005"))
				.setup().get();
		// Joining the title and name with a space lets one assertion check both.
		assertEquals("依法执业情况 中心大厦医务室", text(records, R.id.detection_main_text) + " " + text(records, R.id.name_value));
		ListView list = (ListView) records.findViewById(R.id.medical_listview);
		// M0005 has two records in the shipped database.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("未按规定进行医疗废物登记",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.enforce_team)).getText().toString());

		// The click passes a null view, position 0 and id 0; the screen's item listener works from
		// the position.
		list.performItemClick(null, 0, 0);
		// The intent the list screen starts is the detail screen's only input.
		Activity record = Robolectric.buildActivity(DetectionEnforceDetailActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
		assertEquals("中心大厦医务室 未按规定进行医疗废物登记 警告", text(record, R.id.name_value) + " " + text(record, R.id.cause_value) + " "
				+ text(record, R.id.result_value));
	}

	@Test
	public void aRecordWithNoDateShowsNoOtherRecordsDate() {
		// Saved before the list screen is built, so the new record shows as a third row, at
		// position 2.
		BadSituationService.getInstance(app).saveBadSituationTbl(new BadSituationTbl(4, "M0005", null, null, "未公示诊疗科目", "警告", null, null));
		Activity records = Robolectric.buildActivity(DectionEnforceStateActivity.class, withInstitution(DectionEnforceStateActivity.class, "M0005"))
				.setup().get();
		ListView list = (ListView) records.findViewById(R.id.medical_listview);
		// The view made for position 0 is passed back as the reused view for position 2. The
		// adapter must overwrite date_value rather than keep the earlier row's text.
		View row = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
		assertEquals("未公示诊疗科目", ((TextView) row.findViewById(R.id.enforce_team)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.date_value)).getText().toString());
	}

	@Test
	public void mapRouteLaunchesNativeNavigationFromTheDevice() {
		MedicalMapActivity map = Robolectric.buildActivity(MedicalMapActivity.class, withInstitution(MedicalMapActivity.class, "M0003")).setup().get();
		assertEquals("医疗机构地图 东门中医诊所", text(map, R.id.detection_main_text) + " " + text(map, R.id.nama_value));
		// Drops any toast from building the screen, so the latest toast can only come from the
		// click below.
		ShadowToast.reset();
		map.findViewById(R.id.medical_map_button).performClick();
		assertEquals("无法定位你的位置不能导航", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());

		// After a device location is given at 22.544, 114.062, the same button must start
		// navigation.
		MedicalInstitutionTest.locate(22.544, 114.062);
		map.findViewById(R.id.medical_map_button).performClick();
		Intent navigation = shadowOf(map).getNextStartedActivity();
		// The end longitude is the institution's 114.122, not the device's 114.062.
		assertEquals(114.122, navigation.getBundleExtra("end").getDouble("longitude"), 1e-9);
		Activity navigator = Robolectric.buildActivity(BNavigatorActivity.class, navigation).setup().get();
		// The navigator's first content child is the TextView that shows the start and end of the
		// route.
		TextView view = (TextView) ((ViewGroup) navigator.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("我的位置 → 东门中医诊所", view.getText().toString());
	}

	/**
	 * Builds the intent for any of these screens from an institution id looked up in the shipped
	 * database.
	 */
	private Intent withInstitution(Class<?> screen, String meid) {
		return new Intent(app, screen).putExtra("type", "instruction")
				.putExtra("MEObject", new Gson().toJson(MeEstablishService.getInstance(app).getMedicalEstablishmentByMeId(meid)));
	}
}
