/*
 * Checks the query layer against the shipped database, after loading the business-area and metro
 * data from raw resources. Place queries are checked by type, rank, keyword, district, business
 * area, metro station and distance. Institution queries are checked one criterion at a time, by
 * name and address, and inside a bounding box. The rest covers worker paging, foreign workers by
 * name, rating lookups with one save, and enforcement records. The helpers build the maps the
 * screens pass in, with string keys for places and integer keys 10 to 16 for institutions, and
 * flatten results to list strings.
 */
package com.talronex.detection.db;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.google.gson.Gson;
import com.talronex.detection.R;
import com.talronex.detection.db.dbService.BadSituationService;
import com.talronex.detection.db.dbService.MeEstablishService;
import com.talronex.detection.db.dbService.MedicalForeignWorkersService;
import com.talronex.detection.db.dbService.MedicalWorkersService;
import com.talronex.detection.db.dbService.SanitationBadSituationService;
import com.talronex.detection.db.dbService.SanitationRateService;
import com.talronex.detection.model.BadSituationTbl;
import com.talronex.detection.model.DetectionConditionInfo;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.model.MedicalWorkersTbl;
import com.talronex.detection.model.MedicalforeignworkersTbl;
import com.talronex.detection.model.SanitationRate;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.utils.JsonServer;
import com.talronex.detection.utils.SingleData;

