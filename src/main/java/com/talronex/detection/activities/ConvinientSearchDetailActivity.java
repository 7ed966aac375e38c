/*
 * Shows a list of places loaded from the local database and filters it as the user types. onCreate
 * reads the search mode from the launching intent, runs one of two DbQueryHelper queries and keeps
 * the result in list. The TextWatcher tw then filters that full list through JsonServer.search
 * into newList and swaps in a fresh adapter on each edit. The hint overlay, clear button and focus
 * listener together decide whether the hint or the keyboard is shown. Tapping a row passes its
 * displayed name, address and tags to DetectionDetailActivity.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.DetectionDetailActivity;
import com.talronex.detection.adapter.ConvinientSearchDetailAdapter;
import com.talronex.detection.db.DbQueryHelper;
import com.talronex.detection.model.DetectionConditionInfo;
import com.talronex.detection.utils.JsonServer;

import java.util.HashMap;
import java.util.List;

public class ConvinientSearchDetailActivity extends Activity {
	/**
	 * list holds the full query result and is never filtered in place; newList holds the latest
	 * filtered result and starts as the same reference.
	 */
	private List<DetectionConditionInfo> list, newList;
	private ListView listView;
	private ConvinientSearchDetailAdapter adapter;
	private Button backButton;
	private EditText detection_searchArea;
	private ImageView detection_clearButton;
	private DbQueryHelper dbQueryHelper;
	private String nomalOrRound;
	/**
	 * Query arguments for the "round" mode, built from intent extras.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	private HashMap<String, String> params2;
	private double km;
	private RelativeLayout detection_search;
	private TextView detection_main_text;
	private TextView notify;
	private LinearLayout searchHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection);

		// init needs the inflated layout for findViewById, so it has to follow setContentView.
		init();

		boolean isSearchArea = getIntent().getBooleanExtra("isSearchArea",
				false);
		String searchText = getIntent().getStringExtra("searchText");
		nomalOrRound = getIntent().getStringExtra("nomalOrRound");
		// Only the exact strings "nomal" and "round" select a query; any other or missing value
		// leaves list null, and the else branch below then shows the list view and search bar
		// anyway.
		if (nomalOrRound != null && nomalOrRound.equals("nomal")) {
			// In "nomal" mode the whole query is a serialized string map from the caller; its
			// SEARCH_TYPE entry also sets the header.
			params2 = (HashMap<String, String>) getIntent()
					.getSerializableExtra("SEARCH_PARAMS");
			String typeStr = params2.get("SEARCH_TYPE");
			// One fixed type label is replaced by a fixed header text; every other type is shown
			// as given.
			if (typeStr.equals("场所类型")) {
				detection_main_text.setText("全部场所");
			} else {
				detection_main_text.setText(typeStr);
			}
			list = dbQueryHelper.queryListByParams2(params2);
			newList = list;
		} else if (nomalOrRound != null && nomalOrRound.equals("round")) {
			String typeStr = getIntent().getStringExtra("typeStr");
			if (typeStr.equals("场所类型")) {
				detection_main_text.setText("全部场所");
			} else {
				detection_main_text.setText(typeStr);
			}
			// The distance is read under the key "distane"; a missing extra gives 0.0, as do
			// missing coordinates.
			km = getIntent().getDoubleExtra("distane", 0.0);
			params.put("typeStr", typeStr);
			params.put("rankStr", getIntent().getStringExtra("rankStr"));
			params.put("logitude", getIntent().getDoubleExtra("logitude", 0.0));
			params.put("latitude", getIntent().getDoubleExtra("latitude", 0.0));
			params.put("km", km);
			System.out.println("**********params**************** : " + params);
			params.put("SEARCH_PLACEORADDRESS",
					getIntent().getStringExtra("SEARCH_PLACEORADDRESS"));

			list = dbQueryHelper.queryRoundListByParams(params);
			newList = list;
		}

		adapter = new ConvinientSearchDetailAdapter(list, this);

		// An empty result hides both the list and the search bar, so filtering is unavailable and
		// only the message shows.
		if (list != null && list.size() <= 0) {
			listView.setVisibility(View.GONE);
			detection_search.setVisibility(View.GONE);
			notify.setVisibility(View.VISIBLE);
			notify.setText("抱歉，没有找到相关的场所，请重试。");
		} else {
			listView.setVisibility(View.VISIBLE);
			detection_search.setVisibility(View.VISIBLE);
			notify.setVisibility(View.GONE);
			listView.setAdapter(adapter);
		}

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		detection_clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text fires tw, which restores the full list and hides this clear
				// button.
				detection_searchArea.setText("");
				notify.setVisibility(View.GONE);
				detection_searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) detection_searchArea
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard; a hidden one stays hidden.
				imm.hideSoftInputFromWindow(detection_searchArea.getWindowToken(), 0);
			}
		});

		searchHint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				searchHint.setVisibility(View.GONE);
				detection_searchArea.requestFocus();
				InputMethodManager imm = (InputMethodManager) detection_searchArea
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput shows the keyboard if it is hidden and hides it if it is
				// showing, so this relies on the keyboard being down when the hint is tapped.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		detection_searchArea.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint overlay is visible exactly when the search field lacks focus, so
				// clearFocus in the clear button also brings it back.
				if (hasFocus) {
					searchHint.setVisibility(View.GONE);
				} else {
					searchHint.setVisibility(View.VISIBLE);
				}
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				TextView v = (TextView) view.findViewById(R.id.name);
				TextView address = (TextView) view.findViewById(R.id.position);
				ImageView icon = (ImageView) view.findViewById(R.id.icon);

				// The row's tags are set by ConvinientSearchDetailAdapter; the address tag must be
				// an Integer and the icon tag a String, or the casts fail.
				int type = (Integer) address.getTag();
				String tag = (String) icon.getTag();
				Intent intent = new Intent(ConvinientSearchDetailActivity.this,
						DetectionDetailActivity.class);
				intent.putExtra("name", v.getText());
				intent.putExtra("address", address.getText());
				intent.putExtra("RankTag", tag);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});

	}

	public void init() {
		dbQueryHelper = new DbQueryHelper(ConvinientSearchDetailActivity.this,
				this);
		listView = (ListView) findViewById(R.id.listview1);
		backButton = (Button) findViewById(R.id.detection_main_back);
		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);
		detection_clearButton = (ImageView) findViewById(R.id.detection_clearButton);
		notify = (TextView) findViewById(R.id.notifyView);
		detection_searchArea.addTextChangedListener(tw);
		detection_search = (RelativeLayout) findViewById(R.id.detection_search);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		searchHint = (LinearLayout) findViewById(R.id.searchHint);
	}

	/**
	 * Installed in init, which works because field initializers run at construction, before
	 * onCreate.
	 */
	private TextWatcher tw = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Text is trimmed, so input of only spaces counts as empty and shows the full list.
			String searchText = detection_searchArea.getText().toString()
					.trim();
			if (searchText.length() > 0) {
				detection_clearButton.setVisibility(View.VISIBLE);
			} else {
				detection_clearButton.setVisibility(View.GONE);
			}
			try {
				if (searchText.length() <= 0) {
					notify.setVisibility(View.GONE);
					adapter = new ConvinientSearchDetailAdapter(list,
							ConvinientSearchDetailActivity.this);
					listView.setAdapter(adapter);

				} else {
					// Filtering always starts from the full list, not the previous newList, so
					// deleting characters widens the results again; for example, going from "ab"
					// back to "a" matches against all places.
					newList = JsonServer.search(searchText, list);
					adapter = new ConvinientSearchDetailAdapter(newList,
							ConvinientSearchDetailActivity.this);
					listView.setAdapter(adapter);
					if (newList.size() <= 0) {
						notify.setVisibility(View.VISIBLE);
						notify.setText("抱歉，没有找到与\"" + searchText + "\"相关的场所，请重试。");
					} else {
						notify.setVisibility(View.GONE);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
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
	 * Reads the last known fix from the network provider without requesting a new one; with no fix
	 * both values stay 0. The longitude is stored under the key "longitute".
	 */
	public HashMap<String, Double> getLocation() {
		double la = 0;
		double lo = 0;
		HashMap<String, Double> map = new HashMap<String, Double>();
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String provider = LocationManager.NETWORK_PROVIDER;
		Location location1 = lm.getLastKnownLocation(provider);
		if (location1 != null) {
			la = location1.getLatitude();
			lo = location1.getLongitude();
		}
		map.put("latitude", la);
		map.put("longitute", lo);
		return map;
	}

}
