/*
 * Shows one medical establishment, passed in as JSON, on a Baidu map, and can start turn-by-turn
 * navigation to it. onCreate initializes the map SDK, inflates the layout, binds views in iniView,
 * then reads the intent in iniData. iniData centres the map and drops a scaled marker when the
 * record has coordinates. The parsed record is kept in oME for startNavigator, which routes from
 * the app-wide location held by BaseApp.
 */
package com.talronex.detection.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BaiduNaviManager;
import com.google.gson.Gson;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.activities.secondphase.BNavigatorActivity;
import com.talronex.detection.model.MedicalEstablishmentTbl;

public class MedicalMapActivity extends BaseActivity{

	private Button detection_main_back;
	private TextView detection_main_text;
	private TextView nama_value;
	private TextView address_value;
	private RelativeLayout medical_map_button;
	private Context mContext;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	private int defaultZoom = 19;
	private MedicalEstablishmentTbl oME;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before super.onCreate and setContentView, so the SDK is ready when the layout
		// containing the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_map);
		iniView();
		iniData();
	}

	// 地图视图随页面暂停、恢复和销毁，销毁时释放其资源
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
	
	public void iniView(){
		detection_main_back=(Button)findViewById(R.id.detection_main_back);
		detection_main_text=(TextView)findViewById(R.id.detection_main_text);
		nama_value=(TextView)findViewById(R.id.nama_value);
		address_value=(TextView)findViewById(R.id.address_value);
		medical_map_button=(RelativeLayout)findViewById(R.id.medical_map_button);
		mMapView=(MapView)findViewById(R.id.medical_mapView);
		// Removes child views of the map view. Index 2 goes first so that index 1 still points at
		// the same child when it is removed next.
		mMapView.removeViewAt(2);
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();
	}
	
	public void iniData(){
		mContext = this;
		detection_main_back.setOnClickListener(new myOnClickListenter());
		medical_map_button.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("医疗机构地图");
		// Only text under the "MEObject" key is parsed. When it is missing or empty, nothing is
		// shown and oME stays null, so startNavigator later shows its failure toast.
		String MEObject = getIntent().getExtras().getString("MEObject");
		if(MEObject != null && MEObject.length()>0){
			oME = new Gson().fromJson(MEObject, MedicalEstablishmentTbl.class);
			nama_value.setText(oME.getName());
			address_value.setText(oME.getAddress());
			// Both the marker and the camera move need both coordinates. Without them only a toast
			// is shown and the map keeps its default view.
			if(oME != null && oME.getLatitude()!=null && oME.getLongitude()!=null){
				LatLng pointTmp = new LatLng(oME.getLatitude(),oME.getLongitude());
				iniBaiduMap(pointTmp);
			}
			else{
				Toast.makeText(mContext, "该目标定位", 500).show();
			}
		}
	}
	
	public void iniBaiduMap(LatLng tmpPoint){
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Centres on the point at defaultZoom (19) before the marker is added at that same point.
		setBaiduZoom(defaultZoom,tmpPoint);
		setMyloaction(tmpPoint);
	}
	/**
	 * 百度地图显示
	 * @param zoomTemp
	 * @param pointTemp
	 */
	public void setBaiduZoom(int zoomTemp,LatLng pointTemp) {
		MapStatus mMapStatus = new MapStatus.Builder()
				.target(pointTemp)
				.zoom(zoomTemp).build(); 
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}
	
    public void setMyloaction(LatLng tmpPoint){
        // The drawable is decoded and scaled to 50 by 50 pixels on every call, and each call adds
        // another overlay rather than moving an existing one.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(GetNewBitmap(
        		BitmapFactory.decodeResource(getResources(),R.drawable.test_search_over_lay),
        		50,50));
        //在地图上添加Marker，并显示
        OverlayOptions option = new MarkerOptions().position(tmpPoint).icon(bitmap).title("当前位置");
        mBaiduMap.addOverlay(option);
    }
	public Bitmap GetNewBitmap(Bitmap oldBMP,int newWth,int newHth) {      
        int width = oldBMP.getWidth();   
        int height = oldBMP.getHeight();   
        int newWidth = newWth;
        int newHeight = newHth;
        // The two axes get separate factors, so the aspect ratio is not kept. Example: a 100 by
        // 200 source scaled to 50 by 50 gives factors of 0.5 and 0.25.
        float scaleWidth = ((float) newWidth) / width;   
        float scaleHeight = ((float) newHeight) / height;   
        Matrix matrix = new Matrix();   
        //改变图像高，宽  
        matrix.postScale(scaleWidth, scaleHeight);      
        // Applies the scale to the whole source with filtering on. The result has the requested
        // size, e.g. 100 × 0.5 = 50 wide and 200 × 0.25 = 50 high.
        Bitmap newbm = Bitmap.createBitmap(oldBMP, 0, 0, width, height,  matrix, true);
        //对转换后的图形重新定义高宽
        return newbm;      
	}
	
	/**
	 * One listener class handles both the back button and the navigation area, telling them apart
	 * by view id.
	 */
	class myOnClickListenter implements android.view.View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.detection_main_back:
				finish();
				break;
			case R.id.medical_map_button:
				
				// The start point is the location kept in BaseApp; without it, navigation is not
				// attempted.
				if(BaseApp.getLocation()!=null){
					LatLng pointTmp = new LatLng(BaseApp.getLocation().getLatitude(),BaseApp.getLocation().getLongitude());
					startNavigator(pointTmp);
				}
				else{
					Toast.makeText(mContext, "无法定位你的位置不能导航", 500).show();
				}
				break;
			default:
				break;
			}
		}

	}
	
	public void startNavigator(LatLng point) {
		// Needs a start point and the destination's coordinates. oME is null when no record was
		// passed in.
		if (point!=null && oME!=null && oME.getLatitude()!=null && oME.getLongitude()!=null) {
     	   BaiduNaviManager.getInstance().launchNavigator(this, 
     			   point.latitude, point.longitude, "我的位置", oME.getLatitude(), oME.getLongitude(),oME.getName(),
     	           2,
     	           true,
     	           1,
     	           new BaiduNaviManager.OnStartNavigationListener() {
     	               // 跳转监听
     		              @Override
	                public void onJumpToNavigator(Bundle configParams) {
		                  // Opens the navigator screen with the configuration bundle handed back
		                  // by the navigation manager.
		                  Intent intent = new Intent(mContext, BNavigatorActivity.class);
		                  intent.putExtras(configParams);
		                  startActivity(intent);
	                }
		              @Override
	                public void onJumpToDownloader() {
	                	
	                }
     	   });
		}
		else{
			Toast.makeText(mContext, "该目标无法掉航", 500).show();
		}
	}
}
