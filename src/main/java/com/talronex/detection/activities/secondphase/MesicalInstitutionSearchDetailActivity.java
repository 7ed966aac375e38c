/*
 * Lists medical establishments from one of three queries, chosen by the tab1 extra and filtered by
 * the SEARCH_PARAMS map through MeEstablishService. destination adds a business list extra, around
 * uses a box around the device location sized by aroundLength, and any other value runs the
 * overview query. Results go into MEList, with a leading run of unrated entries moved to the end,
 * and are shown through MedicalSearchDetailAdapter, or a notice appears when nothing is found.
 * Each keystroke reruns the query and narrows it with JsonServer.medicalSearch into the same list,
 * and tapping a row opens MedicalDetailActivity with that establishment as JSON under MEObject.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.db.dbService.MeEstablishService;
import com.talronex.detection.model.MedicalEstablishmentTbl;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.utils.JsonServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医疗机构搜索
 */
public class MesicalInstitutionSearchDetailActivity extends BaseActivity {

	private LinearLayout searchHint;
	private ListView listView;
	private MedicalSearchDetailAdapter adapter;
	private Button detection_main_back;
	private TextView detection_main_title;
	private TextView notify;
	private EditText detection_searchArea;
	private ImageView clearButton;
	private RelativeLayout detection_search;

	private Context mContext;

	/**
	 * List the adapter is built on in iniData; later updates clear and refill it in place so the
	 * adapter sees them after notifyDataSetChanged.
	 */
	private List<MedicalEstablishmentTbl> MEList;
	private List<MedicalEstablishmentTbl> newList;

	private MeEstablishService oMesEstablishService;
	/**
	 * Replaced in iniData by the SEARCH_PARAMS extra and reused on every query.
	 */
	private HashMap<Integer, String> params = new HashMap<Integer, String>();

	private String searchTab;

