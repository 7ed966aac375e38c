/*
 * Shows three searchable lists of medical staff (doctors, nurses and staff with special
 * qualifications), one visible at a time, filled from the local database in pages. A search runs
 * three background queries at once and posts each result to a main-thread Handler that swaps it
 * into the matching list. Refresh and load-more go through mHandlertest or mHandlertest2 instead.
 * These ask a web service for reputation counts by ID card, merge them into the rows and, on
 * success, save them before passing them to the same list-updating Handlers. Per-tab offsets,
 * first-load flags and busy flags are shared by these paths. Tapping a row opens
 * MedicalEvaluateActivity, whose returned counts are written back into the matching row.
 */
package com.talronex.detection.activities.secondphase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.activities.secondphase.adapter.MedicalForeignWorkersPinnedSectionAdapter;
import com.talronex.detection.activities.secondphase.adapter.MedicalWorkerAdapter;
import com.talronex.detection.db.dbService.MedicalForeignWorkersService;
import com.talronex.detection.db.dbService.MedicalWorkersService;
import com.talronex.detection.model.MedicalWorkersTbl;
import com.talronex.detection.model.MedicalforeignworkersTbl;
import com.talronex.detection.model.MedicalforeignworkersTblBean;
import com.talronex.detection.utils.AnyHelper;
import com.talronex.detection.view.PinnedSectionListView;
import com.talronex.detection.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the listener of the doctor and nurse XListViews only, so onRefresh and onLoadMore
 * are driven by those two lists and never by the special-qualification list.
 */
public class MedicalWorkersActivity extends BaseActivity implements XListView.IXListViewListener {
	private Button detection_main_back;
	private TextView detection_main_text;
	private TextView doctor_tv;
	private TextView nurse_tv;
	private TextView specialdoctor_tv;

	private XListView listView;
	private XListView listView_nurse;
	/**
	 * A PinnedSectionListView with no paging listener; its rows are grouped under section header
	 * rows built by getoMEWListforeignworkersBeanList.
	 */
	private PinnedSectionListView listView_specialdoctor;

	private EditText detection_searchArea;
	private RelativeLayout detection_search;
	private ImageView clearBudetection_searchAreatton;
	private TextView notify;
	private LinearLayout searchHint;
	private ImageView clearButton;
	private Context mContext;
	private RelativeLayout progressBar_lay;
	/**
	 * The same "0"/"1"/"2" string selects the visible tab and is also passed as the category
	 * argument to the database queries in onRefresh; onLoadMore passes its own tab's value, as
	 * the tab may change before its thread runs.
	 */
	private String type = "0";// 0表示医生 1表示护士 2表示特殊资质医师

	/**
	 * Each of these three lists is the object handed to one adapter, so the Handlers change them
	 * in place and then call notifyDataSetChanged instead of replacing them.
	 */
	private List<MedicalWorkersTbl> oMEWList = new ArrayList<MedicalWorkersTbl>();
	private List<MedicalWorkersTbl> oMEWListNurse = new ArrayList<MedicalWorkersTbl>();
	private List<MedicalforeignworkersTblBean> oMEWListforeignworkers = new ArrayList<MedicalforeignworkersTblBean>();
	private MedicalWorkersService oMedicalWorkersService;
	private MedicalForeignWorkersService oMedicalForeignWorkersService;
	private MedicalWorkerAdapter adapter, adapterNurse;
	private MedicalForeignWorkersPinnedSectionAdapter adapterspecdot;
	/** 分页加载条数 */
	private int Limit = 10;
	/** 从第几条开始加载,目前是第一条 */
	private int offSet = 0, offSetNurse = 0, offSetspdoc = 0;

	/**
	 * Each flag stays true until a result for that tab reaches its Handler case, and isDataNull
	 * shows the empty-result message only once it is false. A search clears all three before it
	 * queries.
	 */
	private boolean firstLoad0 = true, firstLoad1 = true, firstLoad2 = true;
	/** 参数，查询用（搜索关键字），和Limit，offSet配合使用 */
	private String para = "", para1 = "", para2 = "";

	/**
	 * Each flag is cleared when a load-more starts for its tab. It is set again when that tab's
	 * append case runs, or when an empty page ends the fetch early, so pulls made in between start
	 * no second load.
	 */
	private boolean refreshStateDoctor = true, refreshStateNuese = true,
			refreshStateSpecdot = true;// 刷新状态防止重复加载

	private FrameLayout middle_framLay;
	private TextView middle_first_tv;

	/**
	 * Section titles for the special-qualification list; the first entry is also the text a
	 * licence name is matched against when rows are grouped.
	 */
	private String[] typeArr = { "外国医师", "港澳台医师" };

