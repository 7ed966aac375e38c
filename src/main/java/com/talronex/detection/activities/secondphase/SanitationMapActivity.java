/*
 * Shows one public place on a map. onCreate reads a SanitationRate as JSON from the "sObject"
 * extra and fills the name and address labels. It then centres the map on the place at zoom 19 and
 * adds a 50x50 marker there. The navigation button builds a web directions URL from BaseApp's last
 * known location to the place and opens it in MapNavigatorWebActivity. startNavigator instead
 * starts turn-by-turn navigation that leads to BNavigatorActivity. onResume, onPause and onDestroy
 * pass the lifecycle on to the MapView.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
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
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.google.gson.Gson;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.model.SanitationRate;

public class SanitationMapActivity extends BaseActivity {
	private MapView mMapView = null;
	private Context mContext;
	private int defaultZoom = 19;
	private BaiduMap mBaiduMap;
	private TextView nama_value;
	private TextView address_value;
	/**
	 * The parsed place. It stays null when the extra is absent or empty, so both navigation
	 * methods check it before use.
	 */
	private SanitationRate oME;
	private Button detection_main_back;
	private TextView detection_main_text;
	private RelativeLayout medical_map_button;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android needs the window feature requested, and the map SDK initialized, before
		// setContentView inflates the layout that holds the MapView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_map);
		iniView();
		iniData();
	}
	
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
		// 释放地图资源
		mMapView.onDestroy();
	}
	
	public void iniView(){
		detection_main_back = (Button)findViewById(R.id.detection_main_back);
		detection_main_text = (TextView)findViewById(R.id.detection_main_text);
		nama_value = (TextView)findViewById(R.id.nama_value);
		address_value = (TextView)findViewById(R.id.address_value);
		medical_map_button = (RelativeLayout)findViewById(R.id.medical_map_button);
		//获取地图控件引用  
	    mMapView = (MapView)findViewById(R.id.medical_mapView);  
	    // The child at index 2 is removed first, so index 1 still points at the same child when it
	    // is removed next.
	    mMapView.removeViewAt(2); 
	    mMapView.removeViewAt(1); 
	    mBaiduMap = mMapView.getMap();
	}
	
	public void iniData(){
		mContext = SanitationMapActivity.this;
		detection_main_back.setOnClickListener(new myOnClickListenter());
		medical_map_button.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("公共场所地图");
		/**获取传递过来的数据，这些数据是公共场所的详情数据*/
		String MEObject = getIntent().getExtras().getString("sObject");
		if(MEObject!=null&&MEObject.length()>0){
			oME = new Gson().fromJson(MEObject, SanitationRate.class);
			nama_value.setText(oME.getName());
			address_value.setText(oME.getAddress());
			// Both coordinates are objects that can be null, and both must be present before a
			// LatLng is built.
			if(oME!=null&&oME.getLatitude()!=null&&oME.getLongitude()!=null){
				LatLng pointTmp = new LatLng(oME.getLatitude(), oME.getLongitude());
				iniBaiduMap(pointTmp);
			}else{
				Toast.makeText(SanitationMapActivity.this.mContext, "该目标定位", 500).show();
			}
			
		}
	}
	public void iniBaiduMap(LatLng tmpPoint){
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);  
		// Centring and zoom are applied first, then the marker is added at the same point.
		setBaiduZoom(defaultZoom, tmpPoint);
		setMyloaction(tmpPoint);
	}
	public void setBaiduZoom(int zoomTemp,LatLng pointTemp){
		// Target and zoom go into one MapStatus, so the centre and zoom change in a single update.
		MapStatus mMapStatus = new MapStatus.Builder().target(pointTemp).zoom(zoomTemp).build();  
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);  
		mBaiduMap.setMapStatus(mMapStatusUpdate);  
	}
	public void setMyloaction(LatLng tmpPoint){
		//覆盖物（图标）bitmap对象
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(GetNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.test_search_over_lay),50,50));  
		//覆盖物选项option
		OverlayOptions option = new MarkerOptions()  
			.position(tmpPoint)  
			.icon(bitmap)
			.title("当前位置");
		//在地图上添加Marker，并显示  
		mBaiduMap.addOverlay(option);  
	}
	/**
	 *  对传进来的bitmap进行缩放
	 * @param oldBMP 原图
	 * @param newWth 新宽度
	 * @param newHth 新高度
	 * @return 缩放后的图片
	 */
	public Bitmap GetNewBitmap(Bitmap oldBMP, int newWth, int newHth) {
		// Each axis is scaled on its own, so the aspect ratio is not kept. A 100x200 source with a
		// 50x50 target gives scaleWidth 0.5 and scaleHeight 0.25. The float cast stops 50/100 from
		// truncating to 0.
		int newWidth = newWth;
		int newHeight = newHth;
		// 获得图片的宽高
		int width = oldBMP.getWidth();
		int height = oldBMP.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(oldBMP, 0, 0, width, height, matrix,
				true);
		return newbm;
	}
	
	public void startNavigatorBaiduWeb(LatLng point,String type){
		// The method needs an origin and a destination with both coordinates, and does nothing
		// otherwise.
		if(point!=null&&oME!=null&&oME.getLatitude()!=null&&oME.getLongitude()!=null){
			StringBuffer urlstr = new StringBuffer("http://api.map.baidu.com/direction?");
			urlstr.append("origin=latlng:"+point.latitude+","+point.longitude+"|name:当前位置");
			// The destination name is URI-encoded because characters such as '&' or '|' would
			// break the query and the name|latlng pairs.
			urlstr.append("&destination=name:"+Uri.encode(oME.getName())+"|latlng:"+oME.getLatitude()+","+oME.getLongitude());
			// type becomes the travel mode, and the click handler passes "driving". output=html
			// asks for a web page, which MapNavigatorWebActivity loads from the "url" extra.
			urlstr.append("&mode="+type+"&region=深圳&output=html&src=样例科技|detection");
			String url = urlstr.toString();
			try {
				Intent intent = new Intent(SanitationMapActivity.this, MapNavigatorWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				intent.putExtras(bundle);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void startNavigator(LatLng point){
		if(point!=null&&oME!=null&&oME.getLatitude()!=null&&oME.getLongitude()!=null){
			// BNaviPoint takes longitude before latitude, the reverse of LatLng's order.
			BNaviPoint startPoint = new BNaviPoint(point.longitude, point.latitude, "起始位置", BNaviPoint.CoordinateType.BD09_MC);
			BNaviPoint endPoint = new BNaviPoint(oME.getLongitude().doubleValue(),oME.getLatitude().doubleValue(), "目的地", BNaviPoint.CoordinateType.BD09_MC);
			BaiduNaviManager.getInstance().launchNavigator(SanitationMapActivity.this,
	                startPoint, endPoint, 2, true, 1,
	                new BaiduNaviManager.OnStartNavigationListener() {
	                    @Override
	                    public void onJumpToNavigator(Bundle configParams) {
	                        Intent intent = new Intent(mContext, BNavigatorActivity.class);
	                        intent.putExtras(configParams);
	                        startActivity(intent);
	                    }
	                    @Override
	                    public void onJumpToDownloader() {
	                    }
	                });
		}else{
			// Shown when the start point or the place's coordinates are missing.
			Toast.makeText(SanitationMapActivity.this.mContext, "该目标无法掉航", 500).show();
		}
	}
	
	
	
	/**
	 * One listener serves two buttons: back finishes the activity, and the map button starts web
	 * directions.
	 */
	class myOnClickListenter implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.detection_main_back:
					finish();
					break;
				case R.id.medical_map_button:{
					// A null location means there is no fix yet, so a toast is shown instead of
					// navigating.
					if(BaseApp.getLocation()!=null){
						LatLng pointTmp = new LatLng(BaseApp.getLocation().getLatitude(),BaseApp.getLocation().getLongitude());
						startNavigatorBaiduWeb(pointTmp, "driving");
					}else{
						Toast.makeText(SanitationMapActivity.this.mContext, "无法定位你的位置不能导航", 500).show();
					}
					break;
				}
					
				default:
					break;
			}
		}
	}
}