/** The rules the place, institution and worker lists rest on, run on the shipped hygiene.db. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private Application app;

	/**
	 * Runs before each test: ShippedDb puts a fresh copy of the database in place, so the save in
	 * one test can't leak into another.
	 */
	@Before
	public void seedShippedDb() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShippedDb.install(app);
		JsonServer.parseBinessData(JsonServer.getDataFromResource(app, R.raw.business));
		JsonServer.parseMetroData(JsonServer.getDataFromResource(app, R.raw.metro));
	}

	@Test
	public void placesByTypeRankKeywordAreaStationAndNearby() {
		// Built with null as its second argument; every query used here works from the database
		// alone.
		DbQueryHelper helper = new DbQueryHelper(app, null);
		assertEquals("[中心沐浴馆, 清泉浴室]", names(helper.queryListByType(1)));
		// A type with no places gives an empty list, printed as "[]".
		assertEquals("[]", names(helper.queryListByType(5)));

		// A filter value equal to its menu's label ("场所类型", "行政区域" and so on) means that filter
		// isn't chosen. Here only the keyword "中心" and rank A apply, which gives two places.
		assertEquals("[中心沐浴馆, 碧波游泳馆]", names(helper.queryListByParams2(search("中心", "A级", "场所类型", "行政区域", "周边商圈", "地铁站点"))));
		assertEquals("[中心丽发屋]", names(helper.queryListByParams2(search("", "C级", "美容美发场所", "行政区域", "周边商圈", "地铁站点"))));
		// a business area keeps the places within its radius, by rank and then by distance
		assertEquals("[碧波游泳馆, 中心沐浴馆, 中心宾馆, 中心丽发屋]", names(helper.queryListByParams2(search("", "场所等级", "场所类型", "福田区", "中心商圈", "地铁站点"))));
		// A metro station alone, with every other filter at its label, keeps one place.
		assertEquals("[海岸游泳池]", names(helper.queryListByParams2(search("", "场所等级", "游泳场所", "行政区域", "周边商圈", "海岸站"))));
		// a chosen type is matched by its description, alone or with rank and area
		assertEquals("[碧波游泳馆, 海岸游泳池]", names(helper.queryListByParams(search("", "场所等级", "游泳场所", "行政区域", "周边商圈", "地铁站点"))));
		assertEquals("[中心丽发屋]", names(helper.queryListByParams(search("", "C级", "美容美发场所", "行政区域", "周边商圈", "地铁站点"))));
		// The district filter "罗湖区" combined with the lodging type keeps a single place.
		assertEquals("[东门快捷酒店]", names(helper.queryListByParams(search("", "场所等级", "住宿场所", "罗湖区", "周边商圈", "地铁站点"))));
		assertEquals("[中心沐浴馆]", names(helper.queryListByParams(search("", "A级", "沐浴场所", "福田区", "周边商圈", "地铁站点"))));

		// The nearby search reads these exact keys, including "logitude" as spelled. The keys must
		// match as written, or the value is missing.
		HashMap<String, Object> round = new HashMap<String, Object>();
		round.put("SEARCH_PLACEORADDRESS", "");
		round.put("typeStr", "场所类型");
		round.put("rankStr", "C级");
		round.put("latitude", 22.548);
		round.put("logitude", 114.121);
		round.put("km", 0.0132583);
		// Only rank C places within the km radius of the point are returned, so two places.
		assertEquals("[清泉浴室, 东门快捷酒店]", names(helper.queryRoundListByParams(round)));
	}

	@Test
	public void institutionsByTypeSubjectGradeScoreRegionAndBox() {
		MeEstablishService service = MeEstablishService.getInstance(app);
		// Keys 11 to 16 filter by type, subject, grade, score band, region and business area. The
		// second argument is the area JSON, which only key 16 uses, so it is empty here.
		assertEquals("[M0003]", meids(service.getMedicalEstablishmentListByParamsDistation(criteria(11, "诊所"), "")));
		assertEquals("[M0002]", meids(service.getMedicalEstablishmentListByParamsDistation(criteria(12, "口腔科"), "")));
		assertEquals("[M0001]", meids(service.getMedicalEstablishmentListByParamsDistation(criteria(13, "A级"), "")));
		assertEquals("[M0006]", meids(service.getMedicalEstablishmentListByParamsDistation(criteria(13, "未评级"), "")));
		// A score band can match several institutions. The ids are sorted by meids, so the order
		// the query returns them in doesn't matter.
		assertEquals("[M0001, M0002, M0006]", meids(service.getMedicalEstablishmentListByParamsDistation(criteria(14, "3分以下"), "")));
		assertEquals("[M0005]", meids(service.getMedicalEstablishmentListByParamsDistation(criteria(14, "12分以上"), "")));
		assertEquals("[M0004]", meids(service.getMedicalEstablishmentListByParamsDistation(criteria(15, "南山区"), "")));
		String areas = new Gson().toJson(SingleData.getInstane().getBusinessData().get("ALLAREADATA"));
		// The business-area filter finds M0001 and M0005 once it is given all areas as JSON.
		assertEquals("[M0001, M0005]", meids(service.getMedicalEstablishmentListByParamsDistation(criteria(16, "中心商圈"), areas)));
		assertEquals("[M0001]", meids(service.getMedicalEstablishmentListByParamsOverview(criteria(11, "医院"))));
		// With an empty name, the lookup matches on the address alone.
		assertEquals("M0002", service.getMedicalEstablishmentByNameAndAdress("", "福田区华强路50号").getMeid());

		// getAround turns the point and the argument 1500 into a box, and only institutions inside
		// it are returned.
		double[] box = AnyHelper.getAround(22.548, 114.120, 1500);
		assertEquals("[M0003, M0006]", meids(service.getMedicalEstablishmentByScopeAndPara(criteria(10, ""), box, null, -1)));
	}

	@Test
	public void workersByPageAndRecordsOfOnePlace() {
		MedicalWorkersService workers = MedicalWorkersService.getInstance(app);
		// Offset 0 and page size 3 give the first three workers of set "0". Offset 3 gives the one
		// left, and set "1" holds two other workers.
		assertEquals("[王建国, 李秀英, 张明]", workerNames(workers.getMedicalWorkersTblByPage(0, 3, "", "0")));
		assertEquals("[陈静]", workerNames(workers.getMedicalWorkersTblByPage(3, 3, "", "0")));
		assertEquals("[刘芳, 赵丽]", workerNames(workers.getMedicalWorkersTblByPage(0, 10, "", "1")));
		List<String> foreign = new ArrayList<String>();
		// A one-character name fragment finds one foreign worker; the test also checks the licence
		// name that comes with it.
		for (MedicalforeignworkersTbl w : MedicalForeignWorkersService.getInstance(app).getMedicalforeignworkersTblByName("陈")) {
			foreign.add(w.getName() + " " + w.getLicenceName());
		}
		assertEquals("[陈家明 港澳台医师短期行医执业证书]", foreign.toString());

		// the tapped place is the one with both that name and that address, not the first row at the address
		SanitationRateService places = SanitationRateService.getInstance(app);
		SanitationRate tapped = places.getSanitationRateByNameAndAddress("中心丽发屋", "福田区中心路12号");
		assertEquals(9L, (long) tapped.getId());
		SanitationRate rated = places.getSanitationRateById("1");
		// A round trip through save: the stored good reputation of 12 becomes 13 when read back by
		// id.
		rated.setGood_reputation(rated.getGood_reputation() + 1);
		places.saveSanitationRate(rated);
		assertEquals(13, (int) places.getSanitationRateById("1").getGood_reputation());

		List<String> times = new ArrayList<String>();
		// The punish times come back as the stored strings, in the order the query returns them.
		for (BadSituationTbl b : BadSituationService.getInstance(app).getBadSituationTblByMeId("M0005")) {
			times.add(b.getPunishTime());
		}
		assertEquals("[11/03/2013 00:00:00, 05/12/2013 00:00:00]", times.toString());
		// Sanitation records are looked up by a place id given as a string.
		assertEquals(1, SanitationBadSituationService.getInstance(app).getSanitationBadSituationTblByMeId("8").size());
	}

	/**
	 * The metro line is always left at its label, so only the station argument can filter by
	 * metro.
	 */
	private static HashMap<String, String> search(String keyword, String rank, String type, String area, String areaChild, String station) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("SEARCH_PLACEORADDRESS", keyword);
		params.put("SEARCH_RANK", rank);
		params.put("SEARCH_TYPE", type);
		params.put("SEARCH_AREA", area);
		params.put("SEARCH_AREA_CHILD", areaChild);
		params.put("SEARCH_METRO", "地铁线路");
		params.put("SEARCH_METRO_CHILD", station);
		return params;
	}

	/** The criteria of the destination search with every filter left empty but one. */
	private static HashMap<Integer, String> criteria(int key, String value) {
		HashMap<Integer, String> params = new HashMap<Integer, String>();
		// Putting an empty value under every key from 10 to 16 means the query never finds a key
		// missing.
		for (int k = 10; k <= 16; k++) {
			params.put(k, "");
		}
		params.put(key, value);
		return params;
	}

	private static String names(List<DetectionConditionInfo> list) {
		List<String> names = new ArrayList<String>();
		for (DetectionConditionInfo d : list) {
			names.add(d.getName());
		}
		return names.toString();
	}

	/**
	 * The TreeSet sorts the ids and drops duplicates, so two rows for one institution would print
	 * once.
	 */
	private static String meids(List<MedicalEstablishmentTbl> list) {
		TreeSet<String> ids = new TreeSet<String>();
		for (MedicalEstablishmentTbl m : list) {
			ids.add(m.getMeid());
		}
		return ids.toString();
	}

	/**
	 * Keeps the page order, since paging is the thing under test.
	 */
	private static String workerNames(List<MedicalWorkersTbl> list) {
		List<String> names = new ArrayList<String>();
		for (MedicalWorkersTbl w : list) {
			names.add(w.getName());
		}
		return names.toString();
	}
}