	/**
	 * All four are created on the main thread in iniData, so handleMessage runs there.
	 * mHandlertest and mHandlertest2 start the reputation fetch, while mHandler and Handler2
	 * update the lists.
	 */
	private Handler mHandler, mHandlertest, mHandlertest2, Handler2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_workers);
		// iniView must run first, because iniData attaches listeners to the view fields it fills.
		iniView();
		iniData();
	}

	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		listView = (XListView) findViewById(R.id.medical_listview);
		// Only pull-up loading is enabled on both XListViews, so their scrolling calls onLoadMore
		// but not onRefresh.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		listView_nurse = (XListView) findViewById(R.id.medical_listview_nurse);
		listView_nurse.setPullRefreshEnable(false);
		listView_nurse.setPullLoadEnable(true);
		listView_nurse.setXListViewListener(this);

		listView_specialdoctor = (PinnedSectionListView) findViewById(R.id.medical_listView_specialdoctor);
		listView_specialdoctor.setShadowVisible(false);

		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);
		detection_search = (RelativeLayout) findViewById(R.id.detection_search);
		searchHint = (LinearLayout) findViewById(R.id.searchHint);
		clearButton = (ImageView) findViewById(R.id.detection_clearButton);
		doctor_tv = (TextView) findViewById(R.id.doctor_tv);
		nurse_tv = (TextView) findViewById(R.id.nurse_tv);
		specialdoctor_tv = (TextView) findViewById(R.id.specialdoctor_tv);
		progressBar_lay = (RelativeLayout) findViewById(R.id.progressBar_lay);
		middle_framLay = (FrameLayout) findViewById(R.id.middle_framLay);
		middle_first_tv = (TextView) findViewById(R.id.middle_first_tv);
		notify = (TextView) findViewById(R.id.notifyView);
	}

	public void iniData() {
		mContext = MedicalWorkersActivity.this;
		oMedicalWorkersService = MedicalWorkersService.getInstance(mContext);
		oMedicalForeignWorkersService = MedicalForeignWorkersService
				.getInstance(mContext);
		detection_main_back.setOnClickListener(new myOnClickListenter());
		doctor_tv.setOnClickListener(new myOnClickListenter());
		nurse_tv.setOnClickListener(new myOnClickListenter());
		specialdoctor_tv.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("医护人员");
		notify.setText("抱歉，没有找到相关的医疗机构，请重试。");
		// The start screen shows middle_first_tv until a search or a tab click makes the list
		// frame visible.
		middle_framLay.setVisibility(View.GONE);
		middle_first_tv.setVisibility(View.VISIBLE);
		// Receives raw database pages from onRefresh and onLoadMore and hands them, with the same
		// what, to getWorkersEnvaluateNums. That call later posts them to mHandler.
		mHandlertest = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(android.os.Message msg) {
				List<MedicalWorkersTbl> meList = (List<MedicalWorkersTbl>) msg.obj;
				getWorkersEnvaluateNums(meList, msg.what);
			};
		};
		// Same role as mHandlertest for the special-qualification rows, ending in Handler2.
		mHandlertest2 = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(android.os.Message msg) {
				List<MedicalforeignworkersTbl> meList = (List<MedicalforeignworkersTbl>) msg.obj;
				getWorkersEnvaluateNums1(meList, msg.what);
			};
		};
		// Updates the special-qualification list: what 2 replaces it (search, refresh) and what 12
		// appends to it (load-more).
		Handler2 = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(android.os.Message msg) {
				List<MedicalforeignworkersTbl> meList = (List<MedicalforeignworkersTbl>) msg.obj;
				switch (msg.what) {
				case 2:// 替换特殊资质医师列表的数据
					// On a first delivery the adapter is attached to the shared list but meList is
					// not added. A search clears firstLoad2 before querying, so its results take
					// the else branch.
					if (firstLoad2 == true) {
						adapterspecdot = new MedicalForeignWorkersPinnedSectionAdapter(
								mContext, oMEWListforeignworkers);
						listView_specialdoctor.setAdapter(adapterspecdot);
					} else {
						// The adapter is still null here on the first search, because the search
						// clears firstLoad2 before any adapter exists.
						if (adapterspecdot == null) {
							adapterspecdot = new MedicalForeignWorkersPinnedSectionAdapter(
									mContext, oMEWListforeignworkers);
							listView_specialdoctor.setAdapter(adapterspecdot);
						}
						oMEWListforeignworkers.clear();
						oMEWListforeignworkers
								.addAll(getoMEWListforeignworkersBeanList(meList));
						adapterspecdot.notifyDataSetChanged();
					}
					firstLoad2 = false;
					progressBar_lay.setVisibility(View.GONE);
					break;
				case 12:// 上拉加载更多
					if (firstLoad2 == true) {
						adapterspecdot = new MedicalForeignWorkersPinnedSectionAdapter(
								mContext, oMEWListforeignworkers);
						listView_specialdoctor.setAdapter(adapterspecdot);
					} else {
						// Each appended batch is grouped on its own, so it brings its own section
						// header rows after the ones already in the list.
						oMEWListforeignworkers
								.addAll(getoMEWListforeignworkersBeanList(meList));
						adapterspecdot.notifyDataSetChanged();
					}
					firstLoad2 = false;
					// Re-enables load-more for this tab now that the pending page has arrived.
					refreshStateSpecdot = true;
					progressBar_lay.setVisibility(View.GONE);
					break;
				}
				// Re-evaluates the empty-result message after every update, for whichever tab is
				// current.
				isDataNull();
			};
		};
		// Updates the doctor and nurse lists. What 0 and 1 replace them; 10 and 11 append.
		// Messages come straight from the search threads or from the reputation fetch.
		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				List<MedicalWorkersTbl> meList = (List<MedicalWorkersTbl>) msg.obj;
				switch (msg.what) {
				case 0:// 替换医生列表的数据
					// As with Handler2, a first delivery only attaches the adapter; searches reach
					// the else branch because they clear firstLoad0 beforehand.
					if (firstLoad0 == true) {
						adapter = new MedicalWorkerAdapter(mContext, oMEWList);
						listView.setAdapter(adapter);
					} else {
						// Null on the first search, which clears the flag before any adapter was
						// built.
						if (adapter == null) {
							adapter = new MedicalWorkerAdapter(mContext,
									oMEWList);
							listView.setAdapter(adapter);
						}
						// Changed in place because the adapter was given this same list object.
						oMEWList.clear();
						oMEWList.addAll(meList);
						adapter.notifyDataSetChanged();
						// Ends the XListView header and footer loading state once the new page is
						// shown.
						listView.stopRefresh();
						listView.stopLoadMore();
					}
					firstLoad0 = false;
					progressBar_lay.setVisibility(View.GONE);
					break;
				case 1:// 替换护士列表的数据
					if (firstLoad1 == true) {
						adapterNurse = new MedicalWorkerAdapter(mContext,
								oMEWListNurse);
						listView_nurse.setAdapter(adapterNurse);
					} else {
						if (adapterNurse == null) {
							adapterNurse = new MedicalWorkerAdapter(mContext,
									oMEWListNurse);
							listView_nurse.setAdapter(adapterNurse);
						}
						oMEWListNurse.clear();
						oMEWListNurse.addAll(meList);
						adapterNurse.notifyDataSetChanged();
						listView_nurse.stopRefresh();
						listView_nurse.stopLoadMore();
					}
					firstLoad1 = false;
					progressBar_lay.setVisibility(View.GONE);
					break;
				case 10:// 上拉加载更多
					if (firstLoad0 == true) {
						adapter = new MedicalWorkerAdapter(mContext, oMEWList);
						listView.setAdapter(adapter);
					} else {
						// Appends the page after the rows already shown, e.g. 10 shown plus a page
						// of 10 gives 20.
						oMEWList.addAll(meList);
						adapter.notifyDataSetChanged();
						listView.stopRefresh();
						listView.stopLoadMore();
					}
					firstLoad0 = false;
					// Re-enables doctor load-more now that the pending page has been added.
					refreshStateDoctor = true;
					progressBar_lay.setVisibility(View.GONE);
					break;
				case 11:// 上拉加载更多
					if (firstLoad1 == true) {
						adapterNurse = new MedicalWorkerAdapter(mContext,
								oMEWListNurse);
						listView_nurse.setAdapter(adapterNurse);
					} else {
						oMEWListNurse.addAll(meList);
						adapterNurse.notifyDataSetChanged();
						listView_nurse.stopRefresh();
						listView_nurse.stopLoadMore();
					}
					firstLoad1 = false;
					refreshStateNuese = true;
					progressBar_lay.setVisibility(View.GONE);

					break;
				}
				isDataNull();
			};
		};
		clearButton.setOnClickListener(new myOnClickListenter());
		detection_searchArea.addTextChangedListener(tw);
		// Pressing search on the keyboard runs the query in myOnEditAction.
		detection_searchArea.setOnEditorActionListener(new myOnEditAction());
		detection_searchArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Hides the hint overlay once the field has focus; the clear button shows it
				// again.
				if (hasFocus) {
					searchHint.setVisibility(View.GONE);
				}
			}
		});
		// The position counts the XListView header row first, so it is shifted by one: tapping the
		// first worker gives arg2 = 1 and reads oMEWList index 0.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext,
						MedicalEvaluateActivity.class);
				Bundle oBundle = new Bundle();
				// The row goes out as Gson JSON with its ID card, and request code 1 brings the
				// answer back to onActivityResult.
				oBundle.putString("type", "worker");
				oBundle.putString("worker",
						new Gson().toJson(oMEWList.get(arg2 - 1)));
				oBundle.putString("idCard", oMEWList.get(arg2 - 1).getIdCard());
				intent.putExtras(oBundle);
				startActivityForResult(intent, 1);
			}
		});
		listView_nurse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext,
						MedicalEvaluateActivity.class);
				Bundle oBundle = new Bundle();
				oBundle.putString("type", "worker");
				oBundle.putString("worker",
						new Gson().toJson(oMEWListNurse.get(arg2 - 1)));
				oBundle.putString("idCard", oMEWListNurse.get(arg2 - 1).getIdCard());
				intent.putExtras(oBundle);
				startActivityForResult(intent, 1);
			}
		});
		listView_specialdoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext,
						MedicalEvaluateActivity.class);
				Bundle oBundle = new Bundle();
				// The position is used as is, against the grouped list that also holds section
				// header rows.
				oBundle.putString("type", "worker3");
				MedicalforeignworkersTbl tmp = oMEWListforeignworkers
						.get(arg2).getText();
				// tmp is null for rows built without a worker, such as the section headers made
				// with null, so tapping them does nothing.
				if (tmp != null) {
					oBundle.putString("worker", new Gson().toJson(tmp));
					oBundle.putString("idCard", tmp.getMfwIdCard());
					intent.putExtras(oBundle);
					startActivityForResult(intent, 1);
				}
			}
		});
	}

	/**
	 * Shows the clear button only while the trimmed text is non-empty, so a field holding only
	 * spaces hides it.
	 */
	private TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String searchText = detection_searchArea.getText().toString()
					.trim();
			if (searchText.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * One listener class serves the back button, the clear button and the three tabs, dispatching
	 * on the clicked view's id.
	 */
	class myOnClickListenter implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.detection_main_back:
				finish();
				break;
			case R.id.detection_clearButton:
				// Clearing only resets the field; the lists keep the last search results until the
				// next search.
				detection_searchArea.setText("");
				detection_searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);
				AnyHelper.closeKeyboard(detection_searchArea);
				break;
			case R.id.doctor_tv:
				// type is set before isDataNull runs, so the empty-result check applies to the
				// newly chosen tab.
				type = "0";
				doctor_tv.setTextColor(getResources().getColor(R.color.white));
				doctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corne_left_top_bottom_blue));
				nurse_tv.setTextColor(getResources().getColor(
						R.color.bluecolor2));
				nurse_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_center_top_bottom_white));
				specialdoctor_tv.setTextColor(getResources().getColor(
						R.color.bluecolor2));
				specialdoctor_tv.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.corner_right_top_bottom_white));
				// Only the chosen tab's list is left visible; the other two lists keep their data.
				listView.setVisibility(View.VISIBLE);
				listView_nurse.setVisibility(View.GONE);
				listView_specialdoctor.setVisibility(View.GONE);
				isDataNull();

				break;
			case R.id.nurse_tv:
				type = "1";
				doctor_tv.setTextColor(getResources().getColor(
						R.color.bluecolor2));
				doctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_left_top_bottom_white));
				nurse_tv.setTextColor(getResources().getColor(R.color.white));
				nurse_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_center_top_bottom_blue));
				specialdoctor_tv.setTextColor(getResources().getColor(
						R.color.bluecolor2));
				specialdoctor_tv.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.corner_right_top_bottom_white));
				listView.setVisibility(View.GONE);
				listView_nurse.setVisibility(View.VISIBLE);
				listView_specialdoctor.setVisibility(View.GONE);
				isDataNull();

				break;
			case R.id.specialdoctor_tv:
				type = "2";
				doctor_tv.setTextColor(getResources().getColor(
						R.color.bluecolor2));
				doctor_tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_left_top_bottom_white));
				specialdoctor_tv
						.setTextColor(getResources().getColor(R.color.white));
				specialdoctor_tv.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.corner_right_top_bottom_blue));
				nurse_tv.setTextColor(getResources().getColor(
						R.color.bluecolor2));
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

	class myOnEditAction implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			final String searchText = detection_searchArea.getText()
					.toString().trim();
			// IME_ACTION_UNSPECIFIED has the same value 0 as IME_NULL, which a hardware Enter key
			// reports, so Enter also starts a search.
			switch (actionId) {
			case EditorInfo.IME_ACTION_UNSPECIFIED:
			case EditorInfo.IME_ACTION_GO:
			case EditorInfo.IME_ACTION_SEARCH:
				notify.setVisibility(View.GONE);
				AnyHelper.closeKeyboard(detection_searchArea);
				middle_framLay.setVisibility(View.VISIBLE);
				middle_first_tv.setVisibility(View.GONE);
				progressBar_lay.setVisibility(View.VISIBLE);
				// para becomes "" when the field is blank or holds only spaces. The value then
				// stays in use for every later refresh and load-more until the next search.
				if (searchText.length() <= 0) {
					para = "";
				} else {
					para = searchText;
				}
				// Offsets go back to 0 so the next load-more continues right after the first page
				// of the new results.
				offSet = 0;
				// Cleared before the query so the Handler replaces the list instead of only
				// attaching an adapter, and so isDataNull can report an empty result.
				firstLoad0 = false;
				// The three queries run in parallel and post separately, so the tabs may update in
				// any order. These results go straight to mHandler and Handler2, skipping the
				// reputation fetch.
				new Thread() {
					@Override
					public void run() {
						List<MedicalWorkersTbl> oMEWListTmp = oMedicalWorkersService
								.getMedicalWorkersTblByPage(offSet, Limit, para,
										"0");
						Message message = new Message();
						message.what = 0;
						message.obj = oMEWListTmp;
						mHandler.sendMessage(message);
					}
				}.start();
				offSetNurse = 0;
				firstLoad1 = false;
				new Thread() {
					@Override
					public void run() {
						List<MedicalWorkersTbl> oMEWListTmp = oMedicalWorkersService
								.getMedicalWorkersTblByPage(offSetNurse, Limit,
										para, "1");
						Message message = new Message();
						message.what = 1;
						message.obj = oMEWListTmp;
						mHandler.sendMessage(message);
					}
				}.start();
				offSetspdoc = 0;
				firstLoad2 = false;
				new Thread() {
					@Override
					public void run() {
						// The special-qualification search is made by name alone, with no offset
						// or limit arguments.
						List<MedicalforeignworkersTbl> oMEWListTmp1 = oMedicalForeignWorkersService
								.getMedicalforeignworkersTblByName(para);
						Message message = new Message();
						message.what = 2;
						message.obj = oMEWListTmp1;
						Handler2.sendMessage(message);
					}
				}.start();
				break;
			default:
				break;
			}
			// Returning true for every action, even unhandled ones, stops the keyboard's default
			// handling of the action.
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 界面返回的东西处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// When the evaluation screen returns no Intent, data is null and the exception is
			// caught below, so nothing changes.
			String result = data.getExtras().getString("result");
			int evaluateState = data.getExtras().getInt("evaluateState");
			// The current tab decides which list receives the update; a return while the
			// special-qualification tab is current changes nothing.
			if (type.equals("0")) {
				// Skips missing and very short results, such as "{}" with length 2, before
				// parsing.
				if (result != null && result.length() > 2) {
					MedicalWorkersTbl oMEW = new Gson().fromJson(result,
							MedicalWorkersTbl.class);
					// indexOf relies on the model's equals; -1 (e.g. the row is no longer listed
					// after a new search) leaves the list unchanged.
					int index = oMEWList.indexOf(oMEW);
					if (index >= 0) {
						oMEWList.get(index).setGood_reputation(
								oMEW.getGood_reputation());
						oMEWList.get(index).setBad_reputation(
								oMEW.getBad_reputation());
						// evaluateState 1 or 2 marks the row at index through setvalueType; any
						// other value leaves its mark as it was.
						adapter.setList(oMEWList);
						if (evaluateState == 1) {
							adapter.setvalueType(1, index);
						} else if (evaluateState == 2) {
							adapter.setvalueType(2, index);
						}

						adapter.notifyDataSetChanged();
					}
				}
			} else if (type.equals("1")) {
				if (result != null && result.length() > 2) {
					MedicalWorkersTbl oMEW = new Gson().fromJson(result,
							MedicalWorkersTbl.class);
					int index = oMEWListNurse.indexOf(oMEW);
					if (index >= 0) {
						oMEWListNurse.get(index).setGood_reputation(
								oMEW.getGood_reputation());
						oMEWListNurse.get(index).setBad_reputation(
								oMEW.getBad_reputation());
						adapterNurse.setList(oMEWListNurse);
						if (evaluateState == 1) {
							adapterNurse.setvalueType(1, index);
						} else if (evaluateState == 2) {
							adapterNurse.setvalueType(2, index);
						}
						adapterNurse.notifyDataSetChanged();
					}
				}
			} else if (type.equals("2")) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Refresh restarts the current tab from offset 0. Its thread reads type when it runs,
		// which is why the load-more threads below pass fixed values instead.
		if (type.equals("0")) {
			offSet = 0;
			new Thread() {
				@Override
				public void run() {
					List<MedicalWorkersTbl> oMEWListTmp = oMedicalWorkersService
							.getMedicalWorkersTblByPage(offSet, Limit, para,
									type);
					Message message = new Message();
					message.what = 0;
					message.obj = oMEWListTmp;
					// Routed through mHandlertest so reputation counts are fetched before the list
					// is replaced through mHandler with what 0.
					mHandlertest.sendMessage(message);
				}
			}.start();
		} else if (type.equals("1")) {
			offSetNurse = 0;
			new Thread() {
				@Override
				public void run() {
					List<MedicalWorkersTbl> oMEWListTmp = oMedicalWorkersService
							.getMedicalWorkersTblByPage(offSetNurse, Limit,
									para, type);
					Message message = new Message();
					message.what = 1;
					message.obj = oMEWListTmp;
					mHandlertest.sendMessage(message);
				}
			}.start();
		} else if (type.equals("2")) {
			offSetspdoc = 0;
			new Thread() {
				@Override
				public void run() {
					List<MedicalforeignworkersTbl> oMEWListTmp = oMedicalForeignWorkersService
							.getMedicalforeignworkersTblByPage(offSetspdoc,
									Limit, para, type);
					Message message = new Message();
					message.what = 2;
					message.obj = oMEWListTmp;
					mHandlertest2.sendMessage(message);
				}
			}.start();
		}
	}

	/**
	 * 加载分页的更多的内容
	 */
	@Override
	public void onLoadMore() {
		// The busy flag drops repeat pulls while a page is still loading.
		if (type.equals("0") && refreshStateDoctor == true) {
			// The offset moves forward before the query, e.g. from 0 to 10 with Limit 10, so the
			// thread asks for the page after the rows already shown.
			offSet = offSet + Limit;
			new Thread() {
				@Override
				public void run() {
					List<MedicalWorkersTbl> oMEWListTmp = oMedicalWorkersService
							.getMedicalWorkersTblByPage(offSet, Limit, para,
									"0");
					Message message = new Message();
					message.what = 10;
					message.obj = oMEWListTmp;
					mHandlertest.sendMessage(message);
				}
			}.start();
			// The flag is cleared on the main thread right after the thread starts. The reset in
			// mHandler also runs on the main thread, so it always comes after this line.
			refreshStateDoctor = false;
		} else if (type.equals("1") && refreshStateNuese == true) {
			offSetNurse = offSetNurse + Limit;
			new Thread() {
				@Override
				public void run() {
					List<MedicalWorkersTbl> oMEWListTmp = oMedicalWorkersService
							.getMedicalWorkersTblByPage(offSetNurse, Limit,
									para, "1");
					Message message = new Message();
					message.what = 11;
					message.obj = oMEWListTmp;
					mHandlertest.sendMessage(message);
				}
			}.start();
			refreshStateNuese = false;
		} else if (type.equals("2") && refreshStateSpecdot == true) {
			offSetspdoc = offSetspdoc + Limit;
			new Thread() {
				@Override
				public void run() {
					List<MedicalforeignworkersTbl> oMEWListTmp = oMedicalForeignWorkersService
							.getMedicalforeignworkersTblByPage(offSetspdoc, -1,
									para, "2");
					Message message = new Message();
					message.what = 12;
					message.obj = oMEWListTmp;
					mHandlertest2.sendMessage(message);
				}
			}.start();
			refreshStateSpecdot = false;
		}
	}

	/**
	 * 拼接idCard（逗号分隔），提交后台获取
	 * 
	 * @param oMEWListTmp
	 */
	public String getIdCardString(List<MedicalWorkersTbl> oMEWListTmp) {
		// Joins the ID cards of all rows with commas, e.g. rows A, B, C give "A,B,C"; an empty
		// list gives "", which the callers treat as having no page to fetch.
		String IdCardString = "";
		int oMEWListTmpLgth = oMEWListTmp.size();
		if (oMEWListTmpLgth > 0) {
			for (int i = 0; i < (oMEWListTmpLgth - 1); i++) {
				IdCardString += oMEWListTmp.get(i).getIdCard() + ",";
			}
			IdCardString += oMEWListTmp.get(oMEWListTmpLgth - 1).getIdCard();
			return IdCardString;
		} else {
			return IdCardString;
		}
	}

	/**
	 * 拼接idCard（逗号分隔），提交后台获取
	 * 
	 * @param oMEWListTmp
	 */
	public String getIdCardString1(List<MedicalforeignworkersTbl> oMEWListTmp) {
		String IdCardString = "";
		int oMEWListTmpLgth = oMEWListTmp.size();
		if (oMEWListTmpLgth > 0) {
			for (int i = 0; i < (oMEWListTmpLgth - 1); i++) {
				IdCardString += oMEWListTmp.get(i).getMfwIdCard() + ",";
			}
			IdCardString += oMEWListTmp.get(oMEWListTmpLgth - 1).getMfwIdCard();
			return IdCardString;
		} else {
			return IdCardString;
		}
	}

	/**
	 * 获取后台的信息，要得到Good_reputation和Bad_reputation
	 * 
	 * @param oMEWListTmp
	 * @param what
	 */
	public void getWorkersEnvaluateNums(final List<MedicalWorkersTbl> oMEWListTmp,
			final int what) {
		// Fetches reputation counts for the page and merges them into the rows. The merged rows go
		// to the database and then to mHandler with the caller's `what`. On network failure, or an
		// answer that can't be read, the rows are still delivered, so the page is not lost.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String IdCardString = getIdCardString(oMEWListTmp);
		
		// An empty page means there is nothing to look up. A toast is shown, the loading
		// indicators stop and all three load-more flags are re-enabled, but no message is sent and
		// the list stays as it is.
		if (!IdCardString.equals("")) {
			params.put("idCard", IdCardString);
			client.get("https://www.hygiene-service.example/Hygiene/phone/medical-workers-update!getEvaluation.action", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								List<MedicalWorkersTbl> oMEWListTest = new ArrayList<MedicalWorkersTbl>();
								// addAll copies references, so the setters below also change the
								// objects in oMEWListTmp.
								oMEWListTest.addAll(oMEWListTmp);
								JSONObject oJson = new JSONObject(new String(
										responseBody));
								if (oJson.getString("statusCode").equals("0")) {// statusCode为0表示成功，为1表示失败
									JSONArray data = new JSONArray(
											oJson.getString("data"));
									for (int i = 0; i < data.length(); i++) {
										JSONObject data_sub = data
												.getJSONObject(i);
										String idCardTmp = data_sub
												.getString("idCard");
										int good = data_sub
												.getInt("goodReputation");
										int bad = data_sub
												.getInt("badReputation");
										// Updates the first row with the same ID card, then stops.
										// Rows missing from data keep their counts, e.g. data
										// [{idCard B, good 3, bad 1}] on page [A, B] changes only
										// B, to 3 and 1.
										for (int w = 0; w < oMEWListTest.size(); w++) {
											if (oMEWListTest.get(w).getIdCard()
													.equals(idCardTmp)) {
												oMEWListTest.get(w)
														.setGood_reputation(
																good);
												oMEWListTest.get(w)
														.setBad_reputation(bad);
												break;
											}
										}
									}
									// The merged rows are saved only when statusCode is "0".
									oMedicalWorkersService
											.saveMedicalWorkersTblLists(oMEWListTest);
								} else if (oJson.getString("statusCode").equals(
										"1")) {
									// statusCode "1" shows the server's statusDes. The rows are
									// still delivered below, without new counts; any other code
									// delivers them silently.
									Toast.makeText(mContext,
											oJson.getString("statusDes"),
											500).show();
								}
								Message message = new Message();
								message.what = what;
								message.obj = oMEWListTest;
								mHandler.sendMessage(message);
								// Stops the loading state on both lists, whichever tab is current.
								closeRefreshAndLoadMore();
							} catch (JSONException e) {
								e.printStackTrace();
								Message message = new Message();
								message.what = what;
								message.obj = oMEWListTmp;
								mHandler.sendMessage(message);
								closeRefreshAndLoadMore();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Toast.makeText(mContext, "网络连接失败", 500).show();
							Message message = new Message();
							message.what = what;
							message.obj = oMEWListTmp;
							mHandler.sendMessage(message);
							closeRefreshAndLoadMore();
							error.printStackTrace();
						}
					});
		} else {
			Toast.makeText(mContext, "已到最后一页", 500).show();
			closeRefreshAndLoadMore();
			refreshStateNuese = true;
			refreshStateDoctor = true;
			refreshStateSpecdot = true;
		}
	}

	/**
	 * Same flow as getWorkersEnvaluateNums for special-qualification rows. The counts are stored
	 * as strings, and the rows go to Handler2 with the caller's what (2 or 12).
	 */
	public void getWorkersEnvaluateNums1(
			final List<MedicalforeignworkersTbl> oMEWListTmp, final int what) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String IdCardString = getIdCardString1(oMEWListTmp);
		if (!IdCardString.equals("")) {
			params.put("idCard", IdCardString);
			client.get("https://www.hygiene-service.example/Hygiene/phone/medical-workers-update!getEvaluation.action", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							try {
								List<MedicalforeignworkersTbl> oMEWListTest = new ArrayList<MedicalforeignworkersTbl>();
								oMEWListTest.addAll(oMEWListTmp);
								JSONObject oJson = new JSONObject(new String(
										responseBody));
								if (oJson.getString("statusCode").equals("0")) {// statusCode为0表示成功，为1表示失败
									JSONArray data = new JSONArray(
											oJson.getString("data"));
									for (int i = 0; i < data.length(); i++) {
										JSONObject data_sub = data
												.getJSONObject(i);
										String idCardTmp = data_sub
												.getString("idCard");
										int good = data_sub
												.getInt("goodReputation");
										int bad = data_sub
												.getInt("badReputation");
										for (int w = 0; w < oMEWListTest.size(); w++) {
											if (oMEWListTest.get(w)
													.getMfwIdCard()
													.equals(idCardTmp)) {
												oMEWListTest.get(w)
														.setGoodReputation(
																good + "");
												oMEWListTest.get(w)
														.setBadReputation(
																bad + "");
												break;
											}
										}
									}
									// Saved only when statusCode is "0", as in the other fetch.
									oMedicalForeignWorkersService
											.MedicalforeignworkersTblLists(oMEWListTest);
								} else if (oJson.getString("statusCode").equals(
										"1")) {
									Toast.makeText(mContext,
											oJson.getString("statusDes"),
											500).show();
								}
								Message message = new Message();
								message.what = what;
								message.obj = oMEWListTest;
								Handler2.sendMessage(message);
								closeRefreshAndLoadMore();
							} catch (JSONException e) {
								e.printStackTrace();
								Message message = new Message();
								message.what = what;
								message.obj = oMEWListTmp;
								Handler2.sendMessage(message);
								closeRefreshAndLoadMore();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Toast.makeText(mContext, "网络连接失败", 500).show();
							Message message = new Message();
							message.what = what;
							message.obj = oMEWListTmp;
							Handler2.sendMessage(message);
							closeRefreshAndLoadMore();
							error.printStackTrace();
						}
					});
		} else {
			// Same handling for an empty page as in getWorkersEnvaluateNums: a toast, stopped
			// indicators and all three flags re-enabled, with no message sent.
			Toast.makeText(mContext, "已到最后一页", 500).show();
			closeRefreshAndLoadMore();
			refreshStateNuese = true;
			refreshStateDoctor = true;
			refreshStateSpecdot = true;
		}

	}

	/**
	 * Ends the refresh and load-more state of both XListViews, whichever one started the load.
	 */
	public void closeRefreshAndLoadMore() {
		listView_nurse.stopRefresh();
		listView_nurse.stopLoadMore();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 判断数据的isNull
	 */
	public void isDataNull() {
		if (type.equals("0")) {
			// The message appears only after a load for this tab, e.g. a search with no doctor
			// matches. Before any load, firstLoad0 is true, so a tab click shows the list frame
			// even with an empty list.
			if (oMEWList.size() == 0 && !firstLoad0) {
				notify.setVisibility(View.VISIBLE);
				notify.setText("没有找到相关的医师");
				middle_framLay.setVisibility(View.GONE);
			} else {
				notify.setVisibility(View.GONE);
				middle_framLay.setVisibility(View.VISIBLE);
			}
		} else if (type.equals("1")) {
			if (oMEWListNurse.size() == 0 && !firstLoad1) {
				notify.setVisibility(View.VISIBLE);
				notify.setText("没有找到相关的护士");
				middle_framLay.setVisibility(View.GONE);
			} else {
				notify.setVisibility(View.GONE);
				middle_framLay.setVisibility(View.VISIBLE);
			}
		} else if (type.equals("2")) {
			if (oMEWListforeignworkers.size() == 0 && !firstLoad2) {
				notify.setVisibility(View.VISIBLE);
				notify.setText("没有找到相关的特殊资质医师");
				middle_framLay.setVisibility(View.GONE);
			} else {
				notify.setVisibility(View.GONE);
				middle_framLay.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Splits rows into two groups by licence name, each opened by one section header row (flag 1,
	 * no worker), with the first group placed first. E.g. [X matching, Y other, Z matching]
	 * becomes [header 0, X, Z, header 1, Y]; empty input gives an empty list.
	 */
	public List<MedicalforeignworkersTblBean> getoMEWListforeignworkersBeanList(
			List<MedicalforeignworkersTbl> meList) {
		List<MedicalforeignworkersTblBean> meListWG = new ArrayList<MedicalforeignworkersTblBean>();
		List<MedicalforeignworkersTblBean> meListGOT = new ArrayList<MedicalforeignworkersTblBean>();
		boolean waiguo = true;
		boolean gangAoTai = true;
		for (MedicalforeignworkersTbl FW : meList) {
			// Any licence name without typeArr[0] falls into the second group, whatever else it
			// says.
			if (FW.getLicenceName().contains(
					typeArr[0])) { /* 证书名称包含“外国医师”即归入外国医师 */
				// The boolean makes sure a header is added only before the first row of its group.
				if (waiguo) {
					waiguo = false;
					meListWG.add(new MedicalforeignworkersTblBean(1, typeArr[0],
							null));
				}
				meListWG.add(new MedicalforeignworkersTblBean(0, typeArr[0], FW));
			} else {
				if (gangAoTai) {
					gangAoTai = false;
					meListGOT.add(new MedicalforeignworkersTblBean(1,
							typeArr[1], null));
				}
				meListGOT
						.add(new MedicalforeignworkersTblBean(0, typeArr[1], FW));
			}
		}
		// The second group is appended after the first, so its header and rows always follow all
		// matching rows.
		meListWG.addAll(meListGOT);
		return meListWG;
	}

}
