/*
 * Wraps the greenDAO DAO for the medical establishment table with read, write and filtered-search
 * methods. getInstance must be called first: it builds an instance, takes the DaoSession from the
 * application object, and caches the table DAO that every other method uses. Most searches read
 * filter strings from a HashMap keyed by Contents constants. They turn those strings into LIKE,
 * equality and coordinate-range conditions on a QueryBuilder and return the matching rows as a
 * list, most of them ordered by grade. Writes go through insertOrReplace, so saving a row whose
 * key already exists replaces it.
 */
package com.talronex.detection.db.dbService;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talronex.detection.BaseApp;
import com.talronex.detection.model.BusinessInfo;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.model.dao.DaoSession;
import com.talronex.detection.model.dao.MedicalEstablishmentTblDao;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.utils.Contents;

import de.greenrobot.dao.query.QueryBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MeEstablishService {
	private static final String TAG = MeEstablishService.class.getSimpleName();
	/**
	 * Holds the instance from the latest getInstance call; each call replaces it with a new object
	 * rather than reusing the old one.
	 */
	private static MeEstablishService MEService;
	/**
	 * Application context shared by all instances; the cast in getInstance requires it to be a
	 * BaseApp.
	 */
	private static Context appContext;
	private DaoSession mDaoSession;
	/**
	 * The private constructor leaves this null and getInstance fills it before returning; every
	 * query and write below goes through it.
	 */
	private MedicalEstablishmentTblDao MEDao;

	private MeEstablishService() {

	}

	/**
	 * 获取MeEstablishService的实例
	 */
	public static MeEstablishService getInstance(Context context) {
		// Each call builds a fresh instance and overwrites the static fields, so earlier callers
		// keep their own instance with its own DAO reference.
		MEService = new MeEstablishService();
		appContext = context.getApplicationContext()
				.getApplicationContext();
		// The cast throws ClassCastException unless the application object is a BaseApp; the
		// session it returns supplies the DAO on the next line.
		MEService.mDaoSession = ((BaseApp) appContext)
				.getDaoSession(context);
		MEService.MEDao = MEService.mDaoSession.getMedicalEstablishmentTblDao();
		return MEService;
	}

	/**
	 * 查询所有医疗机构数据
	 */
	public List<MedicalEstablishmentTbl> loadAllMedicalEstablishmentTbl() {
		// loadAll returns every row with no filter and no order clause.
		List<MedicalEstablishmentTbl> lstAll = MEDao.loadAll();
		return lstAll;
	}
	/**
	 * 查询所有医疗机构数据,按等级，评分，meid排序
	 */
	public List<MedicalEstablishmentTbl> loadAllMedicalEstablishmentTbl2() {
		QueryBuilder<MedicalEstablishmentTbl> qb = MEDao.queryBuilder();
		// Both coordinates must be non-null, so rows that cannot be placed by position are left
		// out; the three orderAsc calls sort by grade, then by scoring within equal grades, then
		// by meid as the final tie-breaker.
		qb.where(qb.and(MedicalEstablishmentTblDao.Properties.Latitude.isNotNull(),
				MedicalEstablishmentTblDao.Properties.Longitude.isNotNull()));
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Grade);
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Scoring);
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Meid);
		List<MedicalEstablishmentTbl> lstAll = qb.list();
		return lstAll;
	}
	/**
	 * 查询指定条数的医疗机构数据
	 */
	public List<MedicalEstablishmentTbl> loadAllMedicalEstablishmentTblOrderbyGradeAndScore(int limitNum) {
		QueryBuilder<MedicalEstablishmentTbl> qb = MEDao.queryBuilder();
		// Only a row cap is applied: no where or order clause is added, so which limitNum rows
		// come back is up to the database.
		qb.limit(limitNum);
		
		
		List<MedicalEstablishmentTbl> lstAll = qb.list();
		return lstAll;
	}
	/**
	 * 条件查询医疗机构数据
	 */
	public List<MedicalEstablishmentTbl> queryMedicalEstablishmentTbl(String sql, String... conditions) {
		// greenDAO appends this text to the DAO's own SELECT over the table's columns, so sql must
		// be the clause that follows the table name, such as a WHERE clause; each '?' in it is
		// bound to the next string in conditions.
		List<MedicalEstablishmentTbl> lstTest = MEDao.queryRaw(sql, conditions);
		return lstTest;
	}

	/**
	 * 保存医疗机构数据
	 */
	public long saveMedicalEstablishmentTbl(final MedicalEstablishmentTbl ME) {
		// Inserts the row or replaces the one with the same primary key, and returns the row id
		// SQLite reports for it.
		return MEDao.insertOrReplace(ME);
	}

	/**
	 * 以事务方式保存医疗机构数据
	 */
	public void saveMedicalEstablishmentTblLists(final List<MedicalEstablishmentTbl> list) {
		// Null or empty input returns before any transaction is opened.
		if (list == null || list.isEmpty())
			return;
		// runInTx wraps all inserts in one transaction: they are committed together, and an
		// exception from any insertOrReplace rolls back the whole batch and reaches the caller.
		MEDao.getSession().runInTx(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					MedicalEstablishmentTbl ME = list.get(i);
					MEDao.insertOrReplace(ME);
				}
			}
		});
	}
	/**
	 *　删除所有医疗机构数据
	 */
	public void deleteAllMedicalEstablishmentTbl(){
		// Removes every row of the table.
		MEDao.deleteAll();
	}
	/**
	 * 删除医疗机构数据
	 */
	public void deleteMedicalEstablishmentTbl(MedicalEstablishmentTbl ME) {
		// Deletes by the entity's primary key, so ME must carry its key.
		MEDao.delete(ME);
	}

	public List<MedicalEstablishmentTbl> testQuery() {
		QueryBuilder<MedicalEstablishmentTbl> qb = MEDao.queryBuilder();
		// An empty query builder, so this returns every row just like
		// loadAllMedicalEstablishmentTbl.
		List<MedicalEstablishmentTbl> test = qb.list();
		return test;
	}
	/**
	 * params: 10 模糊搜索, 11 医疗种类, 12 科目, 13 质量评价, 14 不良评分, 15 行政区域, 16 周边商圈
	 */
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentListByParamsDistation(HashMap<Integer, String> params,String BusinessList){
		// QUALIGE_ASSESS, BAD_SCORE and AROUND_BUSINESS are used with equals, so a missing key
		// throws NullPointerException. BusinessList is read only when AROUND_BUSINESS is
		// non-empty. A missing text value turns into the pattern "%null%" through string
		// concatenation.
		System.out.println("Params=:" + params.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
		String SEARCHFREE = params.get(Contents.SEARCHFREE);
		String INSTRUCTION = params.get(Contents.INSTRUCTION);
		String TREATMENT_ITEMS = params.get(Contents.TREATMENT_ITEMS);
		String QUALIGE_ASSESS = params.get(Contents.QUALIGE_ASSESS);
		String BAD_SCORE = params.get(Contents.BAD_SCORE);
		String ADMINISTRATE_REGION = params.get(Contents.ADMINISTRATE_REGION);
		String AROUND_BUSINESS = params.get(Contents.AROUND_BUSINESS);
		// This default box applies when no business district is chosen or found. With the strict
		// gt and lt below, it keeps rows whose latitude and longitude both lie strictly between 0
		// and 500; for example 31.2 and 121.5 pass, while a row with a null or non-positive
		// coordinate is dropped.
		double minLat = 0;
		double minLon = 0;
		double maxLat = 500;
		double maxLon = 500;
		
		// Set to "12" only for the "12分以上" choice, where it becomes the lower bound of the score
		// test; BAD_SCORE then keeps its label so the branches below can recognise that case.
		String scoreTmp = "";
		// Grade labels map to stored grade codes, for example "B级" becomes "2". "未评级" is kept as a
		// marker for the Grade IS NULL branch. Any other text, including the empty string, is left
		// unchanged; it later means either no grade filter or an exact grade value.
		if(QUALIGE_ASSESS.equals("A级")){
			QUALIGE_ASSESS = "1";
		}else if(QUALIGE_ASSESS.equals("B级")){
			QUALIGE_ASSESS = "2";
		}else if(QUALIGE_ASSESS.equals("C级")){
			QUALIGE_ASSESS = "3";
		}else if(QUALIGE_ASSESS.equals("D级")){
			QUALIGE_ASSESS = "4";
		}else if(QUALIGE_ASSESS.equals("E级")){
			QUALIGE_ASSESS = "5";
		}else if(QUALIGE_ASSESS.equals("未评级")){
			QUALIGE_ASSESS = "未评级";
		}
		// Score labels become the upper bound used by Scoring < BAD_SCORE. For example, "6分以下"
		// becomes "6" and matches scores below 6 plus rows with no score; an empty string means no
		// score filter.
		if(BAD_SCORE.equals("3分以下")){
			BAD_SCORE = "3";
		}else if(BAD_SCORE.equals("6分以下")){
			BAD_SCORE = "6";
		}else if(BAD_SCORE.equals("9分以下")){
			BAD_SCORE = "9";
		}else if(BAD_SCORE.equals("12分以下")){
			BAD_SCORE = "12";
		}else if(BAD_SCORE.equals("12分以上")){
			BAD_SCORE = "12分以上";
			scoreTmp = "12";
		}
		
		// The box is narrowed only when both the district name and the JSON list are non-empty;
		// the || short-circuits, so BusinessList is not read when AROUND_BUSINESS is empty.
		if(AROUND_BUSINESS.equals("") || BusinessList.equals("")){
			//不查询位置
		}else{
			//查询位置
			//解析Json
			//添加条件
			Type type = new TypeToken<List<BusinessInfo>>(){}.getType();
			List<BusinessInfo> businessList = new Gson().fromJson(BusinessList, type);
			BusinessInfo bfTmp = null;
			// Takes the first entry whose district name contains the selected text as a substring,
			// so an earlier, broader name can win over a later exact one; with no match the
			// default box stays.
			for(BusinessInfo oBusinessInfo : businessList){
				if(oBusinessInfo.getBusiness_district().contains(AROUND_BUSINESS)){
					bfTmp = oBusinessInfo;
					break;
				}
			}
			if(bfTmp!=null){
				// The four returned values are read as minimum latitude, minimum longitude,
				// maximum latitude, maximum longitude, the same layout the LLArr parameters below
				// use.
				double LLArray[] = AnyHelper.getAround(bfTmp.getLatitude(), bfTmp.getLongitude(), 3000);
				minLat = LLArray[0];
				minLon = LLArray[1];
				maxLat = LLArray[2];
				maxLon = LLArray[3];
			}
		}
		// Nine branches cover grade (none, unrated, a specific code) times score (none, "12分以上",
		// an upper bound). All share the free-text, type, treatment, region and box conditions.
		// LIKE with "%%" for an empty filter matches any non-null value but not NULL.
		qb = MEDao.queryBuilder();
		if(QUALIGE_ASSESS.equals("")){
			if(BAD_SCORE.equals("")){//全空
				// No grade or score filter, so only the shared conditions apply.
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			} else if(BAD_SCORE.equals("12分以上")){//特殊
				// Scoring must be at least "12". In this branch the free-text test looks only at
				// name and address, not diagnosis subjects.
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						MedicalEstablishmentTblDao.Properties.Scoring.ge(scoreTmp),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			}else{//无等级
				// Upper score bound, with unscored rows kept by the IS NULL alternative.
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						qb.or(MedicalEstablishmentTblDao.Properties.Scoring.lt(BAD_SCORE),MedicalEstablishmentTblDao.Properties.Scoring.isNull()),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			}
		}else if(QUALIGE_ASSESS.equals("未评级")){//无等级
			if(BAD_SCORE.equals("")){
				// "未评级" selects rows whose Grade is NULL, combined with the same three score cases
				// as above.
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						MedicalEstablishmentTblDao.Properties.Grade.isNull(),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			} else if(BAD_SCORE.equals("12分以上")){//特殊
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						MedicalEstablishmentTblDao.Properties.Grade.isNull(),
						MedicalEstablishmentTblDao.Properties.Scoring.ge(scoreTmp),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			}else{
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						MedicalEstablishmentTblDao.Properties.Grade.isNull(),
						qb.or(MedicalEstablishmentTblDao.Properties.Scoring.lt(BAD_SCORE),MedicalEstablishmentTblDao.Properties.Scoring.isNull()),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			}
		}else {//有等级
			if(BAD_SCORE.equals("")){
				// Grade must equal the mapped code, for example "1" for "A级", combined with the
				// same three score cases.
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						MedicalEstablishmentTblDao.Properties.Grade.eq(QUALIGE_ASSESS),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			} else if(BAD_SCORE.equals("12分以上")){//特殊
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						MedicalEstablishmentTblDao.Properties.Grade.eq(QUALIGE_ASSESS),
						MedicalEstablishmentTblDao.Properties.Scoring.ge(scoreTmp),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			}else{
				qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ SEARCHFREE +"%")),
						MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
						MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
						MedicalEstablishmentTblDao.Properties.Grade.eq(QUALIGE_ASSESS),
						qb.or(MedicalEstablishmentTblDao.Properties.Scoring.lt(BAD_SCORE),MedicalEstablishmentTblDao.Properties.Scoring.isNull()),
						MedicalEstablishmentTblDao.Properties.Regionalism.like("%"+ ADMINISTRATE_REGION +"%"),//行政区
						MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
						MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
						MedicalEstablishmentTblDao.Properties.Longitude.gt(minLon),
						MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLon)));
			}
		}
		// SQLite sorts NULL first in ascending order, so ungraded rows come before graded ones.
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Grade);//等级升序
		List<MedicalEstablishmentTbl> test = qb.list();
		return test;
	}
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentListByParamsAround(HashMap<Integer, String> params){
		System.out.println("Params=:" + params.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
		String SEARCHFREE = params.get(Contents.SEARCHFREE);
		String INSTRUCTION = params.get(Contents.INSTRUCTION);
		String TREATMENT_ITEMS = params.get(Contents.TREATMENT_ITEMS);
		qb = MEDao.queryBuilder();
			// Only the free-text, type and treatment filters apply, with no coordinate box, grade
			// or score condition.
			qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
					MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%")),
					MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
					MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%")));
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Grade);//等级升序
		List<MedicalEstablishmentTbl> test = qb.list();
		return test;
	}
	
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentListByParamsOverview(HashMap<Integer, String> params){
		System.out.println("Params=:" + params.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
		String INSTRUCTION = params.get(Contents.INSTRUCTION);
		qb = MEDao.queryBuilder();
		// Exact match on Type, unlike the LIKE used elsewhere, so a partial type name returns
		// nothing.
		qb.where(MedicalEstablishmentTblDao.Properties.Type.eq(INSTRUCTION));
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Grade);//等级升序
		List<MedicalEstablishmentTbl> test = qb.list();
		return test;
	}
	
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentListByParams(HashMap<Integer, String> params,int limitNum){
		System.out.println("Params=:" + params.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
		String INSTRUCTION = params.get(Contents.INSTRUCTION);
		qb = MEDao.queryBuilder();
		qb.where(MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"));
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Grade);//等级升序
		// limitNum caps the row count after the grade ordering, so the lowest grades are kept
		// first.
		qb.limit(limitNum);
		List<MedicalEstablishmentTbl> test = qb.list();
		return test;
	}
	
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentListByParams1(HashMap<Integer, String> params){
		System.out.println("Params=:" + params.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
		String INSTRUCTION = params.get(Contents.INSTRUCTION);
		qb = MEDao.queryBuilder();
		// Type LIKE plus non-null coordinates, so every row returned has both a latitude and a
		// longitude.
		qb.where(qb.and(MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),MedicalEstablishmentTblDao.Properties.Latitude.isNotNull(),
				MedicalEstablishmentTblDao.Properties.Longitude.isNotNull()));
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Grade);//等级升序
		List<MedicalEstablishmentTbl> test = qb.list();
		return test;
	}
	
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentListByNameOrAdress(HashMap<Integer, String> params){
		System.out.println("Params=:" + params.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
        String SEARCHFREE = params.get(Contents.SEARCHFREE);
        qb = MEDao.queryBuilder();
        // Substring match on either name or address.
        qb.where(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
				MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%")));
		qb.orderAsc(MedicalEstablishmentTblDao.Properties.Grade);//等级升序
		List<MedicalEstablishmentTbl> test = qb.list();
		return test;
	}
	
	public MedicalEstablishmentTbl getMedicalEstablishmentByMeId(String meId){
		// meId.toString() throws on null, so a null id fails before the query runs; otherwise the
		// first matching row is returned, or null when none match.
		System.out.println("Params=:" + meId.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
        qb = MEDao.queryBuilder();
        qb.where(MedicalEstablishmentTblDao.Properties.Meid.eq(meId));
		List<MedicalEstablishmentTbl> test = qb.list();
		return ((test != null && test.size() > 0) ? test.get(0) : null);
	}
	
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentByName(String name){
		System.out.println("Params=:" + name.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
        qb = MEDao.queryBuilder();
        // Matches the text in name, address or diagnosis subjects with no ordering; the list is
        // empty when nothing matches.
        qb.where(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ name +"%"),
        		MedicalEstablishmentTblDao.Properties.Address.like("%"+ name +"%"),
        		MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ name +"%")));
		List<MedicalEstablishmentTbl> test = qb.list();
		return (test != null) ? test : null;
	}

	public MedicalEstablishmentTbl getMedicalEstablishmentByNameAndAdress(String name,String address){
		// A null name throws here before the query is built.
		System.out.println("Params=:" + name.toString());
		QueryBuilder<MedicalEstablishmentTbl> qb;
        qb = MEDao.queryBuilder();
		// TODO 这里是否需要完全匹配
        qb.where(qb.or(MedicalEstablishmentTblDao.Properties.Name.eq(name),
				MedicalEstablishmentTblDao.Properties.Address.eq(address)));
		// Because of the OR above, a row sharing only the name or only the address counts. With
		// several matches, the first row of an unordered query is returned, or null when none
		// match.
		List<MedicalEstablishmentTbl> test = qb.list();
		return ((test != null && test.size() > 0) ? test.get(0) : null);
	}
	/**
	 * 获取定位点附近医院位置
	 * @param LLArr 左下角和右上角
	 * @param type 类别
	 * @param limit 不小于0时限制为100条
	 */
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentByScopeAndName(double LLArr[],String type,int limit){
		// LLArr must hold at least four entries in the order [minLat, minLng, maxLat, maxLng]; the
		// bounds are strict, so a row exactly on an edge is excluded.
		double minLat = LLArr[0];
		double minLng = LLArr[1];
		double maxLat = LLArr[2];
		double maxLng = LLArr[3];
		QueryBuilder<MedicalEstablishmentTbl> qb = MEDao.queryBuilder();
        // A null or empty type skips the type filter; otherwise Type must equal it exactly.
        if(type!=null && !type.equals("")){
			qb.where(qb.and(MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
					MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
					MedicalEstablishmentTblDao.Properties.Longitude.gt(minLng),
					MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLng),
					MedicalEstablishmentTblDao.Properties.Type.eq(type)));
		}else{
			qb.where(qb.and(MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
					MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
					MedicalEstablishmentTblDao.Properties.Longitude.gt(minLng),
					MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLng)));
		}
		// The cap is always 100 whatever the value: limit 5 still allows up to 100 rows, and only
		// a negative limit removes the cap.
		if(limit>=0){
			qb.limit(100);
		}
		List<MedicalEstablishmentTbl> test = qb.list();
		return (test != null) ? test : null;
	}
	/**
	 * 按条件获取定位点附近医院位置
	 * @param LLArr 左下角和右上角
	 * @param type 类别
	 * @param limit 不小于0时限制为100条
	 */
	public List<MedicalEstablishmentTbl> getMedicalEstablishmentByScopeAndPara(HashMap<Integer, String> params,double LLArr[],String type,int limit){
		// Same params contract as the searches above: a missing text value becomes the pattern
		// "%null%" and matches almost nothing.
		String SEARCHFREE = params.get(Contents.SEARCHFREE);
		String INSTRUCTION = params.get(Contents.INSTRUCTION);
		String TREATMENT_ITEMS = params.get(Contents.TREATMENT_ITEMS);
		
		double minLat = LLArr[0];
		double minLng = LLArr[1];
		double maxLat = LLArr[2];
		double maxLng = LLArr[3];
		QueryBuilder<MedicalEstablishmentTbl> qb = MEDao.queryBuilder();
        // With a type given, Type must both contain INSTRUCTION and equal type, so a type that
        // does not contain the INSTRUCTION text yields no rows.
        if(type!=null && !type.equals("")){
			qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
					MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%")),
					MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
					MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
					MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
					MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
					MedicalEstablishmentTblDao.Properties.Longitude.gt(minLng),
					MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLng),
					MedicalEstablishmentTblDao.Properties.Type.eq(type)));
		}else{
			qb.where(qb.and(qb.or(MedicalEstablishmentTblDao.Properties.Name.like("%"+ SEARCHFREE +"%"),
					MedicalEstablishmentTblDao.Properties.Address.like("%"+ SEARCHFREE +"%")),
					MedicalEstablishmentTblDao.Properties.Type.like("%"+ INSTRUCTION +"%"),
					MedicalEstablishmentTblDao.Properties.Diagnosis_subjects.like("%"+ TREATMENT_ITEMS +"%"),
					MedicalEstablishmentTblDao.Properties.Latitude.gt(minLat),
					MedicalEstablishmentTblDao.Properties.Latitude.lt(maxLat),
					MedicalEstablishmentTblDao.Properties.Longitude.gt(minLng),
					MedicalEstablishmentTblDao.Properties.Longitude.lt(maxLng)));
		}
		// Any non-negative limit caps the result at 100 rows and a negative one leaves it
		// uncapped; no order is set, so which rows fall inside the cap is up to the database.
		if(limit>=0){
			qb.limit(100);
		}
		List<MedicalEstablishmentTbl> test = qb.list();
		return (test != null) ? test : null;
	}
}
