/*
 * Shows a map centred on the device location, with markers for nearby sanitation-rated places and
 * medical establishments. A slide bar filters them by category, and a search field queries both by
 * name or address. showAround rebuilds aroundList and the markers, while the TextWatcher rebuilds
 * searchList and swaps the slide bar's adapter. Both lists hold mySearchResault wrappers that
 * carry the entity as JSON, which startDetail turns into extras for the matching detail screen.
 * The MapView must follow the activity's resume, pause and destroy calls.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.DetectionDetailActivity;
import com.talronex.detection.activities.secondphase.adapter.MapDisplayAdapter;
import com.talronex.detection.db.dbService.MeEstablishService;
import com.talronex.detection.db.dbService.SanitationRateService;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.model.SanitationRate;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.utils.Contents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 电子地图：定位点周边的公共场所与医疗机构，侧滑栏按类别筛选，按名称或地址搜索
 */
public class MapMainActivity extends BaseActivity {
	private Context mContext;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Zoom level set each time showAround recentres the map.
	 */
	private int defaultZoom = 15;
	/** 周边范围（米） */
	private int aroundLength = 3000;
	private View slideBar;
	private ListView all_types_listview;
	private ListView detection_map_listview;
	private EditText detection_searchArea;
	private TextView notify;

	private SanitationRateService oSanitationRateService;
	private MeEstablishService oMeEstablishService;
	private SlideMenuAdapter slideMenuAdapter;
	/**
	 * aroundList backs detection_map_listview and searchList backs the search results; the code
	 * shown only clears and refills them in place, never reassigns them.
	 */
	private List<mySearchResault> aroundList = new ArrayList<mySearchResault>();
	private List<mySearchResault> searchList = new ArrayList<mySearchResault>();

