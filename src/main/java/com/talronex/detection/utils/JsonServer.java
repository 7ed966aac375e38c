/*
 * Static helpers that turn JSON text from the server or from raw resources into model lists and
 * lookup maps, and filter data already held in the SingleData cache. The ad, business-district and
 * metro parsers each return a map and also store their result in SingleData. getNomalSearchData,
 * getNomalRoundData2, getDetectionListByType and searchFromAskAndQuestion later read from that
 * cache, so the parse calls (or SingleData.setDetectionData and setAskMap) must run first.
 * getNomalRoundData2 combines the cached category arrays with the device position from getLocation
 * to run a radius search.
 */
package com.talronex.detection.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.talronex.detection.BaseApp;
import com.talronex.detection.model.BusinessInfo;
import com.talronex.detection.model.DetectionAdInfo;
import com.talronex.detection.model.DetectionConditionInfo;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.model.MetroInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonServer {
	/**
	 * Key names for the map that parseAdData returns. parseAdData writes the same literal strings
	 * itself, so these constants and that method must stay in step.
	 */
	public static final String LISTDATA = "LISTDATA";
	public static final String TOTALPAGE = "totalPage";
	public static final String statusCode = "statusCode";
	public static final String statusDes = "statusDes";

	public static List<DetectionConditionInfo> getNomalSearchData(HashMap<String, String> params,Context context){
		List<DetectionConditionInfo> detectionList = new ArrayList<DetectionConditionInfo>();
		String placeOrAddress = params.get("SEARCH_PLACEORADDRESS");
		String type = params.get("SEARCH_TYPE");
		String rank = params.get("SEARCH_RANK");
		String area = params.get("SEARCH_AREA");
		String search_area_child = params.get("SEARCH_AREA_CHILD");
		String metro = params.get("SEARCH_METRO");
		String search_metro_child = params.get("SEARCH_METRO_CHILD");
		double longitude = 0.0;
		double latitude = 0.0;
		// A chosen business district takes priority over a metro station; each picker holds its
		// placeholder text when nothing is chosen. The lookup takes the coordinates of the first
		// cached entry whose name matches and leaves 0.0 when none does. It needs parseBinessData
		// or parseMetroData to have filled the cache.
		if(!search_area_child.equals("商圈")){
			List<BusinessInfo> list = (List<BusinessInfo>) SingleData.getInstane().getBusinessData().get("ALLAREADATA");
			for (int j = 0; j < list.size(); j++) {
				BusinessInfo b = list.get(j);
				if(b.getBusiness_district().equals(search_area_child)){
					longitude = b.getLongitude();
					latitude = b.getLatitude();
					break;
				}
			}
		}else if(!search_metro_child.equals("地铁站点")){
			List<MetroInfo> list = (List<MetroInfo>) SingleData.getInstane().getMetroData().get("ALLMETRODATA");
			for (int j = 0; j < list.size(); j++) {
				MetroInfo m = list.get(j);
				if(m.getStation_name().equals(search_metro_child)){
					longitude = m.getLongitude();
					latitude = m.getLatitude();
					break;
				}
			}
		}
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("SEARCH_PLACEORADDRESS",params.get("SEARCH_PLACEORADDRESS"));
		paramsMap.put("SEARCH_TYPE",params.get("SEARCH_TYPE"));
		paramsMap.put("SEARCH_RANK",params.get("SEARCH_RANK"));
		paramsMap.put("SEARCH_AREA",params.get("SEARCH_AREA"));
		return detectionList;
	}

		/**
		 * Radius search over the four cached category arrays. params must hold
		 * SEARCH_PLACEORADDRESS, typeStr, rankStr and a Double under km, and the centre of the
		 * search is the device position from getLocation.
		 */
		public static JSONArray getNomalRoundData2(HashMap<String, Object> params,Activity context) throws JSONException{
			JSONArray list = new JSONArray();
			String searchNameOrPlace = (String) params.get("SEARCH_PLACEORADDRESS");
			String type = (String) params.get("typeStr");
			String rank = (String) params.get("rankStr");
			double km = (Double) params.get("km");
			double latitude = (Double) getLocation(context).get("latitude");
			double longitute = (Double) getLocation(context).get("longitute");
			// Indices 1 to 4 are the category slots of SingleData.getDetectionData. The type
			// placeholder selects every slot; any other label scans only the slot whose label
			// matches i.
			for (int i = 1; i <= 4; i++) {
				if (type.equals("类型") || (i == 1&&type.equals("沐浴场所")) 
						|| ( i == 2 && type.equals("美容美发场所")) 
						|| ( i == 3 && type.equals("游泳场所")) 
						|| ( i == 4 && type.equals("住宿场所"))) {
					JSONArray jsonArray = SingleData.getInstane().getDetectionData(i);
					// Both rank placeholders mean no rank filter. Otherwise an entry's rank string
					// must equal rankStr exactly.
					if(rank.equals("等级")||rank.equals("等级不限")){
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jObj = jsonArray.getJSONObject(j);
							double la = jObj.getDouble("latitude");
							double lo = jObj.getDouble("longitude");
							// Squared difference in degrees, compared with km squared, so km acts
							// as a radius in coordinate degrees. Example: centre 31.00/121.00 and
							// entry 31.03/121.04 give 0.0009 + 0.0016 = 0.0025, which passes for
							// km 0.05 because the test is inclusive.
							double jl = ((latitude - la) * (latitude - la))
									+ ((longitute - lo) * (longitute - lo));
							// An entry must also contain the search text in its name or its meId.
							// An empty search text is contained in every string, so it matches all
							// entries inside the radius.
							if (jl <= km * km&&(jObj.getString("name").contains(searchNameOrPlace) || jObj
									.getString("meId").contains(searchNameOrPlace))) {
								list.put(jObj);
							}
						}
					}else{
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jObj = jsonArray.getJSONObject(j);
							if (jObj.getString("rank").equals(rank)) {
								double la = jObj.getDouble("latitude");
								double lo = jObj.getDouble("longitude");
								double jl = ((latitude - la) * (latitude - la))
										+ ((longitute - lo) * (longitute - lo));
								if (jl <= km * km&&(jObj.getString("name").contains(searchNameOrPlace) || jObj
												.getString("meId").contains(searchNameOrPlace))) {
									list.put(jObj);
								}
							}
						}
					}
				}
			}
			return list;
		}
	
	/**
	 * Parses the announcement response envelope: statusCode, statusDes, totalPage and the data
	 * array string. Null or empty input returns an empty map and leaves SingleData untouched.
	 */
	public static HashMap<String, Object> parseAdData(String data,Context context){
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<DetectionAdInfo> list = new ArrayList<DetectionAdInfo>();
		// Defaults reported when the body cannot be parsed: status -1, an empty description and
		// zero pages.
		Integer statusCode = -1;
		String statusDes = "";
		int totalPage = 0;
		if(data != null&&data.length()>0){
			try {
				JSONObject obj = new JSONObject(data);
				statusCode = obj.getInt("statusCode");
				statusDes = obj.getString("statusDes");
				String adData = obj.getString("data");
				totalPage = obj.getInt("totalPage");
				map.put("totalPage", totalPage);
				map.put("statusCode", statusCode);
				map.put("statusDes", statusDes);
				// The list is filled in place by the overload below.
				list=parseAdData(list, adData);
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// The finally block runs on success and on failure, so a non-empty body always
				// yields all four keys. Fields read before a failure keep their parsed values: a
				// body without totalPage reports the real status, totalPage 0 and an empty list.
				// The list, possibly empty, also replaces the cached ad list.
				map.put("statusCode", statusCode);
				map.put("statusDes", statusDes);
				map.put("totalPage", totalPage);
				map.put("LISTDATA", list);
				SingleData.getInstane().setAdList(list);
			}
		}
		return map;
	}

	/**
	 * Appends one DetectionAdInfo per array element to the given list and returns that same list.
	 * A bad element stops parsing but keeps the items added before it, and the exception is only
	 * printed.
	 */
	public static List<DetectionAdInfo> parseAdData(List<DetectionAdInfo> list,String dataAd){
		try {
			if(dataAd != null && dataAd.length()>0){
				JSONArray jAry = new JSONArray(dataAd);
				for (int i = 0; i < jAry.length(); i++) {
					JSONObject jobj = jAry.getJSONObject(i);
					DetectionAdInfo d = new DetectionAdInfo(jobj.getLong("id"), jobj.getString("content"), jobj.getString("title"), jobj.getString("time"), jobj.getString("url"), jobj.getString("author"),jobj.getString("createTime"));
					list.add(d);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Builds the business-district cache: ALLAREADATA holds every BusinessInfo and CHOOSEAREA
	 * holds the area picker entries. The map is stored in SingleData whenever data is non-empty,
	 * even if parsing stopped partway.
	 */
	public static HashMap<String, Object> parseBinessData(String data){
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<BusinessInfo> list = new ArrayList<BusinessInfo>();
		List<String> areaList = new ArrayList<String>();
		if(data.length()>0){
			try {
				JSONArray jAry = new JSONArray(data);
				// The placeholder goes first so it is the picker's default; each area then appears
				// once, in first-seen order. Example: areas A, B, A give placeholder, A, B.
				areaList.add("行政区域");
				for (int i = 0; i < jAry.length(); i++) {
					JSONObject jObj = jAry.getJSONObject(i);
					BusinessInfo b = new BusinessInfo(jObj.getLong("id"), jObj.getString("area"), jObj.getString("business_district"), jObj.getDouble("longitude"), jObj.getDouble("latitude"), jObj.getInt("precise"), jObj.getLong("confidence"), jObj.getString("level"), jObj.getInt("status"));
					if(!areaList.contains(jObj.getString("area"))){
						areaList.add(jObj.getString("area"));
					}
					list.add(b);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("ALLAREADATA", list);
			map.put("CHOOSEAREA", areaList);
			SingleData.getInstane().setBusinessData(map);
		}
		return map;
	}
	
	/**
	 * Lists the distinct business districts of one area in input order. A null list gives an empty
	 * result.
	 */
	public static List<String> getBusinessFromArea(List<BusinessInfo> list,String searchStr){
		List<String> districtList = new ArrayList<String>();
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				BusinessInfo b = list.get(i);
				if(b.getArea().equals(searchStr)&&!districtList.contains(b.getBusiness_district())){
					districtList.add(b.getBusiness_district());
				}
			}
		}
		return districtList;
	}
	
	/**
	 * Same pattern as parseBinessData, for metro stations. ALLMETRODATA holds every MetroInfo;
	 * METRO_STATIONLINE holds the placeholder followed by each line_string once, in first-seen
	 * order.
	 */
	public static HashMap<String, Object> parseMetroData(String data){
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<MetroInfo> list = new ArrayList<MetroInfo>();
		List<String> metroList = new ArrayList<String>();
		if(data.length()>0){
			try {
				JSONArray jAry = new JSONArray(data);
				metroList.add("地铁线路");
				for (int i = 0; i < jAry.length(); i++) {
					JSONObject jObj = jAry.getJSONObject(i);
					MetroInfo m = new MetroInfo(jObj.getLong("id"),jObj.getString("station_name"), jObj.getDouble("longitude"), jObj.getDouble("latitude"), jObj.getString("line_string"), jObj.getInt("line"));
					if(!metroList.contains(jObj.getString("line_string"))){
						metroList.add(jObj.getString("line_string"));
					}
					list.add(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("ALLMETRODATA", list);
			map.put("METRO_STATIONLINE", metroList);
			SingleData.getInstane().setMetroData(map);
		}
		return map;
	}
	
	/**
	 * Returns the distinct station names on one line, matched by line_string, in input order. A
	 * null list gives an empty result.
	 */
	public static List<String> getMetroStationFromMetro(List<MetroInfo> list,String searchText){
		List<String> stationList = new ArrayList<String>();
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				MetroInfo m = list.get(i);
				if(m.getLine_string().equals(searchText)&&!stationList.contains(m.getStation_name())){
					stationList.add(m.getStation_name());
				}
			}
		}
		return stationList;
	}

	/**
	 * Reads the stream to its end in 50 KB chunks and closes both streams once reading finishes.
	 */
	private static byte[] readStream(InputStream inputStream) throws Exception {
		int  BUFFEREDSIZE = 1024*50;
		byte[] buffer = new byte[BUFFEREDSIZE];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int len = -1;
		// read returns -1 only at the end of the stream. Writing just len bytes keeps leftover
		// bytes from an earlier, longer chunk out of the result.
		while ((len = inputStream.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		byte[] data = baos.toByteArray();
		inputStream.close();
		baos.close();
		return data;
	}
	
	public static String getDataFromResource(Context context,int fileId){
		InputStream inputStream = context.getResources().openRawResource(fileId);
		byte[] data = null;
		try {
			data = readStream(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Bytes are decoded with the platform default charset.
		return new String(data);
	}
	
	/**
	 * Maps a category label to its SingleData slot, using the same numbering as
	 * getNomalRoundData2: 1 bathing, 2 beauty and hairdressing, 3 swimming, 4 lodging. A known
	 * label returns the cached array itself, not a copy; any other label returns a new empty
	 * array, never null.
	 */
	public static JSONArray getDetectionListByType(String type){
		JSONArray list = new JSONArray();
		//住宿场所
		if(type.equals("住宿场所")){
			list = SingleData.getInstane().getDetectionData(4);
		}
		//美容美发场所
		if(type.equals("美容美发场所")){
			list = SingleData.getInstane().getDetectionData(2);
		}
		//游泳场所
		if(type.equals("游泳场所")){
			list = SingleData.getInstane().getDetectionData(3);
		}
		//沐浴场所
		if(type.equals("沐浴场所")){
			list = SingleData.getInstane().getDetectionData(1);
		}
		return list;
	}
	
	/**
	 * Returns the device position under the keys latitude and longitute; callers must use that
	 * exact spelling. It tries the last known network-provider fix first and falls back to
	 * BaseApp's stored location. A position of exactly 0/0 counts as no fix and triggers the
	 * fallback, and if both sources are missing the map holds 0.0 twice.
	 */
	public static HashMap<String , Double> getLocation(Activity context){
		double latitude = 0;
		double longitute = 0;
		HashMap<String, Double> map = new HashMap<String, Double>();
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = LocationManager.NETWORK_PROVIDER;
		Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
        	latitude = location.getLatitude();
        	longitute = location.getLongitude();
        }
        if (latitude == 0 && longitute == 0) {
        	BaseApp application = (BaseApp) context.getApplication();
    		BDLocation bdLocation = BaseApp.getLocation();
	        if (bdLocation != null) {
	        	latitude = bdLocation.getLatitude();
	        	longitute = bdLocation.getLongitude();
	        }
        }
        map.put("latitude", latitude);
        map.put("longitute", longitute);
		return map;
	}
	
	/**
	 * Keeps the entries whose name or address contains the keyword, in list order. An empty
	 * keyword keeps every entry.
	 */
	public static List<DetectionConditionInfo> search(String keyword,List<DetectionConditionInfo> list) throws JSONException{
		List<DetectionConditionInfo> newList = new ArrayList<DetectionConditionInfo>();
		for (int i = 0; i < list.size(); i++) {
			DetectionConditionInfo d = list.get(i);
			String name = d.getName();
			if (name.contains(keyword)||d.getAddress().contains(keyword)) {
				newList.add(d);
			}
		}
		return newList;
	}
	
	/**
	 * Works like search, but the diagnosis subjects text is matched as well.
	 */
	public static List<MedicalEstablishmentTbl> medicalSearch(String keyword,List<MedicalEstablishmentTbl> list) throws JSONException{
		List<MedicalEstablishmentTbl> newList = new ArrayList<MedicalEstablishmentTbl>();
		for (int i = 0; i < list.size(); i++) {
			MedicalEstablishmentTbl d = list.get(i);
			String name = d.getName();
			if (name.contains(keyword)||d.getAddress().contains(keyword)||d.getDiagnosis_subjects().contains(keyword)) {
				newList.add(d);
			}
		}
		return newList;
	}
	
	/**
	 * Scans the eight question-and-answer sets cached in SingleData under keys 1 to 8, each stored
	 * as a JSON array string. The two lists are filled together, so answer i belongs to question
	 * i.
	 */
	public static HashMap<String, List<String>> searchFromAskAndQuestion(String keyword) throws JSONException{
		HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		List<String> questionList = new ArrayList<String>();
		List<String> answerList = new ArrayList<String>();
		for (int i = 1; i <= 8; i++) {
			String data = (String) SingleData.getInstane().getAskMap().get(i);
			JSONArray jsonArray = new JSONArray(data);
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jObj = jsonArray.getJSONObject(j);
				String question = jObj.getString("question");
				if(question.contains(keyword)){
					questionList.add(question);
					answerList.add(jObj.getString("answer"));
				}
			}
		}
		map.put("question", questionList);
		map.put("answer", answerList);
		return map;
	}
}
