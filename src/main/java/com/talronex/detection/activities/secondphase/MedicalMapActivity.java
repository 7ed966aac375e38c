/*
 * Shows one medical establishment on a Baidu map. The establishment arrives as a JSON string
 * extra, and Gson parses it into a MedicalEstablishmentTbl that fills the name and address views.
 * When both coordinates are set, the map is centered on it and a 50x50 marker is placed there.
 * onCreate must initialize the map SDK before the layout inflates the MapView, and the activity
 * forwards its resume, pause and destroy calls to that view. The navigation button uses the device
 * location from BaseApp to open a driving-directions web page in MapNavigatorWebActivity, while
 * startNavigator opens an in-app route through BaiduNaviManager. Both do nothing unless oME holds
 * coordinates.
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
import com.talronex.detection.model.MedicalEstablishmentTbl;

/**
 * 医疗机构地图显示视图
 */
public class MedicalMapActivity extends BaseActivity {

    /**
     * Map widget found in iniView; the lifecycle methods below forward to it, so they rely on
     * iniView having run during onCreate.
     */
    private MapView mMapView = null;

    private BaiduMap mBaiduMap;

    /**
     * Zoom level used when the map is centered on the establishment.
     */
    private int defaultZoom = 19;

    /**
     * Establishment decoded from the MEObject extra; it stays null when that extra is missing or
     * empty, and the navigation methods then do nothing or show a toast.
     */
    private MedicalEstablishmentTbl oME;

    private Button detection_main_back;

    private TextView detection_main_text;