	/** 类别名称与图标，医疗机构在前，公共场所在后 */
	private List<String> typeTextList = Arrays.asList("医院", "门诊部", "诊所", "社区卫生服务中心", "医务室", "其他",
			"住宿场所", "美容美发", "游泳场所", "公共浴室");
	/**
	 * Must keep the same length and order as typeTextList, since SlideMenuAdapter receives both
	 * and a tapped position is read back from typeTextList.
	 */
	private List<Integer> typeImageList = Arrays.asList(R.drawable.icon_type_new_1, R.drawable.icon_type_new_2,
			R.drawable.icon_type_new_3, R.drawable.icon_type_new_4, R.drawable.icon_type_new_5,
			R.drawable.icon_type_new_6, R.drawable.icon_type_new_8, R.drawable.icon_type_new_9,
			R.drawable.icon_type_new_10, R.drawable.icon_type_new_11);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The map SDK is initialised before the layout holding the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidingmenumain);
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

	public void iniView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		// Removes two child views of the MapView; index 2 goes first so that the second call still
		// removes the original child at index 1.
		mMapView.removeViewAt(2);
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();
		slideBar = findViewById(R.id.slideBar);
		all_types_listview = (ListView) findViewById(R.id.all_types_listview);
		detection_map_listview = (ListView) findViewById(R.id.detection_map_listview);
		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);
		notify = (TextView) findViewById(R.id.notifyView);
		findViewById(R.id.detection_main_back).setOnClickListener(new myOnClickListener());
		findViewById(R.id.slide_all_type).setOnClickListener(new myOnClickListener());
		findViewById(R.id.location_iv).setOnClickListener(new myOnClickListener());
	}

	public void iniData() {
		mContext = this;
		((TextView) findViewById(R.id.detection_main_text)).setText("电子地图");
		oSanitationRateService = SanitationRateService.getInstance(mContext);
		oMeEstablishService = MeEstablishService.getInstance(mContext);
		slideMenuAdapter = new SlideMenuAdapter(mContext, typeTextList, typeImageList);
		all_types_listview.setAdapter(slideMenuAdapter);
		detection_map_listview.setAdapter(new MapDisplayAdapter(mContext, aroundList));
		detection_searchArea.addTextChangedListener(tw);

		all_types_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 侧滑栏显示类别时按类别筛选，显示搜索结果时打开详情
				if (all_types_listview.getAdapter() == slideMenuAdapter) {
					slideBar.setVisibility(View.GONE);
					// The tapped category text becomes the type filter; hiding the slide bar
					// reveals the map, plus the list if anything matched.
					showAround(typeTextList.get(position));
				} else {
					startDetail(searchList.get(position));
				}
			}
		});
		detection_map_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startDetail(aroundList.get(position));
			}
		});
		// Initial load with no type: markers for every category, while the list stays hidden.
		showAround(null);
	}

	/**
	 * 以定位点为中心显示周边的场所和机构，type 为空时显示全部类别
	 */
	public void showAround(String type) {
		// Lists and markers are reset first, so a failed location leaves an empty map and a hidden
		// list.
		aroundList.clear();
		mBaiduMap.clear();
		if (BaseApp.getLocation() == null) {
			Toast.makeText(mContext, "无法定位，不能获取周边场所", Toast.LENGTH_SHORT).show();
		} else {
			LatLng point = new LatLng(BaseApp.getLatitude(), BaseApp.getLongitude());
			MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(defaultZoom).build();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
			// Both services filter by the area that AnyHelper.getAround returns for aroundLength
			// metres around the point, and by type.
			double[] LLArr = AnyHelper.getAround(point.latitude, point.longitude, aroundLength);
			// One icon is decoded here and shared by every marker below.
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.test_search_over_lay));
			// Sanitation places are added before medical ones, so aroundList positions follow that
			// order and match the rows tapped in detection_map_listview.
			for (SanitationRate oSR : oSanitationRateService.getSanitationRateByScopeAndName(LLArr, type, 100)) {
				aroundList.add(toResult(oSR));
				mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(oSR.getLatitude(), oSR.getLongitude()))
						.icon(bitmap).title(oSR.getName()));
			}
			for (MedicalEstablishmentTbl oME : oMeEstablishService.getMedicalEstablishmentByScopeAndName(LLArr, type, 100)) {
				aroundList.add(toResult(oME));
				mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(oME.getLatitude(), oME.getLongitude()))
						.icon(bitmap).title(oME.getName()));
			}
		}
		// The list shows only under a category filter with results; e.g. showAround(null) with 12
		// hits shows 12 markers and no list.
		detection_map_listview.setVisibility(type != null && aroundList.size() > 0 ? View.VISIBLE : View.GONE);
		((MapDisplayAdapter) detection_map_listview.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * 按名称或地址搜索公共场所和医疗机构
	 */
	private TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String searchText = detection_searchArea.getText().toString().trim();
			notify.setVisibility(View.GONE);
			searchList.clear();
			// Empty text restores the category adapter, which the item click listener checks by
			// identity to go back to filtering.
			if (searchText.length() <= 0) {
				all_types_listview.setAdapter(slideMenuAdapter);
				return;
			}
			for (SanitationRate oSR : oSanitationRateService.getSanitationRateByNameOrAddress(searchText)) {
				searchList.add(toResult(oSR));
			}
			// The medical service takes a map keyed by Contents.SEARCHFREE rather than a plain
			// string.
			HashMap<Integer, String> params = new HashMap<Integer, String>();
			params.put(Contents.SEARCHFREE, searchText);
			for (MedicalEstablishmentTbl oME : oMeEstablishService.getMedicalEstablishmentListByNameOrAdress(params)) {
				searchList.add(toResult(oME));
			}
			// Replacing the category adapter makes item clicks open details from searchList, whose
			// positions run sanitation results first, then medical ones.
			all_types_listview.setAdapter(new SlideMenuAdapter2(mContext, searchList));
			// A search with no hit still sets the empty adapter and then shows the notice with the
			// typed text.
			if (searchList.size() <= 0) {
				notify.setVisibility(View.VISIBLE);
				notify.setText("抱歉，没有找到与\"" + searchText + "\"相关的场所，请重试。");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * State 0 marks a sanitation place; the Gson JSON lets startDetail rebuild the object.
	 */
	private mySearchResault toResult(SanitationRate oSR) {
		return new mySearchResault(oSR.getName(), oSR.getAddress(), oSR.getType_describe(), 0, new Gson().toJson(oSR));
	}

	/**
	 * State 1 marks a medical establishment, whose type text comes from getType.
	 */
	private mySearchResault toResult(MedicalEstablishmentTbl oME) {
		return new mySearchResault(oME.getName(), oME.getAddress(), oME.getType(), 1, new Gson().toJson(oME));
	}

	/**
	 * 打开详情：医疗机构传 MEObject，公共场所传名称、地址、等级和类别
	 */
	public void startDetail(mySearchResault oSearchResault) {
		Intent intent;
		// State 1 sends the stored JSON unchanged as MEObject; any other state parses it back into
		// a SanitationRate and sends separate fields.
		if (oSearchResault.getState() == 1) {
			intent = new Intent(mContext, MedicalDetailActivity.class);
			intent.putExtra("MEObject", oSearchResault.getObject().toString());
		} else {
			SanitationRate oSR = new Gson().fromJson(oSearchResault.getObject().toString(), SanitationRate.class);
			intent = new Intent(mContext, DetectionDetailActivity.class);
			intent.putExtra("name", oSR.getName());
			intent.putExtra("address", oSR.getAddress());
			// RankTag is A, B or C when the rank equals Contents.Arank, Brank or Crank; for any
			// other rank no RankTag is sent.
			if (Contents.Arank.equals(oSR.getRank())) {
				intent.putExtra("RankTag", "A");
			} else if (Contents.Brank.equals(oSR.getRank())) {
				intent.putExtra("RankTag", "B");
			} else if (Contents.Crank.equals(oSR.getRank())) {
				intent.putExtra("RankTag", "C");
			}
			intent.putExtra("type", oSR.getType().intValue());
		}
		startActivity(intent);
	}

	/**
	 * One listener class serves three views and dispatches by view id; each registration creates a
	 * new instance.
	 */
	class myOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.detection_main_back:
				MapMainActivity.this.finish();
				break;
			case R.id.slide_all_type:
				slideBar.setVisibility(slideBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case R.id.location_iv:
				// 重新定位，显示全部类别
				showAround(null);
				break;
			}
		}
	}

	/**
	 * 搜索结果：state 1 医疗机构，0 公共场所；object 为实体的 JSON
	 */
	public class mySearchResault {
		private String name;
		private String adress;
		private String type;
		private int state;
		/**
		 * Holds the entity's Gson JSON string, which startDetail reads back with toString.
		 */
		private Object object;

		public mySearchResault(String name, String adress, String type, int state, Object object) {
			this.name = name;
			this.adress = adress;
			this.type = type;
			this.state = state;
			this.object = object;
		}

		public String getName() {
			return name;
		}

		public String getAdress() {
			return adress;
		}

		public String getType() {
			return type;
		}

		public int getState() {
			return state;
		}

		public Object getObject() {
			return object;
		}
	}
}
