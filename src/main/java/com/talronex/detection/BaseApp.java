/*
 * Application subclass that, on creation, stores itself as a static singleton, starts JPush with
 * debug mode taken from BuildConfig.DEBUG, and starts a Baidu LocationClient. Its listener caches
 * each non-null fix in static mbdLocation and sends a broadcast, and static getters read that
 * cache. It also lazily builds a DAO open helper over hygiene.db, kept in static fields shared by
 * every caller.
 */
package com.talronex.detection;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talronex.detection.model.dao.DaoMaster;
import com.talronex.detection.model.dao.DaoSession;

public class BaseApp extends Application {

  /**
   * Null until onCreate has run baiduSdkInit.
   */
  public static LocationClient mLocationClient=null;
  
  public static String TAG="LocTestDemo";
  
	//百度定位服务
	  public MyLocationListenner myListener = new MyLocationListenner();
	 public NotifyLister mNotifyer=null;
	 public Vibrator mVibrator01;
	 public TextView mTv;
     /**
      * Overwritten by each non-null fix; null until the first one arrives.
      */
     static BDLocation mbdLocation=null;

     
  private static BaseApp mInstance = null;
  private String mData;

  @Override
  public void onCreate() {
    super.onCreate();
    // getInstance returns null until this line has run.
    BaseApp.mInstance = this;
    jpushInit();
    baiduSdkInit();
  }
  /**
   * @return the application instance.
   */
  public static BaseApp getInstance() {
    return mInstance;
  }

  public void jpushInit() {
    JPushInterface.setDebugMode(BuildConfig.DEBUG);
    // to init Jpush
    JPushInterface.init(this);
  }
  
  private void baiduSdkInit(){
	  mLocationClient = new LocationClient(this);     //声明LocationClient类
	  setLocationOption(mLocationClient);
		mLocationClient.registerLocationListener(myListener);    //注册监听函数
		//定位初始化
		
		  LocationClientOption option = new LocationClientOption();
	        
	        option.setCoorType("bd09ll");
	        option.setOpenGps(true);

	        // Set after the option from setLocationOption, so the client receives two options in
	        // turn; this later one enables GPS but sets no scan span.
	        mLocationClient.setLocOption(option);
	        
	        // Started last, so the listener is already registered when the first fix arrives.
	        mLocationClient.start();
  }
  
  public static LocationClient getLocationClient(){
	  return mLocationClient;
  }
  
  public static BDLocation getLocation(){
	  return mbdLocation;
  }
  
  /**
   * Returns 0 before any fix arrives, and so does getLongitude, so callers cannot tell that case
   * from a real coordinate of 0.
   */
  public static double getLatitude(){
	  return mbdLocation!=null?mbdLocation.getLatitude():0 ;
  }
  
  public static double getLongitude(){
	  return mbdLocation!=null?mbdLocation.getLongitude():0 ;
  }
  
  /**
   * 实现实位回调监听
   */
  public class MyLocationListenner implements BDLocationListener {
      @Override
      public void onReceiveLocation(BDLocation location) {
          //Receive Location
          if (location != null){
         	  mbdLocation = location;
          	Log.i("lontitude", ""+location.getLongitude());
          	Log.i("latitude", ""+location.getLatitude());
          	// The action is a fixed string that receivers must match exactly; sendBroadcast is
          	// this Application's own method, reached through the inner class.
          	Intent mIntent = new Intent("定位成功");
          	sendBroadcast(mIntent);
          }
      }
  }
  
  public class NotifyLister extends BDNotifyListener{
      public void onNotify(BDLocation mlocation, float distance){
    	  // Vibrates for 1000 ms on each notification.
    	  mVibrator01.vibrate(1000);
      }
      
  }
  
  
  private void setLocationOption(LocationClient mLocClient){
	    LocationClientOption option = new LocationClientOption();
	    
	    // 扫描时间间隔，0为扫描一次
	    option.setScanSpan(0);
	    option.setCoorType("bd09ll");
	    mLocClient.setLocOption(option);
}
  
	private static DaoMaster.OpenHelper helper;
	private static DaoSession daoSession;
	private static DaoMaster daoMaster;

	/**
	 * The helper is created on the first call only; later calls return it and ignore their context
	 * argument.
	 */
	public DaoMaster.OpenHelper getOpenHelper(Context context) {
		if (helper == null) {
			helper = new DaoMaster.DevOpenHelper(context, "hygiene.db", null);
		}
		return helper;

	}

	public DaoMaster getDaoMaster(Context context) {
		if (daoMaster == null) {
			if(helper == null){
				helper = getOpenHelper(context);
			}
			// The first call opens the writable database; later calls return the same master.
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return daoMaster;
	}

	public DaoSession getDaoSession(Context context) {
		if (helper == null) 
			helper = getOpenHelper(context);		
		// Unlike getDaoMaster, this builds a new master and a new session on every call and
		// replaces the static daoMaster.
		daoMaster = new DaoMaster(helper.getWritableDatabase());
		daoSession = daoMaster.newSession();
		return daoSession;
	}
}