    private TextView nama_value, address_value;
    private RelativeLayout medical_map_button;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The SDK must be initialized before setContentView inflates the MapView, and
        // requestWindowFeature must also come before setContentView.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        //加载视图信息
        setContentView(R.layout.medical_map);
        iniView();
        iniData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has its own lifecycle and must be told when the activity resumes, pauses and
        // is destroyed.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the map's resources once the activity is gone.
        super.onDestroy();
        // 释放地图资源
        mMapView.onDestroy();
    }

    /**
     * 初始化视图
     */
    public void iniView() {

        detection_main_back = (Button) findViewById(R.id.detection_main_back);

        detection_main_text = (TextView) findViewById(R.id.detection_main_text);

        nama_value = (TextView) findViewById(R.id.nama_value);
        address_value = (TextView) findViewById(R.id.address_value);
        medical_map_button = (RelativeLayout) findViewById(R.id.medical_map_button);
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.medical_mapView);
        // 移除地图上的附加子控件
        mMapView.removeViewAt(2);
        // Index 2 is removed before index 1 so the first removal does not shift the child that the
        // second call targets.
        mMapView.removeViewAt(1);
        // iniBaiduMap and setMyloaction draw through this BaiduMap, so iniView must run before
        // iniData.
        mBaiduMap = mMapView.getMap();

    }

    /**
     * 初始化数据
     */
    public void iniData() {
        mContext = this;
        // One listener class serves both buttons and dispatches on the view id.
        detection_main_back.setOnClickListener(new myOnClickListenter());
        medical_map_button.setOnClickListener(new myOnClickListenter());

        detection_main_text.setText("医疗机构地图");
        // The establishment comes as Gson JSON under MEObject; a null or empty string leaves the
        // name, address and map untouched.
        String MEObject = this.getIntent().getExtras().getString("MEObject");
        if (MEObject != null && MEObject.length() > 0) {
            Gson gson = new Gson();
            oME = gson.fromJson(MEObject, MedicalEstablishmentTbl.class);
            nama_value.setText(oME.getName());
            address_value.setText(oME.getAddress());
            // Latitude and longitude are objects that may be null; only with both present is the
            // map centered and marked, otherwise a toast is shown instead.
            if (oME != null && oME.getLatitude() != null
                    && oME.getLongitude() != null) {
                LatLng pointTmp = new LatLng(oME.getLatitude(),
                        oME.getLongitude());
                iniBaiduMap(pointTmp);
            } else {
                Toast.makeText(mContext, "该目标定位", 500).show();
            }
        }
    }

    /**
     * 初始化地图
     */
    public void iniBaiduMap(LatLng tmpPoint) {
        // Sets the plain map style, then centers and zooms on the point, then adds the marker, all
        // on the same BaiduMap.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        setBaiduZoom(defaultZoom, tmpPoint);
        setMyloaction(tmpPoint);
    }

    public void setBaiduZoom(int zoomTemp, LatLng pointTemp) {
        // Target and zoom go into one MapStatus and are applied in a single update, e.g. the
        // establishment's point at zoom 19.
        MapStatus mMapStatus = new MapStatus.Builder().target(pointTemp)
                .zoom(zoomTemp).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    public void setMyloaction(LatLng tmpPoint) {

        // The drawable is decoded and scaled to 50x50 pixels by GetNewBitmap before it becomes the
        // marker icon.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromBitmap(GetNewBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.test_search_over_lay), 50,
                        50));

        OverlayOptions option = new MarkerOptions().position(tmpPoint)
                .icon(bitmap).title("当前位置");

        mBaiduMap.addOverlay(option);
    }

    /**
     * 位图缩放
     *
     * @param oldBMP 位图对象
     * @param newWth 宽度
     * @param newHth 高度
     * @return 缩放后的位图
     */
    public Bitmap GetNewBitmap(Bitmap oldBMP, int newWth, int newHth) {
        // Each axis gets its own factor, so aspect ratio is not kept: a 100x200 source scaled to
        // 50x50 gives factors 0.5 and 0.25. The float casts avoid integer division, which would
        // make 50/100 zero, and the true flag asks for filtered scaling.
        int width = oldBMP.getWidth();
        int height = oldBMP.getHeight();
        int newWidth = newWth;
        int newHeight = newHth;
        // 获得缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(oldBMP, 0, 0, width, height, matrix,
                true);
        return newbm;
    }

    //百度地图导航web界面
    public void startNavigatorBaiduWeb(LatLng point, String type) {
        // Builds a directions URL from the given origin to oME's coordinates with travel mode type
        // (the click handler passes driving). It passes the URL to MapNavigatorWebActivity under
        // the url key, and does nothing if any coordinate is missing.
        if (point != null && oME != null && oME.getLatitude() != null && oME.getLongitude() != null) {
            // The name is URL-encoded, so its characters can't break up the query.
            String url = "http://api.map.baidu.com/direction?origin=latlng:" + point.latitude + "," + point.longitude + "|name:当前位置&destination=name:" + Uri.encode(oME.getName()) + "|latlng:" + oME.getLatitude() + "," + oME.getLongitude() + "&mode=" + type + "&region=深圳&output=html&src=示例科技|detection";
            // Any failure to start the web activity is printed and otherwise ignored.
            try {
                Intent intent = new Intent(this, MapNavigatorWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public void startNavigator(LatLng point) {

        if (point != null && oME != null && oME.getLatitude() != null && oME.getLongitude() != null) {

            // BNaviPoint takes longitude before latitude, the reverse of LatLng; both ends are
            // tagged with the BD09_MC coordinate type.
            BNaviPoint startPoint = new BNaviPoint(point.longitude, point.latitude, "起始位置", BNaviPoint.CoordinateType.BD09_MC);
            BNaviPoint endPoint = new BNaviPoint(oME.getLongitude(), oME.getLatitude(), "目的地", BNaviPoint.CoordinateType.BD09_MC);

            // When the navigator is ready, its config bundle is forwarded as extras to
            // BNavigatorActivity; the downloader callback does nothing.
            BaiduNaviManager.getInstance().launchNavigator(this, startPoint, endPoint, 2, true, 1,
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
        } else {
            Toast.makeText(mContext, "该目标无法掉航", 500).show();
        }
    }

    /**
     * Back closes the screen; the map button starts web navigation from the device's location.
     */
    class myOnClickListenter implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.detection_main_back:
                    MedicalMapActivity.this.finish();
                    break;
                case R.id.medical_map_button:

                    // Navigation needs a known device location from BaseApp as its origin; without
                    // one only a toast is shown.
                    if (BaseApp.getLocation() != null) {
                        LatLng pointTmp = new LatLng(BaseApp.getLocation().getLatitude(), BaseApp.getLocation().getLongitude());
                        startNavigatorBaiduWeb(pointTmp, "driving");
                    }else {
                        Toast.makeText(mContext, "无法定位你的位置不能导航", 500).show();
                    }
                    break;
            }
        }
    }

}
