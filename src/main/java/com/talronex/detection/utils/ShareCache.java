/*
 * Thin wrappers over SharedPreferences. A general preference file holds the first-launch flag and
 * interface data. MEDICAL_FILE_SHARE holds the medical library media id, the update time, the
 * total file size and the downloaded size. A file named by Contents holds the database schema
 * version. Getters return "" or false when nothing was saved, and values are written with commit,
 * which returns only after the write completes.
 */
package com.talronex.detection.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareCache {
	private static final String SHAREPREFERENCE_NAME1 ="SHAREPREFERENCE_NAME1";
	private static final String ANNOUNDATA = "ANNOUNDATA";
	private static final String FIRSTTIMEDOWM="FIRSTTIMEDOWM";
	
	public static void cacheDataByInterface(Context context,int interfa,String data){
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE_NAME1, Context.MODE_PRIVATE);
		sp.edit();
	}
	
	/**
	 * Only interface 1 (the announcement list in RequestData) has a stored key; any other id
	 * returns an empty string.
	 */
	public static String getDataByInterface(Context context,int interfa ){
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE_NAME1, Context.MODE_PRIVATE);
		String data = "";
		switch (interfa) {
		case 1:
			data = sp.getString(ANNOUNDATA, "");
			break;

		default:
			break;
		}
		return data;
	}
	//缓存第一次启动标签
	public static void cacheFirstSharePreference(Context context){
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE_NAME1, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(FIRSTTIMEDOWM, true);
		editor.commit();
	}
	
	/**
	 * Returns false until cacheFirstSharePreference has run once on this install; nothing here
	 * resets the flag.
	 */
	public static boolean getFirstSharePreference(Context context){
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE_NAME1, Context.MODE_PRIVATE);
		boolean firstFlag = sp.getBoolean(FIRSTTIMEDOWM, false);
		return firstFlag;
	}
	/**存储医学文库的媒介id*/
	public static void saveMedialId(String medialId,Context context){
		SharedPreferences sp = context.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("MEDICAL_MEDIAID", medialId);
		editor.commit();
	}
	
	/**
	 * An empty string means no id has been saved yet.
	 */
	public static String getMedialId(Context context){
		SharedPreferences sp = context.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE);
		return sp.getString("MEDICAL_MEDIAID", "");
	}
	/**存储医学文库的媒介最后一次更新时间*/
	public static void saveFileUpdateTime(String updateTime,Context context){
		SharedPreferences sp = context.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("MEDICAL_UPDATE_TIME", updateTime);
		editor.commit();
	}
	
	public static String getFileUpdateTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE);
		return sp.getString("MEDICAL_UPDATE_TIME", "");
	}
	/**存储文件大小*/
	public static void saveFileSize(String fileSize, Context context){
		// Sizes are stored as text, so callers parse them and must handle the empty default.
		SharedPreferences sp = context.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("MEDICAL_FILE_SIZE", fileSize);
		editor.commit();
	}
	
	public static String getFileSize(Context context){
		SharedPreferences sp = context.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE);
		return sp.getString("MEDICAL_FILE_SIZE", "");
	}
	/**存储已下载文件大小*/
	public static void saveFileUpdatedSize(String updatedSize, Context context){
		SharedPreferences sp = context.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("MEDICAL_UPDATE_SIZE", updatedSize);
		editor.commit();
	}
	
	public static String getFileUpdatedSize(Context context){
		SharedPreferences sp = context.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE);
		return sp.getString("MEDICAL_UPDATE_SIZE", "");
	}
	public static void saveDBVersion(Context context){
		// Stores the current Contents.SCHEMA_VERSION as text. Comparing getDBVersion against it
		// shows whether the saved schema version matches; getDBVersion returns "" when nothing was
		// saved.
		SharedPreferences sp = context.getSharedPreferences(Contents.DB_SHARE_PREFRENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(Contents.DB_SHARE_PREFRENCE_VERSION, Contents.SCHEMA_VERSION + "");
		editor.commit();
	}
	
	public static String getDBVersion(Context context){
		SharedPreferences sp = context.getSharedPreferences(Contents.DB_SHARE_PREFRENCE, Context.MODE_PRIVATE);
		return sp.getString(Contents.DB_SHARE_PREFRENCE_VERSION, "");
	}
}
