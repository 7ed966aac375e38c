/*
 * Exercises the medical institution detail screen and the screens it opens, against a running
 * Backend and a freshly installed database. Tests read and edit the backend's reputation entries
 * through the reputation and count helpers. Most tests reach the detail through open, which
 * searches a category, taps the first result and waits until the server's good count is shown, so
 * later steps see settled counts. page then taps one part of the detail and builds the screen it
 * started. Rating tests check that a send raises a count both on the server and in the local
 * table. send, waitFor, text, reputation and count are shared with MedicalWorkersTest.
 */
package com.talronex.detection.activities.secondphase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Backend;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.AccordingToLawSituationActivity;
import com.talronex.detection.db.ShippedDb;
import com.talronex.detection.db.dbService.MeEstablishService;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.utils.Contents;

/** Institution detail and its pages, map and web route, rating an institution, legal record. */
@RunWith(RobolectricTestRunner.class)
public class MedicalDetailTest {
	private Application app;
	/**
	 * Kept beside detail so a test can pause and resume the detail after coming back from a child
	 * screen.
	 */
	private ActivityController<MedicalDetailActivity> detailScreen;
	private MedicalDetailActivity detail;

	@Before
	public void seed() throws Exception {
		// Started first, because the detail and rating screens talk to the backend as soon as they
		// are set up.
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		ShippedDb.install(app);
		// Clears the static last fix, so the map test below starts with no device location and
		// sees the no-location toast.
		Field fix = BaseApp.class.getDeclaredField("mbdLocation");
		fix.setAccessible(true);
		fix.set(null, null);
	}

	@Test
	public void detailShowsTheServersCountsAndOpensItsPages() throws Exception {
		// other users have rated since the database was shipped
		Map<String, Object> counts = reputation("institution:M0002");
		// The edited value must reach the screen through the server, so this map is taken to be
		// the backend's live entry; the detail should then show one more than the database held.
		long good = ((Number) counts.get("goodReputation")).longValue() + 1;
		counts.put("goodReputation", good);
		open("门诊部");
		// The wait ends once the detail shows the server's count; the next assertion shows that
		// count was also written back to the local row.
		waitFor(() -> text(detail, R.id.good_evaluate_value).equals("好评" + good));
		assertEquals(good, (long) institution("M0002").getGood_reputation());

		assertEquals("医疗机构详情", text(detail, R.id.detection_main_text));
		assertEquals("华强门诊部", text(detail, R.id.name_value));
		assertEquals("内科;口腔科", text(detail, R.id.kemu_value));
		assertEquals("B级", text(detail, R.id.fuwu_zhiliang_value));
		assertEquals("2.0", text(detail, R.id.bad_xingwei_core_value));
		// Fields the record leaves empty show the placeholder 无 instead of a blank.
		assertEquals("无", text(detail, R.id.second_name_value));
		assertEquals("2013年06月01日", text(detail, R.id.star_time_value));
		assertEquals("无", text(detail, R.id.bed_num_tv_value));
		assertEquals("4", text(detail, R.id.yayi_num_tv_value));

		Activity subjects = page(R.id.zhenliao_map_lay, DetectionZhenliaoItemDetailActivity.class);
		assertEquals("诊疗科目详情 华强门诊部 内科;口腔科", text(subjects, R.id.detection_main_text) + " "
				+ text(subjects, R.id.name_value) + " " + text(subjects, R.id.zhenliao_item_value));
		assertEquals("等级说明", text(page(R.id.rank_state_lay, DetectionRankExplainActivity.class), R.id.detection_main_text));
		assertEquals("2013年度因病历书写不规范记2分。", text(page(R.id.score_state_lay, DetectionScoreExplainActivity.class), R.id.score_item_value01));
		Activity more = page(R.id.more_lay, MedicalDetailMoreActivity.class);
		assertEquals("黄丽 2018年05月31日 营利性", text(more, R.id.legal_person_tv) + " " + text(more, R.id.end_time_value) + " "
				+ text(more, R.id.jintyingxingzhi_tv_value));
	}

	@Test
	public void missingLicenceDateAndScoreShowNone() {
		MedicalEstablishmentTbl nurses = institution("M0006");
		// The record is taken straight from the table with its licence start date cleared, then
		// passed as MEObject JSON, skipping the search.
		nurses.setValidityStartDate(null);
		Intent intent = new Intent(app, MedicalDetailActivity.class).putExtra("MEObject", new Gson().toJson(nurses));
		detail = Robolectric.buildActivity(MedicalDetailActivity.class, intent).setup().get();
		assertEquals("无 2019年01月09日", text(detail, R.id.star_time_value) + " " + text(detail, R.id.end_time_value));
		// This record has no grade and no score, shown as the unrated label and 0.0.
		assertEquals("未评级 0.0", text(detail, R.id.fuwu_zhiliang_value) + " " + text(detail, R.id.bad_xingwei_core_value));
		// The more screen gets the same record through the detail's intent and must apply the same
		// placeholder.
		Activity more = page(R.id.more_lay, MedicalDetailMoreActivity.class);
		assertEquals("无 2019年01月09日", text(more, R.id.star_time_value) + " " + text(more, R.id.end_time_value));
		// With no score records, the explanation page falls back to its fixed no-record sentence.
		assertEquals("上一年度无记分记录。", text(page(R.id.score_state_lay, DetectionScoreExplainActivity.class), R.id.score_item_value01));
	}

