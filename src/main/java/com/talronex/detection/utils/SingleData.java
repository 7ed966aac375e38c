/*
 * In-memory cache shared by the utils classes for the life of the process. JsonServer fills the ad
 * list and the business and metro maps while parsing. It reads these maps, the four category
 * arrays and the question map when searching. The instance is created on the first getInstane
 * call, and the setters store the given objects by reference, so a caller's later changes show
 * through.
 */
package com.talronex.detection.utils;

import com.talronex.detection.model.DetectionAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class SingleData {
	private static SingleData singleData = null;
	private List<DetectionAdInfo> adList = new ArrayList<DetectionAdInfo>();
	/**
	 * Map written by parseBinessData, with keys ALLAREADATA and CHOOSEAREA; it stays empty until
	 * that parse runs.
	 */
	private HashMap<String, Object> businessData = new HashMap<String, Object>();
	private HashMap<String, Object> metroData = new HashMap<String, Object>();
	/**
	 * Question sets keyed 1 to 8, each value a JSON array string, as read by
	 * JsonServer.searchFromAskAndQuestion.
	 */
	private HashMap<Integer, Object> askMap = new HashMap<Integer, Object>();
	private String guide_service ="";
	private String guide_virify = "";
	//卫生评价结果
	private JSONArray sanitation_rate_1 = new JSONArray();
	private JSONArray sanitation_rate_2 = new JSONArray();
	private JSONArray sanitation_rate_3 = new JSONArray();
	private JSONArray sanitation_rate_4 = new JSONArray();
	
	private SingleData(){
		
	}
	
	/**
	 * Creates the single instance on first use. All state lives on it, so every caller sees the
	 * same lists and maps.
	 */
	public static SingleData getInstane(){
		if(singleData == null){
			singleData = new SingleData();
		}
		return singleData;
	}
	
	
	/**
	 * Slots 1 to 4 follow the category numbering used in JsonServer; any other type value is
	 * ignored.
	 */
	public void setDetectionData(int type ,JSONArray jsonArray){
		if(type == 1){
			sanitation_rate_1 = jsonArray;
		}else if(type == 2){
			sanitation_rate_2 = jsonArray;
		}else if(type ==3){
			sanitation_rate_3 = jsonArray;
		}else if(type == 4){
			sanitation_rate_4 = jsonArray;
		}
	}

	public  JSONArray getDetectionData(int type){
		// Any type other than 1, 2 or 3 returns slot 4, so an out-of-range index reads the lodging
		// data.
		return type == 1?sanitation_rate_1:(type==2?sanitation_rate_2:(type==3?sanitation_rate_3:sanitation_rate_4));
	}
	
	public HashMap<String, Object> getMetroData() {
		return metroData;
	}

	public void setMetroData(HashMap<String, Object> metroData) {
		this.metroData = metroData;
	}

	public List<DetectionAdInfo> getAdList() {
		return adList;
	}
	
	public void setAdList(List<DetectionAdInfo> adList) {
		this.adList = adList;
	}
	
	public HashMap<String, Object> getBusinessData() {
		return businessData;
	}

	public void setBusinessData(HashMap<String, Object> businessData) {
		this.businessData = businessData;
	}

	public HashMap<Integer, Object> getAskMap() {
		return askMap;
	}

	public void setAskMap(HashMap<Integer, Object> askMap) {
		this.askMap = askMap;
	}

	public String getGuide_service() {
		return guide_service;
	}

	public void setGuide_service(String guide_service) {
		this.guide_service = guide_service;
	}

	public String getGuide_virify() {
		return guide_virify;
	}

	public void setGuide_virify(String guide_virify) {
		this.guide_virify = guide_virify;
	}
}
