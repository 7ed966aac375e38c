/*
 * Searches medical staff by name across three tabs (doctors, nurses and special-qualification
 * doctors) and lists the results page by page. Submitting the search box resets all three page
 * indexes to 1 and sends three asynchronous HTTP GET requests at once. Each response is parsed
 * from JSON into model objects and posted as a Message to chenzhihuiHandler. The handler replaces
 * a tab's list when the page was 1 and appends to it otherwise, then calls isDataNull to choose
 * between the result frame and a not-found notice for the visible tab. The field type records the
 * visible tab and decides which page index onLoadMore advances; tapping a row opens
 * MedicalEvaluateActivity with that person's identifier.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.activities.secondphase.adapter.CopyOfMedicalWorkerAdapter;
import com.talronex.detection.activities.secondphase.adapter.MedicalForeignerPinnedSectionAdapter;
import com.talronex.detection.db.dbService.MedicalForeignWorkersService;
import com.talronex.detection.db.dbService.MedicalWorkersService;
import com.talronex.detection.model.MedicalForeignerWorker;
import com.talronex.detection.model.MedicalForeignerWorkerBean;
import com.talronex.detection.model.MedicalWorkers;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.view.PinnedSectionListView;
import com.talronex.detection.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfMedicalWorkersActivity extends BaseActivity implements XListView.IXListViewListener{
	private Button detection_main_back;
	private TextView detection_main_text;
	private XListView listView;
	private XListView listView_nurse;
	private PinnedSectionListView listView_specialdoctor;
	/**
	 * Last submitted search text; onLoadMore reuses it so further pages match the same query even
	 * if the box has been edited since.
	 */
	private static String searchKey;
	private RelativeLayout detection_search;
	/**
	 * Visible tab: "0" doctors, "1" nurses, "2" special doctors. It picks the list onLoadMore
	 * pages and the notice isDataNull checks, and it gates the server-error toasts.
	 */
	private String type = "0";
	private LinearLayout searchHint;
	private ImageView clearButton;
	private TextView doctor_tv;
	private TextView nurse_tv;
	private TextView specialdoctor_tv;
	private TextView middle_first_tv;
	private Context mContext;
	private CopyOfMedicalWorkerAdapter adapter,adapterNurse;
	private MedicalForeignerPinnedSectionAdapter adapterspecdot;
	private List<MedicalWorkers> oMEWList = new ArrayList<MedicalWorkers>();
	private List<MedicalWorkers> oMEWListNurse = new ArrayList<MedicalWorkers>();
	private List<MedicalForeignerWorker> oMEWListforeignworkers = new ArrayList<MedicalForeignerWorker>();
	/**
	 * 1-based page index sent as "index" for doctors; the two fields below do the same for nurses
	 * and special doctors. A value of 1 makes the response replace the list instead of appending
	 * to it.
	 */
	private int offSet = 1;
	private int offSetNurse = 1;
	private int offSetspdoc = 1;
	private Handler chenzhihuiHandler;
	private EditText detection_searchArea;
	private TextView notify;
	private FrameLayout middle_framLay;
	private RelativeLayout progressBar_lay;
	private String[] typeArr = { "外国医师", "港澳台医师" };// 特殊医师分类
	private MedicalWorkersService oMedicalWorkersService;
	private MedicalForeignWorkersService oMedicalForeignWorkersService;
	/**
	 * Message.what codes for chenzhihuiHandler: three ADD_ codes carry a parsed page in msg.obj,
	 * three NODATA_ codes report an empty data array.
	 */
	private final int ADD_DOCTOR_LIST = 0x5a;
	private final int ADD_NURSE_LIST = 0x5b;
	private final int ADD_FOREIGNER_DOCTOR_LIST = 0x5c;
	private final int NODATA_DOCTOR_LIST = 0x5d;
	private final int NODATA_NURSE_LIST = 0x5e;
	private final int NODATA_FOREIGNER_DOCTOR_LIST = 0x5f;
	/**
	 * Set by the first queryDoctor call; until then isDataNull never shows a not-found notice.
	 */
	private boolean haveSearch =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_workers);
		iniView();
		iniData();
	}
	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text=(TextView) findViewById(R.id.detection_main_text);
		listView = (XListView) findViewById(R.id.medical_listview);
		// Pull-down refresh is off (onRefresh is empty) and pull-up loading is on, so scrolling to
		// the bottom calls onLoadMore on this activity for both XListViews.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView_nurse= (XListView) findViewById(R.id.medical_listview_nurse);
		listView_nurse.setPullRefreshEnable(false);
		listView_nurse.setPullLoadEnable(true);
		listView_nurse.setXListViewListener(this);
		listView_specialdoctor= (PinnedSectionListView) findViewById(R.id.medical_listView_specialdoctor);
		listView_specialdoctor.setShadowVisible(false);
		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);
		detection_search=(RelativeLayout) findViewById(R.id.detection_search);
		searchHint=(LinearLayout) findViewById(R.id.searchHint);
		clearButton=(ImageView) findViewById(R.id.detection_clearButton);
		doctor_tv=(TextView) findViewById(R.id.doctor_tv);
		nurse_tv=(TextView) findViewById(R.id.nurse_tv);
		specialdoctor_tv=(TextView) findViewById(R.id.specialdoctor_tv);
		progressBar_lay=(RelativeLayout) findViewById(R.id.progressBar_lay);
		middle_framLay=(FrameLayout) findViewById(R.id.middle_framLay);
		middle_first_tv=(TextView) findViewById(R.id.middle_first_tv);
		notify = (TextView) findViewById(R.id.notifyView);
	}

	public void iniData() {
		offSet = 1;
		offSetNurse = 1;
		offSetspdoc = 1;
		mContext = this;
		detection_main_back.setOnClickListener(new myOnClickListenter());
		doctor_tv.setOnClickListener(new myOnClickListenter());
		nurse_tv.setOnClickListener(new myOnClickListenter());
		specialdoctor_tv.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("医护人员");
		notify.setText("抱歉，没有找到相关的医疗机构，请重试。");
		notify.setVisibility(View.GONE);
		middle_framLay.setVisibility(View.GONE);
		middle_first_tv.setVisibility(View.VISIBLE);
		// Created on the UI thread in onCreate, so every list and view change below runs there.
		// msg.arg1 is 1 only when the response was for page 1; otherwise it keeps Message's
		// default of 0.
		chenzhihuiHandler = new Handler() {
			public void handleMessage(Message msg) {
				int NEED_CLEAR=msg.arg1;
				// Any reply, with data or without, ends the loading indicator.
				progressBar_lay.setVisibility(View.GONE);
				switch (msg.what) {
				case ADD_DOCTOR_LIST: {
					List <MedicalWorkers> list_doc = (List <MedicalWorkers>) msg.obj;
					// A first page rebuilds the adapter over the cleared list. Later pages only
					// append to the list the adapter already wraps, and notifyDataSetChanged makes
					// the new rows show.
					if (NEED_CLEAR==1) {
						adapter = null;
						oMEWList.clear();
						oMEWList.addAll(list_doc);
						adapter = new CopyOfMedicalWorkerAdapter(mContext,oMEWList);
						listView.setAdapter(adapter);
					}else {
						oMEWList.addAll(list_doc);
					}
					listView.stopRefresh();
					listView.stopLoadMore();
					adapter.notifyDataSetChanged();
				}
					break;
				case ADD_NURSE_LIST: {
					List <MedicalWorkers> list_nur = (List <MedicalWorkers>) msg.obj;
					if (NEED_CLEAR==1) {
						adapterNurse  = null;
						oMEWListNurse.clear();
						oMEWListNurse.addAll(list_nur);
						adapterNurse = new CopyOfMedicalWorkerAdapter(mContext,oMEWListNurse);
						listView_nurse.setAdapter(adapterNurse);
					}else {
						oMEWListNurse.addAll(list_nur);
					}
					listView_nurse.stopRefresh();
					listView_nurse.stopLoadMore();
					adapterNurse.notifyDataSetChanged();
				}
					break;
				case ADD_FOREIGNER_DOCTOR_LIST: {
					List <MedicalForeignerWorker> list=(List<MedicalForeignerWorker>) msg.obj;
					if (NEED_CLEAR==1) {
						adapterspecdot  = null;
						oMEWListforeignworkers.clear();
						oMEWListforeignworkers.addAll(list);
						// The pinned adapter gets the grouped bean list from
						// getoMEWListforeignworkersBeanList, not oMEWListforeignworkers; the raw
						// list is kept for the empty check in isDataNull.
						adapterspecdot = new MedicalForeignerPinnedSectionAdapter(mContext,getoMEWListforeignworkersBeanList(list));
						listView_specialdoctor.setAdapter(adapterspecdot);
					}else {
						oMEWListforeignworkers.addAll(list);
					}
				}
					adapterspecdot.notifyDataSetChanged();
					break;
				case NODATA_DOCTOR_LIST:
					listView.stopLoadMore();
					// An empty reply on page 1 means the search itself found nothing, so old
					// results are dropped; an empty later page just ends load-more and keeps what
					// is shown.
					if (offSet == 1) oMEWList.clear();
					break;
				case NODATA_NURSE_LIST:
					listView_nurse.stopLoadMore();
					if (offSetNurse == 1) oMEWListNurse.clear();
					break;
				case NODATA_FOREIGNER_DOCTOR_LIST:
					oMEWListforeignworkers.clear();
					break;
				}
				// Re-evaluates the not-found notice for the visible tab after every reply,
				// including replies for tabs that are hidden.
				isDataNull();
			};
		};
		clearButton.setOnClickListener(new myOnClickListenter());
		detection_searchArea.addTextChangedListener(tw);
		detection_searchArea.setOnEditorActionListener(new myOnEditAction());
		detection_searchArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Hides the placeholder hint while the box has focus; the clear button shows it
				// again.
				if(hasFocus) searchHint.setVisibility(View.GONE);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent=new Intent(mContext,MedicalEvaluateActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("type", "worker");
				// The clicked position is shifted down by one before indexing the list, so the row
				// at position 1 opens oMEWList.get(0).
				bundle.putString("idCard", oMEWList.get(arg2-1).getPER_ID());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		listView_nurse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent=new Intent(mContext,MedicalEvaluateActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("type", "worker");
				bundle.putString("idCard", oMEWListNurse.get(arg2-1).getPER_ID());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		listView_specialdoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent=new Intent(mContext,MedicalEvaluateActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("type", "worker3");
				// Section header beans are built with a null worker in
				// getoMEWListforeignworkersBeanList; the null check keeps taps on a header from
				// starting the evaluate screen. Special doctors are identified by licence code,
				// with type "worker3".
				MedicalForeignerWorker tmp = adapterspecdot.getItem(arg2).getText();
				if (tmp != null) {
					bundle.putString("idCard", tmp.getLIC_CODE());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}
	private TextWatcher tw = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Text that is only whitespace trims to empty, so the clear button stays hidden for
			// it.
			String searchText = detection_searchArea.getText().toString().trim();
			if (searchText.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		public void afterTextChanged(Editable s) {
		}
	};
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		// Advances only the visible tab's page index. The query then runs with page > 1, so its
		// reply appends. Example: on the nurse tab after one search, offSetNurse goes from 1 to 2
		// and page 2 is added below page 1.
		if (type.equals("0")) {
			offSet++;
			queryDoctor(searchKey);
		} else if (type.equals("1")) {
			offSetNurse++;
			queryNurse(searchKey);
		}else if (type.equals("2")) {
			offSetspdoc++;
			queryForeigner(searchKey);
		}
	}
	/**
	 * One listener instance per view. It dispatches on view id: back, clear, and the three tab
	 * selectors.
	 */
	class myOnClickListenter implements View.OnClickListener {
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			// 返回按钮
			case R.id.detection_main_back:
				finish();
				break;
			case R.id.detection_clearButton:
				// Clears the box, drops focus and closes the keyboard. Existing results are left
				// as they are.
				detection_searchArea.setText("");
				detection_searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);
				AnyHelper.closeKeyboard(detection_searchArea);
				break;
			case R.id.doctor_tv:
				// Selecting a tab highlights it (white text on a blue drawable), sets the other
				// two to blue text on white, and shows only that tab's list. isDataNull then
				// updates the notice for the newly visible tab.
				type="0";
				doctor_tv.setTextColor(getResources().getColor(R.color.white));
				doctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corne_left_top_bottom_blue));
				nurse_tv.setTextColor(getResources().getColor(R.color.bluecolor2));
				nurse_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_center_top_bottom_white));
				specialdoctor_tv.setTextColor(getResources().getColor(R.color.bluecolor2));
				specialdoctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_right_top_bottom_white));
				listView.setVisibility(View.VISIBLE);
				listView_nurse.setVisibility(View.GONE);
				listView_specialdoctor.setVisibility(View.GONE);
				isDataNull();
				break;
			case R.id.nurse_tv:
				type="1";
				doctor_tv.setTextColor(getResources().getColor(R.color.bluecolor2));
				doctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_left_top_bottom_white));
				nurse_tv.setTextColor(getResources().getColor(R.color.white));
				nurse_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_center_top_bottom_blue));
				specialdoctor_tv.setTextColor(getResources().getColor(R.color.bluecolor2));
				specialdoctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_right_top_bottom_white));
				listView.setVisibility(View.GONE);
				listView_nurse.setVisibility(View.VISIBLE);
				listView_specialdoctor.setVisibility(View.GONE);
				isDataNull();
				break;
			case R.id.specialdoctor_tv:
				type="2";
				doctor_tv.setTextColor(getResources().getColor(R.color.bluecolor2));
				doctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_left_top_bottom_white));
				specialdoctor_tv.setTextColor(getResources().getColor(R.color.white));
				specialdoctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_right_top_bottom_blue));
				nurse_tv.setTextColor(getResources().getColor(R.color.bluecolor2));
				nurse_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_center_top_bottom_white));
				listView.setVisibility(View.GONE);
				listView_nurse.setVisibility(View.GONE);
				listView_specialdoctor.setVisibility(View.VISIBLE);
				isDataNull();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Stops the refresh and load-more indicators of the doctor and nurse XListViews; the
	 * special-doctor list is a PinnedSectionListView and is not touched.
	 */
	public void closeRefreshAndLoadMore(){
		listView_nurse.stopRefresh();
		listView_nurse.stopLoadMore();
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	class myOnEditAction implements TextView.OnEditorActionListener {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Stored before the action check, so the static searchKey always holds the latest
			// trimmed text, even for actions that start no search.
			searchKey = detection_searchArea.getText().toString().trim();
			String searchText = searchKey;
			switch (actionId) {
			// IME_NULL covers a plain Enter key, and GO and SEARCH cover the soft keyboard's
			// action button. All three run the same search.
			case EditorInfo.IME_NULL:
			case EditorInfo.IME_ACTION_GO:
			case EditorInfo.IME_ACTION_SEARCH:
				notify.setVisibility(View.GONE);
				AnyHelper.closeKeyboard(detection_searchArea);
				middle_framLay.setVisibility(View.VISIBLE);
				middle_first_tv.setVisibility(View.GONE);
				// With empty text the progress bar stays hidden and no request is sent, but the
				// page indexes are still reset and the result frame is shown.
				progressBar_lay.setVisibility(searchText.length() > 0 ? View.VISIBLE : View.GONE);
				offSet=1;
				offSetNurse=1;
				offSetspdoc=1;
				
				// The three requests run in parallel and their replies can arrive in any order;
				// each one touches only its own list, adapter and page index.
				if (searchText.length() > 0) {
					queryDoctor(searchText);
					queryNurse(searchText);
					queryForeigner(searchText);
				} 
				break;
			}
			// Returns true for every action id, so the editor action is always consumed, including
			// ones that trigger no search.
			return true;
		}
	}
	/**
	 * 判断搜索结果是否为空
	 */
	public void isDataNull() {
		// Each branch runs only after a search has been sent: an empty list for the visible tab
		// shows that tab's not-found text in place of the result frame, and a non-empty list shows
		// the frame.
		if (type.equals("0") && haveSearch) {
			if(oMEWList.size()==0){
				notify.setVisibility(View.VISIBLE);
				notify.setText("没有找到相关的医师");
				middle_framLay.setVisibility(View.GONE);
			}else{
				notify.setVisibility(View.GONE);
				middle_framLay.setVisibility(View.VISIBLE);
			}
		} else if (type.equals("1") && haveSearch) {
			if(oMEWListNurse.size()==0){
				notify.setVisibility(View.VISIBLE);
				notify.setText("没有找到相关的护士");
				middle_framLay.setVisibility(View.GONE);
			}else{
				notify.setVisibility(View.GONE);
				middle_framLay.setVisibility(View.VISIBLE);
			}
		}else if (type.equals("2") && haveSearch) {
			if(oMEWListforeignworkers.size()==0){
				notify.setVisibility(View.VISIBLE);
				notify.setText("没有找到相关的特殊资质医师");
				middle_framLay.setVisibility(View.GONE);
			}else{
				notify.setVisibility(View.GONE);
				middle_framLay.setVisibility(View.VISIBLE);
			}
		}else {
			// Reached before any search, or if type holds another value: the frame is shown and
			// the notice hidden.
			middle_framLay.setVisibility(View.VISIBLE);
			notify.setVisibility(View.GONE);
		}
	}
	public void queryDoctor(String name) {
		haveSearch=true;
		RequestParams params = new RequestParams();		
		// Doctors and nurses use the same search endpoint; isdr "Y" here and "N" in queryNurse
		// select which group is returned.
		params.put("isdr", "Y");
		params.put("name", name);
		params.put("index", offSet);
		final  AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://www.hygiene-service.example/Hygiene/phone/normal-dr-search.action", params, new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
								progressBar_lay.setVisibility(View.GONE);
	                			Message message=new Message();
	                			try {
									Log.v("tag1", new String(responseBody)+"");
									JSONObject oJson=new JSONObject(new String(responseBody));
									// A statusCode of "0" means the request succeeded and "data"
									// holds the page's array. Any other code shows statusDes as a
									// toast, but only if the doctor tab is visible, and no message
									// is sent.
									if(oJson.getString("statusCode").equals("0")){
										JSONArray strArray=oJson.getJSONArray("data");
										if(strArray.length()!=0){
											List<MedicalWorkers> tempList=new ArrayList<MedicalWorkers>();
											for (int i = 0; i < strArray.length(); i++) {
												JSONObject jo = strArray.getJSONObject(i);
												MedicalWorkers mw = new MedicalWorkers();
												// A record that reflection cannot fill is logged and
												// skipped, so the page still arrives with the rest
												// of its items.
												try {
													AnyHelper.parseItemByReflection(jo, mw);
													tempList.add(mw);
												} catch (IllegalAccessException e) {
													e.printStackTrace();
												}
											}
											message.what=ADD_DOCTOR_LIST;
											// Only page 1 sets arg1 to 1, which tells the handler
											// to replace the list instead of appending.
											if(offSet==1) message.arg1=1;
											message.obj=tempList;
											chenzhihuiHandler.sendMessage(message);
										}else{
											message.what=NODATA_DOCTOR_LIST;
											chenzhihuiHandler.sendMessage(message);
										}
									}else{
										if(type.equals("0"))
											Toast.makeText(CopyOfMedicalWorkersActivity.this, oJson.getString("statusDes"),500).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

					}

					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Network failure hides the spinner and shows a toast on any tab. No
						// message is sent, so isDataNull is not re-run.
						progressBar_lay.setVisibility(View.GONE);
						Toast.makeText(CopyOfMedicalWorkersActivity.this, "网络连接失败", 500).show();
						error.printStackTrace();
					}
				});
	}
	public void queryNurse(String name) {
		// Same flow as queryDoctor, but with isdr "N", the nurse page index and the nurse message
		// codes. It does not set haveSearch.
		RequestParams params2 = new RequestParams();
		params2.put("name", name);
		params2.put("index", offSetNurse);
		params2.put("isdr", "N");
		final  AsyncHttpClient client2 = new AsyncHttpClient();
		client2.get("http://www.hygiene-service.example/Hygiene/phone/normal-dr-search.action", params2, new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
								progressBar_lay.setVisibility(View.GONE);
	                			Message message=new Message();
	                			try {
									Log.v("tag1", new String(responseBody)+"");
									JSONObject oJson=new JSONObject(new String(responseBody));
									if(oJson.getString("statusCode").equals("0")){
										JSONArray strArray=oJson.getJSONArray("data");
										if(strArray.length()!=0){
											List<MedicalWorkers> tempList=new ArrayList<MedicalWorkers>();
											for (int i = 0; i < strArray.length(); i++) {
												JSONObject jo = strArray.getJSONObject(i);
												MedicalWorkers mw = new MedicalWorkers();
												try {
													AnyHelper.parseItemByReflection(jo, mw);
													tempList.add(mw);
												} catch (IllegalAccessException e) {
													e.printStackTrace();
												}
											}
											message.what=ADD_NURSE_LIST;
											if(offSetNurse==1) message.arg1=1;
											message.obj=tempList;
											chenzhihuiHandler.sendMessage(message);
										}else{
											message.what=NODATA_NURSE_LIST;
											chenzhihuiHandler.sendMessage(message);
										}
									}else{
										if(type.equals("1"))
											Toast.makeText(CopyOfMedicalWorkersActivity.this, oJson.getString("statusDes"),500).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
					}

					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						progressBar_lay.setVisibility(View.GONE);
						Toast.makeText(CopyOfMedicalWorkersActivity.this, "网络连接失败", 500).show();
						error.printStackTrace();
					}
				});
	}
	public void queryForeigner(String name) {
		RequestParams params3 = new RequestParams();
		params3.put("name", name);
		params3.put("index", offSetspdoc);
		final  AsyncHttpClient client3 = new AsyncHttpClient();
		// Special doctors come from a separate endpoint that takes no isdr parameter.
		client3.get("http://www.hygiene-service.example/Hygiene/phone/forign-dr-search.action", params3, new AsyncHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
								progressBar_lay.setVisibility(View.GONE);
	                			Message message=new Message();
	                			try {
									Log.v("tag1", new String(responseBody)+"");
									JSONObject oJson=new JSONObject(new String(responseBody));
									if(oJson.getString("statusCode").equals("0")){
										JSONArray strArray=oJson.getJSONArray("data");
										if(strArray.length()!=0){
											List<MedicalForeignerWorker> tempList=new ArrayList<MedicalForeignerWorker>();
											for (int i = 0; i < strArray.length(); i++) {
												MedicalForeignerWorker mf = new MedicalForeignerWorker();
												JSONObject jo = strArray.getJSONObject(i);
												// The IllegalAccessException is caught outside the
												// loop here, so a record that cannot be filled ends
												// parsing of the whole reply and no message is sent.
												AnyHelper.parseItemByReflection(jo, mf);
												tempList.add(mf);
											}
											message.what=ADD_FOREIGNER_DOCTOR_LIST;
											if(offSetspdoc==1) message.arg1=1;
											message.obj=tempList;
											chenzhihuiHandler.sendMessage(message);
										}else{
											message.what=NODATA_FOREIGNER_DOCTOR_LIST;
											chenzhihuiHandler.sendMessage(message);
										}
									}else{
										// Server-side error text is shown only while the
										// special-doctor tab is visible.
										if(type.equals("2"))
											Toast.makeText(CopyOfMedicalWorkersActivity.this, oJson.getString("statusDes"),500).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								}
					}
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						progressBar_lay.setVisibility(View.GONE);
						Toast.makeText(CopyOfMedicalWorkersActivity.this, "网络连接失败", 500).show();
						error.printStackTrace();
					}
				});
	}
	/**
	 * Groups workers under two section headers for the pinned list. Workers whose licence name
	 * contains typeArr[0] go into the first group; all others go into the second. Each group gets
	 * one header bean (kind 1) before its first item (kind 0), and a group with no workers gets no
	 * header.
	 */
	public List<MedicalForeignerWorkerBean> getoMEWListforeignworkersBeanList(List <MedicalForeignerWorker> meList) {
		
		List<MedicalForeignerWorkerBean> meListWG = new ArrayList<MedicalForeignerWorkerBean>();
		List<MedicalForeignerWorkerBean> meListGOT = new ArrayList<MedicalForeignerWorkerBean>();
		// Each flag is true until its group's header has been added, so each header appears at
		// most once.
		boolean waiguo=true;
		boolean gangAoTai=true;
		// 1 = section header, 0 = list item
		for (MedicalForeignerWorker FW : meList) {
			if(FW.getLICENCE_NAME().contains(typeArr[0])){
				if(waiguo){
					waiguo=false;
					meListWG.add(new MedicalForeignerWorkerBean(1,typeArr[0],null));
				}
				meListWG.add(new MedicalForeignerWorkerBean(0,typeArr[0],FW));
			}else{
				if(gangAoTai){
					gangAoTai=false;
					meListGOT.add(new MedicalForeignerWorkerBean(1,typeArr[1],null));
				}
				meListGOT.add(new MedicalForeignerWorkerBean(0,typeArr[1],FW));
			}
		}
		// The first group always comes before the second, whatever the input order. Example: input
		// [A, B, C] where only A and C match typeArr[0] gives [header 0, A, C, header 1, B].
		meListWG.addAll(meListGOT);
		return meListWG;
	}
}
