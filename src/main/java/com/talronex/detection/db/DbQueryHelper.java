/*
 * Searches the sanitation_rate table of places and returns the matching rows as
 * DetectionConditionInfo objects. Filters come from search strings, and each filter is skipped
 * while its value is still the placeholder label. Some searches also keep only places near a
 * centre point: a caller-supplied position, or a business district or metro station looked up in
 * SingleData. queryListByParams and queryRoundListByParams apply that distance test in Java after
 * the query, while queryListByParams2 puts it into the SQL. Every query turns its rows into
 * objects through getListFromCursor, then closes the cursor and the database before returning.
 */
package com.talronex.detection.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talronex.detection.BaseApp;
import com.talronex.detection.model.BusinessInfo;
import com.talronex.detection.model.DetectionConditionInfo;
import com.talronex.detection.model.MetroInfo;
import com.talronex.detection.model.dao.DaoMaster;
import com.talronex.detection.utils.Contents;
import com.talronex.detection.utils.SingleData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public query opens the database from dbHelper, reads sanitation_rate ordered by rank and
 * builds the list from the rows. Closing the database at the end means callers hold no open
 * handles, and the next call simply reopens it.
 */
public class DbQueryHelper {
	private Context context;
	/**
	 * Static, so all instances share one helper, and each new instance replaces it with the one
	 * the application returns for its context.
	 */
	private static DaoMaster.OpenHelper dbHelper;
	/**
	 * Search centre stored by queryRoundListByParams on each call; the other queries use local
	 * variables with the same names instead.
	 */
	private double longitute, latitude;
	private Activity activity;

	public DbQueryHelper(Context context, Activity mactivity) {
		this.context = context;
		activity = mactivity;
		dbHelper = ((BaseApp) context.getApplicationContext()
				.getApplicationContext()).getOpenHelper(context);
	}

	/**
	 * 按场所类型查询
	 */
	public List<DetectionConditionInfo> queryListByType(int query_type) {
		List<DetectionConditionInfo> list = new ArrayList<DetectionConditionInfo>();
		// Maps query_type 1 to 4 onto the type_describe text stored in the table. Any other value
		// keeps query_type_tmp as initialised, and the exact match below uses that.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String query_type_tmp = "";
		switch (query_type) {
		case 1:
			query_type_tmp = "公共浴室";
			break;
		case 2:
			query_type_tmp = "美容美发";
			break;
		case 3:
			query_type_tmp = "游泳场所";
			break;
		case 4:
			query_type_tmp = "住宿场所";
			break;
		}
		// Matches type_describe with exact equality here, unlike the LIKE matching in the
		// parameter queries.
		Cursor c = db.query("sanitation_rate", null, "type_describe=? ",
				new String[] { query_type_tmp + "" }, null, null, "rank", null);
		// getListFromCursor reads from the current row until isAfterLast, so the cursor must first
		// be moved onto the first row. On an empty result this leaves it past the end, and the
		// list comes back empty.
		c.moveToFirst();
		list = getListFromCursor(c);

		c.close();
		db.close();
		return list;
	}