	private LatLng point;
	/**
	 * Size passed to AnyHelper.getAround for the around query; -1 when the extra is absent.
	 */
	private int aroundLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_detection_search);
		iniView();
		iniData();
	}

	/**
	 * 初始化视图
	 */
	public void iniView() {
		listView = (ListView) findViewById(R.id.medical_listview);
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_title = (TextView) findViewById(R.id.detection_main_text);
		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);
		notify = (TextView) findViewById(R.id.notifyView);
		detection_search = (RelativeLayout) findViewById(R.id.detection_search);
		searchHint = (LinearLayout) findViewById(R.id.searchHint);
		clearButton = (ImageView) findViewById(R.id.detection_clearButton);
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("unchecked")
	public void iniData() {
		mContext = this;
		oMesEstablishService = MeEstablishService.getInstance(mContext);
		params = (HashMap<Integer, String>) this.getIntent().getSerializableExtra("SEARCH_PARAMS");
		searchTab = this.getIntent().getStringExtra("tab1");
		aroundLength = this.getIntent().getIntExtra("aroundLength", -1);

		detection_main_title.setText("医疗机构");

		detection_main_back.setOnClickListener(new myOnClickListerner());
		clearButton.setOnClickListener(new myOnClickListerner());

		detection_searchArea.addTextChangedListener(tw);
		MEList = getMList(searchTab, params);
		// A null or empty result hides both the list and the search area and shows a notice
		// instead.
		if (MEList != null && MEList.size() <= 0 || MEList == null) {
			listView.setVisibility(View.GONE);
			detection_search.setVisibility(View.GONE);
			notify.setVisibility(View.VISIBLE);
			notify.setText("抱歉，没有找到相关的医疗机构，请重试。");
		} else {
			// Unrated leading entries are moved back before the adapter is first built on MEList.
			sorMEListNull();
			listView.setVisibility(View.VISIBLE);
			detection_search.setVisibility(View.VISIBLE);
			notify.setVisibility(View.GONE);
			adapter = new MedicalSearchDetailAdapter(mContext, MEList);
			listView.setAdapter(adapter);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, MedicalDetailActivity.class);
				Bundle bundle = new Bundle();
				// The tapped position indexes MEList, serialized with Gson for the detail screen.
				bundle.putString("MEObject", new Gson().toJson(MEList.get(position)));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The hint hides when the search box gains focus; the clear button brings it back.
		detection_searchArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchHint.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * tab must be non-null. MEAllList starts as an empty list, so when the device location cannot
	 * be read in the around branch the exception is caught, a toast is shown and the empty list is
	 * returned.
	 */
	public List<MedicalEstablishmentTbl> getMList(String tab, HashMap<Integer, String> paramTmp) {
		List<MedicalEstablishmentTbl> MEAllList = new ArrayList<MedicalEstablishmentTbl>();
		if (tab.equals("destination")) {
			String businessListStr = this.getIntent().getStringExtra("businessList");
			MEAllList = oMesEstablishService.getMedicalEstablishmentListByParamsDistation(paramTmp, businessListStr);
		} else if (tab.equals("around")) {
			try {

				point = new LatLng(BaseApp.getLocation().getLatitude(), BaseApp.getLocation().getLongitude());
				// The point and aroundLength yield a coordinate array that is passed to the
				// service as the search scope.
				double[] LLArr = AnyHelper.getAround(point.latitude, point.longitude, aroundLength);
				MEAllList = oMesEstablishService.getMedicalEstablishmentByScopeAndPara(paramTmp, LLArr, null, -1);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "无法定位，不能获取周边医疗机构", 500).show();
			}
		} else {
			MEAllList = oMesEstablishService.getMedicalEstablishmentListByParamsOverview(paramTmp);

		}
		return MEAllList;
	}

	/**
	 * 将列表开头未评级的机构移到列表末尾
	 */
	public void sorMEListNull() {
		// Collects entries from the front until the first graded one, counting them in num
		// (starting at -1), then removes that many from the front and appends them. For grades
		// null, null, A, null, B: num ends at 1, two are removed, and the result is A, null, B,
		// null, null. Only the leading run moves, and an all-null list keeps its order.
		List<MedicalEstablishmentTbl> METmp = new ArrayList<MedicalEstablishmentTbl>();
		int num = -1;
		for (MedicalEstablishmentTbl tmp : MEList) {
			if (tmp.getGrade() != null){
				break;
			}
			METmp.add(tmp);
			num++;
		}
		for (int i = 0; i <= num; i++) {
			MEList.remove(0);
		}
		MEList.addAll(METmp);

	}

	/**
	 * 搜索关键字监听事件
	 */
	private TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Reads the field instead of s and trims it, so text of only spaces counts as empty.
			String searchText = detection_searchArea.getText().toString().trim();
			if (searchText.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
			try {
				// Empty text reloads the full query into MEList in place.
				if (searchText.length() <= 0) {
					notify.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					List<MedicalEstablishmentTbl> listTmp = getMList(searchTab, params);

					MEList.clear();
					MEList.addAll(listTmp);

					sorMEListNull();
					if (adapter == null) {
						adapter = new MedicalSearchDetailAdapter(mContext, MEList);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					// Filtering reruns the full query, because an earlier filter has replaced
					// MEList's contents with its matches.
					newList = JsonServer.medicalSearch(searchText, getMList(searchTab, params));
					if (adapter == null) {

						adapter = new MedicalSearchDetailAdapter(mContext, newList);
						listView.setAdapter(adapter);
					} else {
						MEList.clear();
						MEList.addAll(newList);
						sorMEListNull();
						adapter.notifyDataSetChanged();
					}
					// The notice and list swap by whether the filter matched anything, and the
					// notice quotes the search text.
					if (newList.size() <= 0) {
						notify.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						notify.setText("抱歉，没有找到与\"" + searchText + "\"相关的场所，请重试。");
					} else {
						notify.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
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
	 * Handles back, which closes the screen, and the clear button.
	 */
	class myOnClickListerner implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.detection_main_back:
				// 关闭当前的界面
				MesicalInstitutionSearchDetailActivity.this.finish();
				break;
			case R.id.detection_clearButton:
				// Setting empty text fires onTextChanged, which reloads the full list; focus is
				// then cleared, the hint shown and the keyboard closed.
				detection_searchArea.setText("");
				detection_searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);
				AnyHelper.closeKeyboard(detection_searchArea);
				break;
			}
		}
	}

}
