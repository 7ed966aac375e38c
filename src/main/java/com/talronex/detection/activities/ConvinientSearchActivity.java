/*
 * Runs a search screen with three tabs, chosen by the Boolean tags on searchBt1, searchBt2 and
 * searchBt3. The tabs are a nearby search driven by a distance seek bar, a normal search built
 * from cascading dropdown filters, and a scroll panel of four tiles that open the detection
 * screens. onCreate binds the views through the three init methods, loads area, business and metro
 * lists from SingleData or from raw JSON resources, and attaches the listeners. The search button
 * and the Enter key gather the filter labels into params and open ConvinientSearchDetailActivity.
 * For the normal tab they pass the whole map; for the nearby tab they pass coordinates and a
 * distance taken from getDistance.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.BathActivity;
import com.talronex.detection.activities.detectionactivities.BeautyActivity;
import com.talronex.detection.activities.detectionactivities.DetectionConditionActivity;
import com.talronex.detection.activities.detectionactivities.SwimActivity;
import com.talronex.detection.adapter.PopAdapter;
import com.talronex.detection.model.BusinessInfo;
import com.talronex.detection.model.MetroInfo;
import com.talronex.detection.utils.Contents;
import com.talronex.detection.utils.JsonServer;
import com.talronex.detection.utils.SingleData;
import com.talronex.detection.view.SearchSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 便捷搜索
public class ConvinientSearchActivity extends Activity {

	/**
	 * Used with lastOnClick to throttle the four tiles built in initTab3: a tap is accepted only
	 * if at least this many milliseconds have passed since the last accepted tap.
	 */
	private static final long INTERVAL = 1000;// 两次点击间隔不能少于1000ms
	/**
	 * Static, so the throttle window is shared by every instance of this activity, not just the
	 * current one.
	 */
	private static long lastOnClick = 0;
	private Button backButton;
	private RelativeLayout nomalSearch; // 普通搜索内容
	private RelativeLayout search_view_sub_lay01;
	private ScrollView search_view_sub_lay02;
	private RelativeLayout roundSearch;
	private ImageButton typeChoose;
	private ImageButton rankChoose;
	private ImageButton parentChoose;
	private ImageButton businessDostrictChoose;
	private ImageButton metroChoose;
	private TextView kmText;
	private EditText searchArea;
	private Button searchBt1;
	private Button searchBt2;
	private Button searchBt3;
	private RelativeLayout businessDistrictLay;
	private RelativeLayout metroStationLay;

	private RelativeLayout buttomLayout;
	private ImageButton metroStationChoose;
	private TextView metroStationView;
	private TextView rankView;
	private TextView typeView;
	private TextView areaView;
	private TextView areaChildView;
	private TextView metroLineView;
	private TextView businessDistrict;
	private PopupWindow popupWindow;
	private View view;
	private final int mThumbWidth = 43;// seekbar WIDGET宽度
	private SearchSeekBar searchSeekBar;
	private PopupWindow pop;

	/**
	 * Set by each getPopupWindow call to the anchor's width plus 44dp; selectB uses it as the
	 * horizontal offset for non-text anchors.
	 */
	private int width;
	/**
	 * Height of one popup row, also set by getPopupWindow; the chooser listeners pass its negative
	 * as the vertical offset, so the list opens over its anchor.
	 */
	private int height;

	/**
	 * The four lists stay null if the JSON data could not be parsed; getListByType then falls back
	 * to an empty list.
	 */
	private List<String> areaList;
	private List<BusinessInfo> businessList;
	private List<MetroInfo> metroList;
	private List<String> metroLineList;

	private List<String> businessDistrictList;

	private double logitude;
	private double latitude;

	private TextView titleText;
	private LinearLayout searchHint;

	private LinearLayout detection_item1;
	private LinearLayout detection_item2;
	private LinearLayout detection_item3;
	private LinearLayout detection_item4;

	private ImageView download_view1;
	private ImageView download_view2;
	private ImageView download_view3;
	private ImageView detection_view4;

	/**
	 * True while the search field holds any text; kept in step by textWatcher and sent with a
	 * nearby search.
	 */
	private boolean isSearchArea = false;

	private ImageView clearButton;

	/**
	 * Counts Enter presses since the last onResume; only the first one launches a search, because
	 * a single Enter key press reaches onKey as both a down and an up event.
	 */
	public static int clickTimes = 0;
	/**
	 * One map shared by initSearchParams, textWatcher and both search handlers; normal searches
	 * send it whole as a Serializable extra.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csearch2);
		// The init calls must run before the listener setup below, because that code uses the
		// views they bind.
		initSearchParams();
		initNomalSearch();
		initRoundSearch();

		initTab3();

		// Cached data is used when present; otherwise the raw business resource is read and parsed
		// on the main thread.
		HashMap<String, Object> binessMap = SingleData.getInstane()
				.getBusinessData();
		// 获取行政区域、商圈信息
		if (binessMap.isEmpty()) {
			String data = JsonServer.getDataFromResource(this, R.raw.business);
			binessMap = JsonServer.parseBinessData(data);
		}
		// The parse result may be null, so the lists are read only when a map is present.
		if (binessMap != null) {
			areaList = (List<String>) binessMap.get("CHOOSEAREA");
			businessList = (List<BusinessInfo>) binessMap.get("ALLAREADATA");
		}

		HashMap<String, Object> metroData = SingleData.getInstane()
				.getMetroData();
		// 获取地铁信息
		if (metroData.isEmpty()) {
			String metrodata = JsonServer
					.getDataFromResource(this, R.raw.metro);
			metroData = JsonServer.parseMetroData(metrodata);
		}
		// Metro lists are taken only from a non-empty map; otherwise metroList and metroLineList
		// stay null.
		if (metroData != null && !metroData.isEmpty()) {
			metroList = (List<MetroInfo>) metroData.get("ALLMETRODATA");
			metroLineList = (List<String>) metroData
					.get("METRO_STATIONLINE");
		}

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Tapping the hint hides it, moves focus into the field and forces the soft keyboard open.
		searchHint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				searchHint.setVisibility(View.GONE);
				searchArea.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) searchArea
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}
		});

		// The hint mirrors focus: it is hidden while the field is focused and shown again when
		// focus leaves.
		searchArea.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchHint.setVisibility(View.GONE);
				} else {
					searchHint.setVisibility(View.VISIBLE);
				}
			}
		});

		// Tab switching works the same way on all three buttons: a tag of false means the tab is
		// not selected, so only a switch does any work. The selected tab gets the t128 (or t116)
		// drawable and the others get t177. This tab shows the tile panel, lay02.
		searchBt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(Boolean) searchBt3.getTag()) {
					searchBt3.setTag(true);
					searchBt2.setTag(false);
					searchBt1.setTag(false);
					searchBt3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t128));
					searchBt2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					searchBt1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					search_view_sub_lay02.setVisibility(View.VISIBLE);
					search_view_sub_lay01.setVisibility(View.GONE);
				}
			}
		});

		// Choosing the normal tab calls initRoundSearch again. That rebuilds popupWindow and sets
		// the seek bar back to 15, so the nearby distance resets to its default.
		searchBt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(Boolean) searchBt2.getTag()) {
					initRoundSearch();
					nomalSearch.setVisibility(View.VISIBLE);
					roundSearch.setVisibility(View.GONE);
					searchBt3.setTag(false);
					searchBt2.setTag(true);
					searchBt1.setTag(false);
					searchBt3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					searchBt2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t128));
					searchBt1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					search_view_sub_lay02.setVisibility(View.GONE);
					search_view_sub_lay01.setVisibility(View.VISIBLE);
				}
			}
		});

		// The nearby tab hides the filter panel and dismisses popupWindow, the window built from
		// R.layout.pop in initRoundSearch.
		searchBt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(Boolean) searchBt1.getTag()) {
					roundSearch.setVisibility(View.VISIBLE);
					nomalSearch.setVisibility(View.GONE);
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					searchBt1.setTag(true);
					searchBt2.setTag(false);
					searchBt3.setTag(false);
					searchBt3.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					searchBt2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t177));
					searchBt1.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.t116));
					search_view_sub_lay02.setVisibility(View.GONE);
					search_view_sub_lay01.setVisibility(View.VISIBLE);
				}
			}
		});

		// Each chooser builds a fresh popup for its filter. The type codes are 1 type, 2 rank, 3
		// area, 4 metro line, 5 business district and 6 metro station, so codes 4 and 5 are
		// swapped relative to the button numbers.
		typeChoose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop = getPopupWindow(1, typeView);
				if (!pop.isShowing()) {
					pop.showAsDropDown(typeView, 0, -height);
				} else {
					pop.dismiss();
				}
			}
		});

		rankChoose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop = getPopupWindow(2, rankView);
				if (!pop.isShowing()) {
					pop.showAsDropDown(rankView, 0, -height);
				} else {
					pop.dismiss();
				}
			}
		});

		parentChoose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop = getPopupWindow(3, areaView);
				if (!pop.isShowing()) {
					pop.showAsDropDown(areaView, 0, -height);
				} else {
					pop.dismiss();
				}
			}
		});

		// The district and station choosers stay disabled until initNomalSearch's defaults are
		// changed by picking an area or a metro line in getPopupWindow.
		businessDostrictChoose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop = getPopupWindow(5, businessDistrict);
				if (!pop.isShowing()) {
					pop.showAsDropDown(businessDistrict, 0, -height);
				} else {
					pop.dismiss();
				}
			}
		});

		metroChoose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop = getPopupWindow(4, metroLineView);
				if (!pop.isShowing()) {
					pop.showAsDropDown(metroLineView, 0, -height);
				} else {
					pop.dismiss();
				}
			}
		});

		metroStationChoose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop = getPopupWindow(6, metroStationView);
				if (!pop.isShowing()) {
					pop.showAsDropDown(metroStationView, 0, -height);
				} else {
					pop.dismiss();
				}
			}
		});

		// Search is refused only on the normal tab, when the text is blank and all four main
		// labels still show their placeholders. The district and station filters are not checked
		// because they can only be set after an area or line is chosen. On the nearby tab a search
		// always proceeds.
		buttomLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (searchArea.getText().toString().trim().length() <= 0
						&& typeView.getText().toString().equals("场所类型")
						&& rankView.getText().toString().equals("场所等级")
						&& areaView.getText().toString().equals("行政区域")
						&& metroLineView.getText().toString().equals("地铁线路")
						&& !(Boolean) searchBt1.getTag()) {

					Toast.makeText(getApplicationContext(), "请选择查询条件！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				params.put("SEARCH_PLACEORADDRESS", searchArea.getText()
						.toString().trim());
				// The type popup shows beauty types shortened to "美容美...", so any label starting
				// with "美容" is mapped back to the full type name before it is sent.
				String type = typeView.getText().toString();
				if (type.startsWith("美容")) {
					type = "美容美发场所";
				}
				params.put("SEARCH_TYPE", type);
				params.put("SEARCH_RANK", rankView.getText().toString());
				params.put("SEARCH_AREA", areaView.getText().toString());
				params.put("SEARCH_AREA_CHILD", businessDistrict.getText()
						.toString());
				params.put("SEARCH_METRO", metroLineView.getText().toString());
				params.put("SEARCH_METRO_CHILD", metroStationView.getText()
						.toString());

				String nomalOrRound = "";
				if (!(Boolean) searchBt1.getTag()) {
					nomalOrRound = "nomal";
					Intent intent = new Intent(ConvinientSearchActivity.this,
							ConvinientSearchDetailActivity.class);
					intent.putExtra("nomalOrRound", nomalOrRound);
					intent.putExtra("SEARCH_PARAMS", params);
					startActivity(intent);
				} else {
					nomalOrRound = "round";
					// The label always has the seek bar's "N.Mkm" form, which is the key format of
					// getDistance; for example progress 15 gives "1.5km" and looks up 0.0132583.
					String km = (String) kmText.getText();
					double distane = getDistance().get(km);
					Intent intent = new Intent(ConvinientSearchActivity.this,
							ConvinientSearchDetailActivity.class);
					intent.putExtra("typeStr", params.get("SEARCH_TYPE"));
					intent.putExtra("rankStr", params.get("SEARCH_RANK"));

					// The coordinate fields are zero until the first nearby search copies them
					// from BaseApp; after that the stored values are reused for later searches.
					if (logitude == 0) {
						logitude = BaseApp.getLongitude();
					}
					if (latitude == 0) {
						latitude = BaseApp.getLatitude();
					}
					intent.putExtra("logitude", logitude);
					intent.putExtra("latitude", latitude);
					intent.putExtra("SEARCH_PLACEORADDRESS", searchArea
							.getText().toString().trim());
					intent.putExtra("distane", distane);
					intent.putExtra("nomalOrRound", nomalOrRound);
					intent.putExtra("isSearchArea", isSearchArea);
					startActivity(intent);
				}
			}
		});

		// Setting empty text makes textWatcher hide this button and clear isSearchArea. The call
		// then toggles the soft keyboard rather than forcing it to one state.
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchArea.setText("");
				searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);

				InputMethodManager inputManager = (InputMethodManager) searchArea
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}
		});

		// Enter runs the same guard and launch as the search button, gated by clickTimes.
		// Returning false leaves the key event for the field's default handling.
		searchArea.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (searchArea.getText().toString().trim().length() <= 0
							&& typeView.getText().toString().equals("场所类型")
							&& rankView.getText().toString().equals("场所等级")
							&& areaView.getText().toString().equals("行政区域")
							&& metroLineView.getText().toString()
									.equals("地铁线路")
							&& !(Boolean) searchBt1.getTag()) {

						Toast.makeText(getApplicationContext(), "请选择查询条件！",
								Toast.LENGTH_SHORT).show();
						return false;
					}

					clickTimes += 1;
					if (clickTimes <= 1) {
						params.put("SEARCH_PLACEORADDRESS", searchArea.getText()
								.toString().trim());
						String type = typeView.getText().toString();
						if (type.startsWith("美容")) {
							type = "美容美发场所";
						}
						params.put("SEARCH_TYPE", type);
						params.put("SEARCH_RANK", rankView.getText().toString());
						params.put("SEARCH_AREA", areaView.getText().toString());
						params.put("SEARCH_AREA_CHILD", businessDistrict
								.getText().toString());
						params.put("SEARCH_METRO", metroLineView.getText()
								.toString());
						params.put("SEARCH_METRO_CHILD", metroStationView
								.getText().toString());

						String nomalOrRound = "";
						if (!(Boolean) searchBt1.getTag()) {
							nomalOrRound = "nomal";
							Intent intent = new Intent(
									ConvinientSearchActivity.this,
									ConvinientSearchDetailActivity.class);
							intent.putExtra("nomalOrRound", nomalOrRound);
							intent.putExtra("SEARCH_PARAMS", params);
							startActivity(intent);
						} else {
							nomalOrRound = "round";
							String km = (String) kmText.getText();
							System.out.println("km : " + km);
							double distane = getDistance().get(km);
							System.out.println("distane : " + distane);
							Intent intent = new Intent(
									ConvinientSearchActivity.this,
									ConvinientSearchDetailActivity.class);
							intent.putExtra("typeStr", params.get("SEARCH_TYPE"));
							intent.putExtra("rankStr", params.get("SEARCH_RANK"));

							if (logitude == 0) {
								logitude = BaseApp.getLongitude();
							}

							if (latitude == 0) {
								latitude = BaseApp.getLatitude();
							}
							intent.putExtra("logitude", logitude);
							intent.putExtra("latitude", latitude);
							intent.putExtra("SEARCH_PLACEORADDRESS", searchArea
									.getText().toString().trim());
							intent.putExtra("distane", distane);
							intent.putExtra("nomalOrRound", nomalOrRound);
							intent.putExtra("isSearchArea", isSearchArea);
							startActivity(intent);
						}
					}
				}
				return false;
			}
		});
		
	}

	/**
	 * Resetting the counter here lets Enter start a new search after returning from the detail
	 * screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		clickTimes =0;
	}
	
	
	/**
	 * Back closes the screen. Returning false without calling super means no key gets the
	 * activity's default handling here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * Runs on every edit and keeps isSearchArea, the clear button's visibility and the
	 * place-or-address entry of params in step with the field.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (s.length() > 0) {
				isSearchArea = true;
				clearButton.setVisibility(View.VISIBLE);
			} else {
				isSearchArea = false;
				clearButton.setVisibility(View.GONE);
			}

			params.put("SEARCH_PLACEORADDRESS", s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	// 搜索参数初始化
	public void initSearchParams() {
		params.put("SEARCH_PLACEORADDRESS", "");
		params.put("SEARCH_TYPE", "场所类型");
		params.put("SEARCH_RANK", "场所等级");
		params.put("SEARCH_AREA", "行政区域");
		params.put("SEARCH_AREA_CHILD", "周边商圈");
		params.put("SEARCH_METRO", "地铁线路");
		params.put("SEARCH_METRO_CHILD", "地铁站点");
	}

	/**
	 * Binds the tab buttons and filter views. The screen starts on the nearby tab, with searchBt1
	 * tagged true. The district and station controls start disabled because they depend on a
	 * parent choice.
	 */
	public void initNomalSearch() {
		backButton = (Button) findViewById(R.id.detection_main_back);
		titleText = (TextView) findViewById(R.id.detection_main_text);
		titleText.setText("公共场所");
		searchBt2 = (Button) findViewById(R.id.button2);
		searchBt1 = (Button) findViewById(R.id.button1);
		searchBt3 = (Button) findViewById(R.id.health_state);
		searchBt1.setTag(true);
		searchBt2.setTag(false);
		searchBt3.setTag(false);

		nomalSearch = (RelativeLayout) findViewById(R.id.nomalSearch);
		roundSearch = (RelativeLayout) findViewById(R.id.roundSearch);

		typeChoose = (ImageButton) findViewById(R.id.chooseBt1);
		rankChoose = (ImageButton) findViewById(R.id.chooseBt2);
		parentChoose = (ImageButton) findViewById(R.id.chooseBt3);
		businessDostrictChoose = (ImageButton) findViewById(R.id.chooseBt4);
		metroChoose = (ImageButton) findViewById(R.id.chooseBt5);

		typeView = (TextView) findViewById(R.id.type1);
		rankView = (TextView) findViewById(R.id.type2);
		areaView = (TextView) findViewById(R.id.type3);
		businessDistrict = (TextView) findViewById(R.id.type4);
		metroLineView = (TextView) findViewById(R.id.type5);
		metroStationChoose = (ImageButton) findViewById(R.id.chooseBt6);
		metroStationView = (TextView) findViewById(R.id.type6);

		businessDistrictLay = (RelativeLayout) findViewById(R.id.businessDistrictLay);
		metroStationLay = (RelativeLayout) findViewById(R.id.metroStationLay);
		searchHint = (LinearLayout) findViewById(R.id.searchHint);

		businessDistrict.setEnabled(false);
		metroStationView.setEnabled(false);

		businessDistrictLay.setEnabled(false);
		businessDostrictChoose.setEnabled(false);
		metroStationChoose.setEnabled(false);
		metroStationLay.setEnabled(false);

		buttomLayout = (RelativeLayout) findViewById(R.id.csearch_button);
		search_view_sub_lay01 = (RelativeLayout) findViewById(R.id.search_view_sub_lay01);
		search_view_sub_lay02 = (ScrollView) findViewById(R.id.search_view_sub_lay02);
		kmText = (TextView) findViewById(R.id.kmText);
		searchArea = (EditText) findViewById(R.id.searchArea);
		searchArea.addTextChangedListener(textWatcher);
		clearButton = (ImageView) findViewById(R.id.clearButton);
	}

	/**
	 * Sizes the four tile images to the full screen width with a 111:320 height-to-width ratio.
	 * For example, a 720px-wide screen gives 720*111/320 = 249px by integer division. It also
	 * wires each tile through the shared click throttle.
	 */
	public void initTab3() {
		backButton = (Button) findViewById(R.id.detection_main_back);

		detection_item1 = (LinearLayout) findViewById(R.id.detection_item1);
		detection_item2 = (LinearLayout) findViewById(R.id.detection_item2);
		detection_item3 = (LinearLayout) findViewById(R.id.detection_item3);
		detection_item4 = (LinearLayout) findViewById(R.id.detection_item4);

		download_view1 = (ImageView) findViewById(R.id.download_view1);
		download_view2 = (ImageView) findViewById(R.id.download_view2);
		download_view3 = (ImageView) findViewById(R.id.download_view3);
		detection_view4 = (ImageView) findViewById(R.id.detection_view4);

		/* 获得屏幕的分辨率对象 */
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float scale = getResources().getDisplayMetrics().density;
		int offset = (int) (10 * scale + 0.5f);

		int width = metrics.widthPixels;
		int height = width * 111 / 320;// 图片高宽比为111：320

		int width1 = width;
		int width2 = width * 100 / 320;
		int imageHeight = height;

		RelativeLayout.LayoutParams lpM = new RelativeLayout.LayoutParams(
				width1, imageHeight);
		download_view1.setLayoutParams(lpM);

		download_view2.setLayoutParams(new RelativeLayout.LayoutParams(width1,
				imageHeight));

		download_view3.setLayoutParams(new RelativeLayout.LayoutParams(width1,
				imageHeight));

		detection_view4.setLayoutParams(new RelativeLayout.LayoutParams(width1,
				imageHeight));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				width2, imageHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		detection_item1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap less than INTERVAL after the last accepted tap is ignored. lastOnClick is
				// updated only for accepted taps, so repeated fast taps do not push the window
				// forward.
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();

					Intent intent = new Intent(ConvinientSearchActivity.this,
							DetectionConditionActivity.class);
					startActivity(intent);
				}
			}
		});

		detection_item2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();

					Intent intent = new Intent(ConvinientSearchActivity.this,
							BeautyActivity.class);
					startActivity(intent);
				}
			}
		});

		detection_item3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();

					Intent intent = new Intent(ConvinientSearchActivity.this,
							SwimActivity.class);
					startActivity(intent);
				}
			}
		});

		detection_item4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();

					Intent intent = new Intent(ConvinientSearchActivity.this,
							BathActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The seek bar runs from 0 to 30 in tenths of a kilometre and starts at 15. setProgress runs
	 * before the new listener is attached, so on the first call the label keeps its layout text;
	 * on later calls the previous listener updates it.
	 */
	public void initRoundSearch() {
		searchSeekBar = (SearchSeekBar) findViewById(R.id.seekBar);
		view = getLayoutInflater().inflate(R.layout.pop, null);

		int popWidth = getResources()
				.getDimensionPixelOffset(R.dimen.pop_width);
		int popHeight = getResources().getDimensionPixelOffset(
				R.dimen.pop_height);
		popupWindow = new PopupWindow(view, popWidth, popHeight);

		searchSeekBar.setMax(30);
		searchSeekBar.setProgress(15);
		searchSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Formats progress as kilometres with one decimal: 7 becomes "0.7km" and
						// 23 becomes "2.3km" (23/10 = 2, 23%10 = 3). The maximum, 30, becomes
						// "3.0km", so every label is a key of getDistance.
						if (progress < 10) {
							kmText.setText("0." + progress + "km");
						} else if (progress >= 10) {
							kmText.setText(progress / 10 + "." + progress % 10
									+ "km");
						}
					}
				});
	}

	/**
	 * Measures the view with unconstrained specs to get its natural size before layout; the call
	 * replaces the view's current measured size.
	 */
	private int getViewWidth(View v) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		return v.getMeasuredWidth();
	}

	private int getViewHeight(View v) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		return v.getMeasuredHeight();
	}

	/**
	 * Builds a focusable popup list for one filter. It is 44dp wider than its anchor; at density
	 * 2, for example, (int)(88.5) gives 88px. It shows up to six rows: 5 items give 5 rows, 10
	 * items give 6 rows and scroll, and an empty list gives zero height. The transparent
	 * background lets taps outside close it.
	 */
	@SuppressWarnings("deprecation")
	public PopupWindow getPopupWindow(int type, TextView textview) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float scale = getResources().getDisplayMetrics().density;
		int ww = (int) (44 * scale + 0.5f);
		height = getResources().getDimensionPixelOffset(
				R.dimen.select_popHeight);
		width = textview.getWidth() + ww;
		View view = getLayoutInflater().inflate(R.layout.popwin, null);
		ListView listView = (ListView) view.findViewById(R.id.poplist);

		final List<String> list = getListByType(type);
		PopupWindow pop;
		if (list.size() < 6) {
			pop = new PopupWindow(view, width, height * list.size());
		} else {
			pop = new PopupWindow(view, width, height * 6);
		}

		PopAdapter adapter = new PopAdapter(list, this, 1);
		listView.setAdapter(adapter);

		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
		pop.setBackgroundDrawable(colorDrawable);
		pop.setFocusable(true);

		final PopupWindow window = pop;

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Picking an item closes the window and writes the label before the dependent
				// filters are adjusted, because the cases below read list.get(arg2), not the
				// label.
				window.dismiss();
				if (list.get(arg2).startsWith("美容")) {
					textview.setText("美容美...");
				} else {
					textview.setText(list.get(arg2));
				}
				switch (textview.getId()) {
				// A real area enables the business-district chooser and resets the metro filters,
				// so area and metro filters are never active together. Picking the placeholder
				// disables the district chooser again.
				case R.id.type3:
					if (!list.get(arg2).equals("行政区域")) {
						businessDostrictChoose.setEnabled(true);
						businessDistrict.setEnabled(true);
						businessDistrictLay.setEnabled(true);
						businessDistrict.setText("周边商圈");
						metroLineView.setText("地铁线路");
						metroStationView.setText("地铁站点");
						metroStationChoose.setEnabled(false);
						metroStationView.setEnabled(false);
						metroStationLay.setEnabled(false);
					} else {
						businessDostrictChoose.setEnabled(false);
						businessDistrict.setEnabled(false);
						businessDistrictLay.setEnabled(false);
						businessDistrict.setText("周边商圈");
					}
					break;
				// A real metro line clears the area filters, enables the station chooser and
				// preselects the line's first station. This relies on JsonServer returning at
				// least one station for each listed line.
				case R.id.type5:
					if (!list.get(arg2).equals("地铁线路")) {

						areaView.setText("行政区域");
						businessDistrict.setText("周边商圈");

						List<String> childlist = JsonServer
								.getMetroStationFromMetro(metroList,
										list.get(arg2));

						businessDostrictChoose.setEnabled(false);
						businessDistrict.setEnabled(false);
						businessDistrictLay.setEnabled(false);
						metroStationChoose.setEnabled(true);
						metroStationView.setEnabled(true);
						metroStationLay.setEnabled(true);
						metroStationView.setText(childlist.get(0));
					} else {
						metroStationChoose.setEnabled(false);
						metroStationView.setEnabled(false);
						metroStationLay.setEnabled(false);
						metroStationView.setText("地铁站点");
					}
					break;
				default:
					break;

				}
			}
		});
		return pop;
	}

	/**
	 * Maps a tapped label or chooser id to its popup type, using the same swapped codes as the
	 * chooser listeners. Text anchors drop at offset zero, while other views are shifted right by
	 * the width just computed.
	 */
	public void selectB(View view) {
		switch (view.getId()) {
		case R.id.type1:
		case R.id.chooseBt1:
			pop = getPopupWindow(1, typeView);
			break;
		case R.id.type2:
		case R.id.chooseBt2:

			pop = getPopupWindow(2, rankView);
			break;
		case R.id.type3:
		case R.id.chooseBt3:

			pop = getPopupWindow(3, areaView);
			break;
		case R.id.type4:
		case R.id.chooseBt4:

			pop = getPopupWindow(5, businessDistrict);
			break;
		case R.id.type5:
		case R.id.chooseBt5:

			pop = getPopupWindow(4, metroLineView);
			break;
		case R.id.type6:
		case R.id.chooseBt6:

			pop = getPopupWindow(6, metroStationView);
			break;

		default:
			break;
		}

		if (!pop.isShowing()) {
			if (view instanceof TextView) {
				pop.showAsDropDown(view, 0, 0);
			} else {
				pop.showAsDropDown(view, width, 0);
			}
		} else {
			pop.dismiss();
		}
	}

	/**
	 * Type codes 1 and 2 give fixed lists that start with their placeholder, so picking the first
	 * item resets the filter. Codes 3 and 4 return the loaded lists themselves, not copies. Codes
	 * 5 and 6 filter by the current area or line label and give an empty list when that label is
	 * empty.
	 */
	public List<String> getListByType(int type) {
		List<String> list = new ArrayList<String>();
		switch (type) {
		case 1:// 场所类型
			list.add("场所类型");
			list.add("住宿场所");
			list.add("美容美发场所");
			list.add("游泳场所");
			list.add("沐浴场所");
			break;
		case 2:// 场所等级
			list.add("场所等级");
			list.add(Contents.Arank);
			list.add(Contents.Brank);
			list.add(Contents.Crank);
			break;
		case 3:// 行政区域
			if (areaList != null) {
				list = areaList;
			}
			break;
		case 4:// 地铁线路
			if (metroLineList != null) {
				list = metroLineList;
			}
			break;
		case 5:// 商圈
			String areaText = (String) areaView.getText();
			if (areaText.length() > 0) {
				list = JsonServer.getBusinessFromArea(businessList, areaText);
			}
			break;
		case 6:// 地铁站点
			String metrolineText = (String) metroLineView.getText();
			if (metrolineText.length() > 0) {
				list = JsonServer.getMetroStationFromMetro(metroList,
						metrolineText);
			}
			break;
		}

		return list;
	}

	/**
	 * Builds a new map on each call, with 31 keys from "0.0km" to "3.0km" in 0.1 steps. The values
	 * grow in near-equal steps of about 0.000884, so "1.0km" maps to ten times the "0.1km" value.
	 */
	public HashMap<String, Double> getDistance() {
		HashMap<String, Double> map = new HashMap<String, Double>();
		map.put("0.0km", 0.0);
		map.put("0.1km", 0.0008838866666);
		map.put("0.2km", 0.0017677733333);
		map.put("0.3km", 0.00265166);
		map.put("0.4km", 0.0035355466666);
		map.put("0.5km", 0.0044194333333);
		map.put("0.6km", 0.00530332);
		map.put("0.7km", 0.0061872066666);
		map.put("0.8km", 0.0070710933333);
		map.put("0.9km", 0.00795498);
		map.put("1.0km", 0.0088388666666);
		map.put("1.1km", 0.0097227533333);
		map.put("1.2km", 0.01060664);
		map.put("1.3km", 0.0114905266666);
		map.put("1.4km", 0.0123744733333);
		map.put("1.5km", 0.0132583);
		map.put("1.6km", 0.0141421866666);
		map.put("1.7km", 0.0150260733333);
		map.put("1.8km", 0.01590996);
		map.put("1.9km", 0.0167938466666);
		map.put("2.0km", 0.0176777333333);
		map.put("2.1km", 0.01856162);
		map.put("2.2km", 0.01944550666666);
		map.put("2.3km", 0.0203293933333);
		map.put("2.4km", 0.02121328);
		map.put("2.5km", 0.0220971666666);
		map.put("2.6km", 0.02298105);
		map.put("2.7km", 0.02386494);
		map.put("2.8km", 0.02474882666);
		map.put("2.9km", 0.025632713333);
		map.put("3.0km", 0.0265166);
		return map;
	}
}