	/**
	 * 周边查询
	 */
	public List<DetectionConditionInfo> queryRoundListByParams(
			HashMap<String, Object> params) {
		List<DetectionConditionInfo> list = new ArrayList<DetectionConditionInfo>();
		// These casts need every key present with the right type. A missing latitude, logitude or
		// km unboxes null and throws NullPointerException, and a missing rankStr or typeStr fails
		// at the equals calls below.
		String search_placeOrAddress = (String) params.get("SEARCH_PLACEORADDRESS");
		String search_type = (String) params.get("typeStr");
		String search_rank = (String) params.get("rankStr");
		latitude = (Double) params.get("latitude");
		longitute = (Double) params.get("logitude");
		double km = (Double) params.get("km");
		System.out.println("km  : " + km);
		System.out.println("km*km  : " + km * km);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c;
		// 场所等级 and 场所类型 are the unselected placeholders, so rank and type are filtered only when
		// they differ from them. The four branches cover both, one or neither being set, and every
		// branch keeps the name/address substring search.
		if (!search_rank.equals("场所等级") && search_type.equals("场所类型")) {// 场所等级
			Log.d("queryListByParams", "周边查询  场所等级");
			c = db.query("sanitation_rate", null,
					"rank =? and ( name like ? or address like ? )",
					new String[] { search_rank,
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")) {// 场所类型
			Log.d("queryListByParams", "周边查询  场所类型");
			c = db.query(
					"sanitation_rate",
					null,
					"type_describe like ? and ( name like ? or address like ? )",
					new String[] { "%" + getTypeByTypeString(search_type)
							+ "%", "%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (!search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")) {// 类型和场所等级
			Log.d("queryListByParams", "周边查询  类型和场所等级");
			c = db.query(
					"sanitation_rate",
					null,
					"rank=? and type_describe like ? and ( name like ? or address like ? )",
					new String[] { search_rank,
							"%" + getTypeByTypeString(search_type) + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else {
			// 默认查询
			Log.d("queryListByParams", "周边查询 无条件，查全部");
			c = db.query(
					"sanitation_rate",
					null,
					"name like ? or address like ? ",
					new String[] { "%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		}
		c.moveToFirst();
		List<DetectionConditionInfo> newList = new ArrayList<DetectionConditionInfo>();
		newList = getListFromCursor(c);
		System.out.println("latitudeaa-->" + latitude);
		System.out.println("longituteaa-->" + longitute);

		// The radius is applied in Java, so every row that passes the text filters is read from
		// the database before the distance test drops any.
		for (int i = 0; i < newList.size(); i++) {
			DetectionConditionInfo d = newList.get(i);
			double lo = d.getLongitude();
			double la = d.getLatitude();
			// Worked example: a centre at 31.20/121.40 and a row at 31.23/121.44 give 0.03² +
			// 0.04² = 0.0025. With km = 0.05, km*km is also 0.0025, and the row is kept because
			// the test is inclusive. Both sides are in degrees, so km acts as a radius in degrees.
			double dist = ((latitude - la) * (latitude - la) + (longitute - lo)
					* (longitute - lo));
			// 经纬度平方距离与 km 的平方比较
			if (dist <= km * km) {
				list.add(d);
			}
		}

		c.close();
		db.close();

		// Holds only the rows within the radius, still in rank order because the cursor was
		// ordered by rank.
		return list;
	}
	
	/**
	 * 根据有参数条件查询
	 * 
	 * @param params
	 *            参数
	 */
	public List<DetectionConditionInfo> queryListByParams(
			HashMap<String, String> params) {
		Log.d("queryListByParams", "queryListByParams");
		List<DetectionConditionInfo> list = new ArrayList<DetectionConditionInfo>();
		// Every key must be present; a missing one gives null, and the equals calls below then
		// throw NullPointerException.
		String search_placeOrAddress = params.get("SEARCH_PLACEORADDRESS");
		String search_type = params.get("SEARCH_TYPE");
		String search_rank = params.get("SEARCH_RANK");
		String search_area = params.get("SEARCH_AREA");
		String search_area_child = params.get("SEARCH_AREA_CHILD");
		String search_metro = params.get("SEARCH_METRO");
		String search_metro_child = params.get("SEARCH_METRO_CHILD");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c;
		// Centre for the proximity filter. If it stays at 0,0, the Java filter below is skipped
		// and the query result is returned unfiltered.
		double longitude = 0, latitude = 0;
		// flag becomes false once a business district is chosen. That stops the area-only branch
		// below, so a district with no rank or type falls through to the default query.
		boolean flag = true;
		c = db.query("sanitation_rate", null, null, null, null, null, "rank",
				null);
		// A business district takes precedence, and the metro station is looked up only while the
		// district is left at its placeholder 周边商圈. The first matching name wins because of the
		// break; if none matches, the centre stays at 0,0.
		if (!search_area_child.equals("周边商圈")) {// 获取商圈经纬度
			flag = false;
			Log.d("queryListByParams", "获取商圈经纬度");
			// Reads the district list held by SingleData under ALLAREADATA, so that list must
			// already be loaded before this search runs.
			List<BusinessInfo> bList = (List<BusinessInfo>) SingleData
					.getInstane().getBusinessData().get("ALLAREADATA");
			for (int j = 0; j < bList.size(); j++) {
				BusinessInfo b = bList.get(j);
				if (b.getBusiness_district().equals(search_area_child)) {
					longitude = b.getLongitude();
					latitude = b.getLatitude();
					Log.d("queryListByParams", "获取商圈经纬度 longitude-->"
							+ longitude + " latitude->" + latitude);
					break;
				}
			}
		} else {
			if (!search_metro_child.equals("地铁站点")) {// 获取地铁站点经纬度
				Log.d("queryListByParams", "获取地铁站点经纬度" + "longitude-->"
						+ longitude + " latitude->" + latitude);
				List<MetroInfo> mList = (List<MetroInfo>) SingleData
						.getInstane().getMetroData()
						.get("ALLMETRODATA");
				for (int j = 0; j < mList.size(); j++) {
					MetroInfo m = mList.get(j);
					if (m.getStation_name().equals(search_metro_child)) {
						longitude = m.getLongitude();
						latitude = m.getLatitude();
						break;
					}
				}
			}
		}

		// Branches are tested in order and the first match wins. Each combines whichever of rank,
		// type and administrative area differ from their placeholders 场所等级, 场所类型 and 行政区域 with the
		// name/address substring search.
		if (!search_rank.equals("场所等级") && search_type.equals("场所类型")
				&& search_area.equals("行政区域")) {// 场所等级
			Log.d("queryListByParams", "场所等级搜索框-》" + search_placeOrAddress);
			c = db.query("sanitation_rate", null,
					"rank =? and ( name like ? or address like ? )",
					new String[] { search_rank,
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")
				&& search_area.equals("行政区域")) {// 场所类型
			Log.d("queryListByParams", "场所类型  " + search_type);
			// The value from getTypeByTypeString is type_describe text, matched with LIKE as in
			// queryListByParams2.
			c = db.query("sanitation_rate", null,
					"type_describe like ? and ( name like ? or address like ? )",
					new String[] {
							"%" + getTypeByTypeString(search_type) + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (!search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")
				&& search_area.equals("行政区域")) {// 类型和场所等级
			Log.d("queryListByParams", "类型和场所等级搜索框-》" + search_placeOrAddress);
			c = db.query(
					"sanitation_rate",
					null,
					"rank=? and type_describe like ? and ( name like ? or address like ? )",
					new String[] {
							search_rank,
							"%" + getTypeByTypeString(search_type) + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")
				&& !search_area.equals("行政区域")) {// 类型和行政区域
			Log.d("queryListByParams", "类型和行政区域(无商圈)搜索框-》" + search_placeOrAddress);
			// The administrative area has no column of its own, so it is matched as a substring of
			// address, alongside the free-text search on the same column.
			c = db.query(
					"sanitation_rate",
					null,
					"address like ? and type_describe like ? and ( name like ? or address like ? )",
					new String[] {
							"%" + search_area + "%",
							"%" + getTypeByTypeString(search_type) + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (search_rank.equals("场所等级")
				&& search_type.equals("场所类型")
				&& !search_area.equals("行政区域") && flag) {// 仅行政区域
			Log.d("queryListByParams", "行政区域搜索框-》" + search_placeOrAddress);
			c = db.query("sanitation_rate", null,
					"address like ? and (name like ? or address like ? )",
					new String[] { "%" + search_area + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (!search_rank.equals("场所等级")
				&& search_type.equals("场所类型")
				&& !search_area.equals("行政区域")) {// 场所等级和行政区域
			Log.d("queryListByParams", "场所等级和行政区域搜索框-》" + search_placeOrAddress);
			c = db.query(
					"sanitation_rate",
					null,
					"rank=? and address like ? and (name like ? or address like ? )",
					new String[] { search_rank, "%" + search_area + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (!search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")
				&& !search_area.equals("行政区域")) {// 类型、场所等级和行政区域
			Log.d("queryListByParams", "场所类型、场所等级和行政区域搜索框-》" + search_placeOrAddress);
			c = db.query(
					"sanitation_rate",
					null,
					"type_describe like ? and rank=? and address like ? and (name like ? or address like ? )",
					new String[] {
							"%" + getTypeByTypeString(search_type) + "%",
							search_rank,
							"%" + search_area + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else {
			// 默认查询
			Log.d("queryListByParams", "无条件，查全部");
			c = db.query(
					"sanitation_rate",
					null,
					"name like ? or address like ? ",
					new String[] { "%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		}
		c.moveToFirst();
		List<DetectionConditionInfo> newlist = new ArrayList<DetectionConditionInfo>();
		newlist = getListFromCursor(c);

		// With no centre found or chosen, the query result is returned as it is.
		if (longitude == 0 && latitude == 0) {
			c.close();
			db.close();
			return newlist;
		} else {
			Log.d("queryListByParams", "经纬度");
			// Rows near the centre are copied into list, using the same squared-degree test as
			// queryRoundListByParams with Contents.DISTANCE as the bound.
			for (int i = 0; i < newlist.size(); i++) {
				DetectionConditionInfo d = newlist.get(i);
				double lo = d.getLongitude();
				double la = d.getLatitude();
				double dist = ((latitude - la) * (latitude - la) + (longitude - lo)
						* (longitude - lo));
				// 只保留在所选商圈或地铁站点附近的场所（经纬度平方距离）
				if (!search_area_child.equals("周边商圈")) {
					if (dist <= Contents.DISTANCE
							&& d.getAddress().contains(search_area)) {
						list.add(d);
					}
				} else if (!search_metro_child.equals("地铁站点")) {
					if (dist <= Contents.DISTANCE) {
						list.add(d);
					}
				}
			}
			c.close();
			db.close();
			// The filtered list replaces the full query result, keeping its rank order.
			newlist = list;
			return newlist;
		}
	}
	

	/**
	 * 根据有参数条件查询
	 * 
	 * @param params
	 *            参数
	 */
	public List<DetectionConditionInfo> queryListByParams2(
			HashMap<String, String> params) {
		// Takes the same parameters as queryListByParams, but when a district or station is
		// chosen, the radius test and a distance tiebreak run inside SQL, so no Java filtering
		// follows the query.
		Log.d("queryListByParams", "queryListByParams");
		List<DetectionConditionInfo> list = new ArrayList<DetectionConditionInfo>();
		String search_placeOrAddress = params.get("SEARCH_PLACEORADDRESS");
		String search_type = params.get("SEARCH_TYPE");
		String search_rank = params.get("SEARCH_RANK");
		String search_area = params.get("SEARCH_AREA");
		String search_area_child = params.get("SEARCH_AREA_CHILD");
		String search_metro = params.get("SEARCH_METRO");
		String search_metro_child = params.get("SEARCH_METRO_CHILD");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c;
		double longitude = 0, latitude = 0;
		boolean flag = true;
		// 是否选择了商圈或地铁站点
		boolean hasMetroOrBusiness =false;
		c = db.query("sanitation_rate", null, null, null, null, null, "rank",
				null);
		
		if (!search_area_child.equals("周边商圈")) {// 获取商圈经纬度
			flag = false;
			// hasMetroOrBusiness is set even when the lookup finds no matching name. In that case
			// the centre stays at 0,0, and the SQL distance test below measures from that point.
			hasMetroOrBusiness = true;
			Log.d("queryListByParams", "获取商圈经纬度");
			List<BusinessInfo> bList = (List<BusinessInfo>) SingleData
					.getInstane().getBusinessData().get("ALLAREADATA");
			for (int j = 0; j < bList.size(); j++) {
				BusinessInfo b = bList.get(j);
				if (b.getBusiness_district().equals(search_area_child)) {
					longitude = b.getLongitude();
					latitude = b.getLatitude();
					Log.d("queryListByParams", "获取商圈经纬度 longitude-->"
							+ longitude + " latitude->" + latitude);
					break;
				}
			}
		} else {
			if (!search_metro_child.equals("地铁站点")) {// 获取地铁站点经纬度
				hasMetroOrBusiness = true;
				Log.d("queryListByParams", "获取地铁站点经纬度" + "longitude-->"
						+ longitude + " latitude->" + latitude);
				List<MetroInfo> mList = (List<MetroInfo>) SingleData
						.getInstane().getMetroData()
						.get("ALLMETRODATA");
				for (int j = 0; j < mList.size(); j++) {
					MetroInfo m = mList.get(j);
					if (m.getStation_name().equals(search_metro_child)) {
						longitude = m.getLongitude();
						latitude = m.getLatitude();
						break;
					}
				}
			}
		}
		
		System.out.println("所有查询条件 ： " + params + "hasMetroOrBusiness : "+ hasMetroOrBusiness);
		
		// The four proximity branches below cover every rank/type combination once a centre is
		// set. The branches that use the administrative area are therefore reached only without a
		// centre, and a chosen district or station causes search_area to be ignored.
		if (!search_rank.equals("场所等级") && search_type.equals("场所类型")
				&& search_area.equals("行政区域") && !hasMetroOrBusiness) {// 场所等级
			Log.d("queryListByParams", "场所等级搜索框-》" + search_placeOrAddress);
			c = db.query("sanitation_rate", null,
					"rank =? and ( name like ? or address like ? )",
					new String[] { search_rank,
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		}
		
		else if (!search_rank.equals("场所等级")
				&& search_type.equals("场所类型") && hasMetroOrBusiness ) {// 场所等级和地铁站点、场所等级和商圈
			Log.d("queryListByParams", "场所登记和地铁站点、场所登记和商圈搜索框-》" + search_rank);
			// The centre coordinates are concatenated into the SQL as numbers, so both the WHERE
			// clause and the ORDER BY use the same squared-degree test as the Java loop in
			// queryListByParams. Rows are sorted by rank first and then by closeness to the
			// centre.
			c = db.query(
					"sanitation_rate",
					null,
					"rank =? and ( name like ? or address like ? ) and ((latitude-"
							+ latitude
							+ ") * (latitude-"
							+ latitude
							+ ") + (longitude-"
							+ longitude
							+ ") * (longitude-"
							+ longitude + ")) <="
							+ Contents.DISTANCE,
					new String[] { search_rank,
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank,((latitude-" + latitude + ") * (latitude-" + latitude
							+ ") + (longitude-" + longitude
							+ ") * (longitude-" + longitude + "))", null);
		}
		
		else if (search_rank.equals("场所等级") && !search_type.equals("场所类型")
				&& search_area.equals("行政区域") && !hasMetroOrBusiness) {
			// 场所类型
			Log.d("queryListByParams", "场所类型  " + search_type);
						c = db.query(
					"sanitation_rate",
					null,
					"type_describe like ? and ( name like ? or address like ? )",
										new String[] { "%" + getTypeByTypeString(search_type) + "%", "%" + search_placeOrAddress + "%",
											"%" + search_placeOrAddress + "%" }, null, null,
									"rank", null);
			
			
		} else if (search_rank.equals("场所等级") && !search_type.equals("场所类型")
				&& hasMetroOrBusiness) {
			// 类型和地铁站点、类型和商圈
			Log.d("queryListByParams", "类型和地铁站点、类型和商圈  " + search_type);
			// Uses the same radius clause and ordering as the branch above, with the type filter
			// in place of rank.
			c = db.query(
					"sanitation_rate",
					null,
					"type_describe like ? and ( name like ? or address like ? ) and ((latitude-"
							+ latitude
							+ ") * (latitude-"
							+ latitude
							+ ") + (longitude-"
							+ longitude
							+ ") * (longitude-"
							+ longitude + ")) <=" + Contents.DISTANCE,
					new String[] { "%" + getTypeByTypeString(search_type) + "%", "%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank,((latitude-" + latitude + ") * (latitude-" + latitude
							+ ") + (longitude-" + longitude
							+ ") * (longitude-" + longitude + "))", null);
		} else if (!search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")
				&& search_area.equals("行政区域") && !hasMetroOrBusiness) {// 类型和场所等级
			Log.d("queryListByParams", "类型和场所等级搜索框-》" + search_placeOrAddress);
			c = db.query("sanitation_rate", null,
					"rank=? and type_describe like ? and ( name like ? or address like ? )",
					new String[] {
							search_rank,
							"%" + getTypeByTypeString(search_type) + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (!search_rank.equals("场所等级")
				&& !search_type.equals("场所类型") && hasMetroOrBusiness) {// 类型和场所等级和地铁站点、类型和场所等级和商圈
			Log.d("queryListByParams", "类型和场所等级和地铁站点、类型和场所等级和商圈搜索框-》" + search_placeOrAddress);
			// Combines rank, type and radius, giving the narrowest proximity search.
			c = db.query("sanitation_rate", null,
					"rank=? and type_describe like ? and ( name like ? or address like ? )and ((latitude-"
							+ latitude
							+ ") * (latitude-"
							+ latitude
							+ ") + (longitude-"
							+ longitude
							+ ") * (longitude-"
							+ longitude + ")) <="
							+ Contents.DISTANCE,
					new String[] { search_rank,
							"%" + getTypeByTypeString(search_type) + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank,((latitude-" + latitude + ") * (latitude-" + latitude
							+ ") + (longitude-" + longitude
							+ ") * (longitude-" + longitude + "))", null);
		}
		
		else if (search_rank.equals("场所等级") && search_type.equals("场所类型")
				 && hasMetroOrBusiness){// 仅选择地铁站点或者商圈
			Log.d("queryListByParams", "仅选择地铁站点或者商圈搜索框-》" + search_placeOrAddress);
			// With only a centre chosen, every place within the radius that matches the text
			// search is returned, ordered by rank and then closeness.
			c = db.query(
					"sanitation_rate",
					null,
					" ( name like ? or address like ? )and"
							+ " ((latitude-" + latitude + ") * (latitude-" + latitude
							+ ") + (longitude-" + longitude
							+ ") * (longitude-" + longitude + ")) <="
							+ Contents.DISTANCE,
										new String[] {
												"%" + search_placeOrAddress + "%",
												"%" + search_placeOrAddress + "%" }, null, null,
					"rank,((latitude-" + latitude + ") * (latitude-" + latitude
							+ ") + (longitude-" + longitude
							+ ") * (longitude-" + longitude + "))", null);
		}
		
		else if (search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")
				&& !search_area.equals("行政区域")) {// 类型和行政区域
			Log.d("queryListByParams", "类型和行政区域(无商圈)搜索框-》" + search_placeOrAddress);
			// Reached only without a district or station, so the area is matched as a substring of
			// address rather than by distance.
			c = db.query(
					"sanitation_rate",
					null,
					"address like ? and type_describe like ? and ( name like ? or address like ? )",
					new String[] {
							"%" + search_area + "%",
							"%" + getTypeByTypeString(search_type) + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (search_rank.equals("场所等级")
				&& search_type.equals("场所类型")
				&& !search_area.equals("行政区域") && flag) {// 仅行政区域
			Log.d("queryListByParams", "行政区域搜索框-》" + search_placeOrAddress);
			c = db.query("sanitation_rate", null,
					"address like ? and (name like ? or address like ? )",
					new String[] { "%" + search_area + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (!search_rank.equals("场所等级")
				&& search_type.equals("场所类型")
				&& !search_area.equals("行政区域")) {// 场所等级和行政区域
			Log.d("queryListByParams", "场所等级和行政区域搜索框-》" + search_placeOrAddress);
			c = db.query(
					"sanitation_rate",
					null,
					"rank=? and address like ? and (name like ? or address like ? )",
					new String[] { search_rank, "%" + search_area + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else if (!search_rank.equals("场所等级")
				&& !search_type.equals("场所类型")
				&& !search_area.equals("行政区域")) {// 类型、场所等级和行政区域
			Log.d("queryListByParams", "场所类型、场所等级和行政区域搜索框-》" + search_placeOrAddress);
			c = db.query(
					"sanitation_rate",
					null,
					"type_describe like ? and rank=? and address like ? and (name like ? or address like ? )",
					new String[] {
							"%" + getTypeByTypeString(search_type) + "%",
							search_rank,
							"%" + search_area + "%",
							"%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		} else {
			// 默认查询
			Log.d("queryListByParams", "无条件，查全部");
			// Reached when no combination above matches, including when nothing is selected. Only
			// the name/address substring search applies, and an unfiltered search returns the
			// whole table ordered by rank.
			c = db.query(
					"sanitation_rate",
					null,
					"name like ? or address like ? ",
					new String[] { "%" + search_placeOrAddress + "%",
							"%" + search_placeOrAddress + "%" }, null, null,
					"rank", null);
		}
		c.moveToFirst();
		List<DetectionConditionInfo> newlist = new ArrayList<DetectionConditionInfo>();
		// The rows come back already filtered and ordered by SQL, so this list is returned as
		// built.
		newlist = getListFromCursor(c);
		c.close();
		db.close();
		return newlist;
	}

	/**
	 * Maps the type labels these queries receive onto type_describe text. 美容美发场所 becomes 美容美发 and
	 * 沐浴场所 becomes 公共浴室, while 住宿场所 and 游泳场所 pass unchanged, and any other label yields the empty
	 * string.
	 */
	private String getTypeByTypeString(String typeString) {
		return typeString.equals("住宿场所") ? "住宿场所"
				: typeString.equals("美容美发场所") ? "美容美发"
						: typeString.equals("游泳场所") ? "游泳场所"
								: typeString.equals("沐浴场所") ? "公共浴室" : "";
	}

	/**
	 * Reads from the cursor's current row to the end, so the caller must position it first and
	 * close it afterwards. Each row becomes one DetectionConditionInfo built from id, type, name,
	 * rank, address, longitude and latitude; type_describe is not read. The list keeps the
	 * cursor's order.
	 */
	private List<DetectionConditionInfo> getListFromCursor(Cursor c) {
		List<DetectionConditionInfo> list = new ArrayList<DetectionConditionInfo>();
		while (!c.isAfterLast()) {
			long id = c.getLong(c.getColumnIndex("id"));
			int type = c.getInt(c.getColumnIndex("type"));
			String name = c.getString(c.getColumnIndex("name"));
			String rank = c.getString(c.getColumnIndex("rank"));
			String address = c.getString(c.getColumnIndex("address"));
			double longitude = c.getDouble(c.getColumnIndex("longitude"));
			double latitude = c.getDouble(c.getColumnIndex("latitude"));
			DetectionConditionInfo d = new DetectionConditionInfo(id, address,
					name, rank, type, longitude, latitude);
			list.add(d);
			// Advancing here is what ends the loop; without it, isAfterLast never becomes true.
			c.moveToNext();
		}
		return list;
	}
}