	@Test
	public void mapMarksTheInstitutionAndTheWebRouteStartsAtTheDevice() throws Exception {
		open("诊所");
		MedicalMapActivity map = (MedicalMapActivity) page(R.id.address_map_lay, MedicalMapActivity.class);
		assertEquals("医疗机构地图 东门中医诊所 罗湖区东门路30号", text(map, R.id.detection_main_text) + " " + text(map, R.id.nama_value) + " "
				+ text(map, R.id.address_value));
		MapView mapView = (MapView) map.findViewById(R.id.medical_mapView);
		BaiduMap baiduMap = mapView.getMap();
		// The map view holds a single child and a single marker, centred on the institution's
		// latitude at zoom 19.
		assertEquals(1, mapView.getChildCount());
		assertEquals(1, baiduMap.getOverlays().size());
		assertEquals(22.55, baiduMap.getMapStatus().target.latitude, 1e-9);
		assertEquals(19f, baiduMap.getMapStatus().zoom, 0f);

		// Setup cleared the fix, so the route button only toasts and starts nothing.
		ShadowToast.reset();
		map.findViewById(R.id.medical_map_button).performClick();
		assertEquals("无法定位你的位置不能导航", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());

		// With a fix the button starts the web route: origin is the device's lat,lng, destination
		// is the URL-encoded name plus the institution's coordinates, followed by fixed mode,
		// region, output and src parameters.
		MedicalInstitutionTest.locate(22.544, 114.062);
		map.findViewById(R.id.medical_map_button).performClick();
		Intent route = shadowOf(map).getNextStartedActivity();
		String url = "http://api.map.baidu.com/direction?origin=latlng:22.544,114.062|name:当前位置&destination=name:" + Uri.encode("东门中医诊所")
				+ "|latlng:22.55,114.122&mode=driving&region=深圳&output=html&src=示例科技|detection";
		assertEquals(url, route.getStringExtra("url"));
		// The web screen must load exactly the url extra it was started with.
		Activity web = Robolectric.buildActivity(MapNavigatorWebActivity.class, route).setup().get();
		assertEquals("卫监导航", text(web, R.id.detection_main_text));
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.map_navi_web)).getLastLoadedUrl());
	}

	@Test
	public void goodRatingRaisesTheCountOnTheServerAndInTheDatabase() throws Exception {
		open("医院");
		MedicalEvaluateActivity rate = (MedicalEvaluateActivity) page(R.id.evalude_state_lay, MedicalEvaluateActivity.class);
		// Both counts are read before sending rather than hard-coded, so only the rise of one is
		// checked.
		long server = count("institution:M0001", "goodReputation");
		int local = institution("M0001").getGood_reputation();

		// send waits for the answer's toast, so the server and local counts are settled before
		// they are compared.
		send(rate, R.id.good_evaluate_lay);
		assertEquals("谢谢您的评价！", ShadowToast.getTextOfLatestToast());
		assertTrue(rate.isFinishing());
		assertEquals(server + 1, count("institution:M0001", "goodReputation"));
		assertEquals(local + 1, (int) institution("M0001").getGood_reputation());
		// back on the detail, the new count shows
		detailScreen.pause().resume();
		assertEquals("好评" + (local + 1), text(detail, R.id.good_evaluate_value));
	}

	@Test
	public void badRatingNeedsATickedCause() throws Exception {
		open("医院");
		MedicalEvaluateActivity rate = (MedicalEvaluateActivity) page(R.id.evalude_state_lay, MedicalEvaluateActivity.class);
		long server = count("institution:M0001", "badReputation");
		int local = institution("M0001").getBad_reputation();

		// Choosing bad shows the institution cause group and keeps the worker cause group hidden;
		// sending with nothing ticked only toasts.
		rate.findViewById(R.id.bad_evaluate_lay).performClick();
		assertEquals(View.VISIBLE, rate.findViewById(R.id.bad_cause_lay).getVisibility());
		assertEquals(View.GONE, rate.findViewById(R.id.doctor_bad_cause_lay).getVisibility());
		ShadowToast.reset();
		rate.findViewById(R.id.evaluate_bad_button).performClick();
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());

		((CheckBox) rate.findViewById(R.id.select_all_service)).setChecked(true);
		((CheckBox) rate.findViewById(R.id.select_all_dachu_fang)).setChecked(true);
		send(rate, R.id.evaluate_bad_button);
		assertEquals("感谢您的批评！", ShadowToast.getTextOfLatestToast());
		assertEquals(server + 1, count("institution:M0001", "badReputation"));
		assertEquals(local + 1, (int) institution("M0001").getBad_reputation());
	}

	@Test
	public void ratingAnInstitutionTheServerLacksShowsItsAnswerAndCountsNothing() throws Exception {
		// M0001's record is copied under an id the server lacks and sent to the rating screen
		// directly, with the type the detail passes.
		MedicalEstablishmentTbl unknown = institution("M0001");
		unknown.setMeid("M9999");
		Intent intent = new Intent(app, MedicalEvaluateActivity.class).putExtra("type", "instruction")
				.putExtra("MEObject", new Gson().toJson(unknown));
		MedicalEvaluateActivity rate = Robolectric.buildActivity(MedicalEvaluateActivity.class, intent).setup().get();
		// The local count comes from the real M0001 row, which the refused rating must leave
		// unchanged even though the screen still finishes.
		int local = institution("M0001").getGood_reputation();
		send(rate, R.id.good_evaluate_lay);
		assertEquals("没有该评价对象", ShadowToast.getTextOfLatestToast());
		assertTrue(rate.isFinishing());
		assertEquals(local, (int) institution("M0001").getGood_reputation());
	}

	@Test
	public void legalRecordListsThePunishmentsOfTheInstitution() throws Exception {
		// the spinner popup's frames would otherwise run the clock on to its timeout at each idle
		ShadowChoreographer.setPaused(true);
		// isFirstLoad is static and survives earlier tests in the class loader; forcing it back to
		// true gives this screen the same start every run.
		Field first = AccordingToLawSituationActivity.class.getDeclaredField("isFirstLoad");
		first.setAccessible(true);
		first.set(null, true);
		open("医务室");
		detail.findViewById(R.id.zhifa_state_lay).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(AccordingToLawSituationActivity.class.getName(), started.getComponent().getClassName());
		// The legal record screen gets the unit kind MedicalPlace and the unit name through its
		// extras.
		assertEquals("MedicalPlace 中心大厦医务室", started.getStringExtra("type") + " " + started.getStringExtra("name"));

		Activity record = Robolectric.buildActivity(AccordingToLawSituationActivity.class, started).setup().get();
		// the screen asks for the record once its window has focus
		record.onWindowFocusChanged(true);
		ListView list = (ListView) record.findViewById(R.id.info_listview);
		// The record arrives asynchronously, so the test waits for the two punishments expected
		// for this unit.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("依法执业情况 中心大厦医务室", text(record, R.id.detection_main_text) + " " + text(record, R.id.unit_tv));
	}

	/** Opens the detail screen by tapping the first institution of a category in the result list. */
	private void open(String type) throws Exception {
		HashMap<Integer, String> params = new HashMap<Integer, String>();
		// The search screen takes a map of condition keys to values; only the institution type is
		// set here, with tab1 set to overview.
		params.put(Contents.INSTRUCTION, type);
		Intent search = new Intent(app, MesicalInstitutionSearchDetailActivity.class).putExtra("tab1", "overview").putExtra("SEARCH_PARAMS", params);
		Activity results = Robolectric.buildActivity(MesicalInstitutionSearchDetailActivity.class, search).setup().get();
		ListView list = (ListView) results.findViewById(R.id.medical_listview);
		list.performItemClick(null, 0, 0);
		// The controller is stored so a test can later pause and resume the detail.
		detailScreen = Robolectric.buildActivity(MedicalDetailActivity.class, shadowOf(results).getNextStartedActivity()).setup();
		detail = detailScreen.get();
		// the counts the detail asks the server for are saved before the test goes on
		String meid = new Gson().fromJson(detail.getIntent().getStringExtra("MEObject"), MedicalEstablishmentTbl.class).getMeid();
		waitFor(() -> text(detail, R.id.good_evaluate_value).equals("好评" + count("institution:" + meid, "goodReputation")));
	}

	/** Taps a part of the detail screen and opens the screen it starts, with the intent it started. */
	private Activity page(int part, Class<? extends Activity> screen) {
		detail.findViewById(part).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		// A tap that starts any other screen fails here instead of building the wrong activity.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Taps a send button and waits for the answer's toast. */
	static void send(Activity screen, int button) throws Exception {
		// Clearing older toasts makes shownToastCount count only the answer to this tap.
		ShadowToast.reset();
		screen.findViewById(button).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0);
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 200 times, sleeping 50 ms of real time so background work can finish, then
		// idling the main looper 20 ms so posted results run; that gives about 10 s in all.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Checked once more after the loop, so a timeout fails the test instead of passing
		// silently.
		assertTrue(done.call());
	}

	private MedicalEstablishmentTbl institution(String meid) {
		// Reads the current row each call, so counts written by the screens are seen.
		return MeEstablishService.getInstance(app).getMedicalEstablishmentByMeId(meid);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> reputation(String key) {
		return (Map<String, Object>) ((Map<String, Object>) Backend.data().get("reputation")).get(key);
	}

	static long count(String key, String field) {
		// Read through Number, so whatever numeric type the map holds compares as a long.
		return ((Number) reputation(key).get(field)).longValue();
	}
}
