/*
 * Holds the app's shared constants: server endpoints formed by appending action paths to one base
 * address, keys for preferences and lookups, numeric codes for search filters and business
 * categories, rank and grade labels, record field names, a page size, a storage threshold and one
 * shared cached thread pool. Most values are static final, but the schema version, the two DB
 * preference names, the rank and grade labels and numbers, and the pool are plain static fields
 * that any code can reassign.
 */
package com.talronex.detection.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Contents {
	/**
	 * Not final, so it is not a compile-time constant: readers get its current value at run time,
	 * and any assignment changes it for all of them.
	 */
	public static int SCHEMA_VERSION = 3;
	public static String DB_SHARE_PREFRENCE = "DB_SHARE_PREFRENCE";
	public static String DB_SHARE_PREFRENCE_VERSION = "DB_SHARE_PREFRENCE_VERSION";
	public static final String WARMTIPS = "WARMTIPS";
	public static final String MEDICAL_MEDIAID = "MEDICAL_MEDIAID";//媒体id 
	public static final String MEDICAL_UPDATE_TIME = "MEDICAL_UPDATE_TIME";
	public static final String MEDICAL_UPDATE_SIZE ="MEDICAL_UPDATE_SIZE";
	public static final String MEDICAL_FILE_SIZE = "MEDICAL_FILE_SIZE";
	public static final String MEDICAL_FILE_SHARE = "MEDICAL_FILE_SHARE";
	public static final String SHAREPREFERENCE_NAME = "SHAREPREFERENCE_NAME1";
	/**
	 * One cached pool for the whole process; it creates threads on demand and reuses idle ones, so
	 * tasks submitted here are not queued behind a fixed thread count.
	 */
	public static ExecutorService FULL_TASK_EXECUR = Executors.newCachedThreadPool();
	public static final String FIRSTTIMEDOWM = "FIRSTTIMEDOWM";
	public static final String ALLAREADATA = "ALLAREADATA";
	public static final String ALLMETRODATA = "ALLMETRODATA";
	public static final String ANNOUNDATA ="ANNOUNDATA";
	/**
	 * Both parts are literals, so every URL-based constant below is a compile-time constant copied
	 * into the classes that read it; changing this base means recompiling those classes, not just
	 * this one.
	 */
	public static final String URL = "http://www.hygiene-service.example/Hygiene/phone/";//正式服务器地址XML
	 public static final String MARK_PLAY = URL+"sp!play.action";//标记为播放
	 public static final String VIDEO_LIST = URL+"sp!list.action";//视频列表
	public static final String VEDIO1 = "http://f.youku.com/player/getFlvPath/sid/138390138355441_01/st/mp4/fileid/0300200100526FA41612FF139111D46138D8E7-8D26-5854-3594-7C6AB199CECD?K=aa7ddfd9800f95f1241198e3&hd=0&ts=478";//美味宝典价格
	public static final String VEDIO2 = "http://f.youku.com/player/getFlvPath/sid/138389184491221_01/st/mp4/fileid/0300200100526FA41612FF139111D46138D8E7-8D26-5854-3594-7C6AB199CECD?K=a75d09743c87af7b28290f54&hd=0&ts=478";//食品贮存
	public static final String WEIBO = "http://m.weibo.cn/u/1000000000";//官方微博
	public static final String WEIBO2 = "http://www.baidu.com/index.php";
	/**
	 * Neither test base is used by any endpoint in this class; every built endpoint derives from
	 * URL.
	 */
	public static final String URL_Test = "http://test.hygiene-service.example:20981/Hygiene/phone/";//测试服务器地址XML
	public static final String URL_Test2 = "http://test.hygiene-service.example:13080/Hygiene/phone/";
	/**
	 * Alias of URL, so it always names the same base.
	 */
	public static final String URL_Work = URL;//正式服务器地址XML
	public static final String URL_FOR_VIDEO = "http://www.hygiene-service.example/Hygiene";
	//处理进度查询url
	
	
	/*
	 * 卫生检测
	 */
	
	public static final String HANDLE_PROCESS_QUERY = URL+"process-search.action";
	//订正url
	public static final String MEDICAL_LOCATION_REDRESS_URL = URL+"medical-organization-update!reportError.action";
	public static final String SANITATION_LOCATION_REDRESS_URL = URL+"sanitation-update!reportError.action";
	//评价url
	public static final String MEDICAL_EVALUATE_URL = URL+"medical-organization-update!getEvaluation.action";
	public static final String MEDICAL_WORKER_EVALUATE_URL = URL+"medical-workers-update!getEvaluation.action";
	public static final String MEDICAL_EVALUATE_DO_URL = URL+"medical-organization-update!evaluate.action";
	public static final String MEDICAL_WORKER_EVALUATE_DO_URL = URL+"medical-workers-update!evaluate.action";
	public static final String MEDICAL_FOREIGN_WORKER_EVALUATE_DO_URL = URL+"medical-foreign-workers-update!evaluate.action";
	public static final String PUNISH_LIST = URL+"punish-search.action"; 
	public static String Arank = "A级";
	public static String Brank = "B级";
	public static String Crank = "C级";
	public static String MEDICAL_ONE = "一级";
	public static String MEDICAL_TOW = "二级";
	public static String MEDICAL_THREE = "三级";
	public static String MEDICAL_OTHER = "未定级";
	/**
	 * Quality grades 1 to 5 are ints, while the ungraded case QUALITE_OTHER is a string, so the
	 * two kinds cannot share one switch.
	 */
	public static int QUALITE_ONE = 1;
	public static int QUALITE_TOW= 2;
	public static int QUALITE_THREE = 3 ;
	public static int QUALITE_FOUR = 4;
	public static int QUALITE_FIVE = 5;
	public static String QUALITE_OTHER = "未定级";
	public static final double DISTANCE = 0.00070313007556;
	/**
	 * Filter codes 1 to 6 and 10 to 16 are all distinct, so one switch can route any of them; they
	 * overlap the category codes bath to food (1 to 5) below, so the two sets must be kept in
	 * separate switches.
	 */
	public static final int TYPE=1;
	public static final int RANK = 2;
	public static final int AREA = 3;
	public static final int  AROUND_BUSINESS = 16;
	public static final int  ADMINISTRATE_REGION = 15;
	public static final int METRO = 4;
	public static final int BUSINESSD = 5;
	public static final int METROSTATION = 6;
	public static final int INSTRUCTION = 11;
	public static final int SEARCHFREE =10;
	public static final int QUALIGE_ASSESS=13;//卫生质量等级评价
	public static final int TREATMENT_ITEMS=12;//诊疗项目
	public static final int  BAD_SCORE = 14;//不良记录
	public static final String CHOOSEAREA = "CHOOSEAREA";
	public static final String METRO_STATIONLINE = "METRO_STATIONLINE";
	public static final String BUSINESS_DISTRICT = "BUSINESS_DISTRICT";
//	采暖沐浴/美容美发/休闲娱乐/住宿/饮食
	//采暖沐浴
		public static final int bath = 1;
	//美容美发
		public static final int beauty= 2;
		//休闲娱乐
		public static final int swim=3;
		//住宿	
		public static final int stay=4;
		//饮食
		public static final int food=5;
	//经营前台
	public static final String SANITATION_type="type";
	/**
	 * These keys have the same text as the DetectionCondition keys for name, type, type_describe,
	 * rank, id, longitude and latitude, so either set reads the same map entries.
	 */
	public static final String SANITATION_name="name";
	public static final String SANITATION_type_describe="type_describe";
	public static final String SANITATION_rank="rank";
	public static final String SANITATION_id="id";
	public static final String SANITATION_LONGTITUDE="longitude";//经度
	public static final String SANITATION_LATITUDE="latitude";//纬度
	public static final String SANITATION_TABLE = "sanitation_rate";
	//检测条件
	public static final String DetectionCondition_name = "name";
	public static final String DetectionCondition_type = "type";
	public static final String DetectionCondition_type_describe = "type_describe";
	public static final String DetectionCondition_rank = "rank";
	public static final String DetectionCondition_id = "id";
	/**
	 * Holds the key meId, which differs from SANITATION_ADDRESS, so the two sets read different
	 * entries for the address.
	 */
	public static final String DetectionCondition_address = "meId";
	public static final String DetectionCondition_longitude = "longitude";
	public static final String DetectionCondition_latitude = "latitude";
	
	//检测文件
	public static final String FILE_UPDATE_MEDIAID = "mediaId";
	public static final String FILE_UPDATE_FILESIZE = "fileSize";
	public static final String MEDICAL_INSPECT_FILE = URL+"file-inspect.action";//文件检测接口
	public static final String MEDICAL_UPDATE_FILE_LIST = URL+"update!fileList.action";
	public static final String MEDICAL_DOENLOAD_FILE = URL+"update!down.action";
	
	/**
	 * Keys naming each search selection (rank, type, area and its child, metro and its child,
	 * place or address, combined params); sender and reader must use the same constant.
	 */
	public static final String SEARCH_RANK = "SEARCH_RANK";
	public static final String SEARCH_TYPE = "SEARCH_TYPE";
	public static final String SEARCH_AREA = "SEARCH_AREA";
	public static final String SEARCH_AREA_CHILD = "SEARCH_AREA_CHILD";
	public static final String SEARCH_METRO = "SEARCH_METRO";
	public static final String SEARCH_METRO_CHILD = "SEARCH_METRO_CHILD";
	public static final String SEARCH_PLACEORADDRESS = "SEARCH_PLACEORADDRESS";
	public static final String SEARCH_PARAMS = "SEARCH_PARAMS";
	/**
	 * AbsUpdateAsyncTask's activity-only constructor uses this as counts with start 0, so such a
	 * task covers items 0 to 14.
	 */
	public static final int LOAD_COUNTS = 15;
	/**
	 * 5*1024*1024 evaluates to 5,242,880, the 5 MB of the comment counted in bytes.
	 */
	public static final int MIN_SD_FREE_SIZE = 5*1024*1024;//SD卡内存剩余5M
	public static final String DYNIMIC= "DYNIMIC";
	/**
	 * Written out in full rather than built from URL, so changing URL leaves this and
	 * MEDICAL_FOREIGNER unchanged.
	 */
	public static final String MEDICAL_DOCTOR_NURSE="http://www.hygiene-service.example/Hygiene/phone/normal-dr-search.action";//从业人员
	public static final String MEDICAL_FOREIGNER="http://www.hygiene-service.example/Hygiene/phone/forign-dr-search.action";//外来
	public static final String SANITATION_EVALUATE_URL = URL+"sanitation-update!getEvaluation.action";
	public static final String SANITATION_EVALUATE_DO_URL = URL+"sanitation-update!evaluate.action";
	public static final String SANITATION_ADDRESS="address";
	
	
	//广播
	public static final String ACTION_LOCATION="定位成功";
	
}
