/*
 * Lists bath venues with live search. The adapter is built with type 1, and every text change
 * sends the trimmed query to adapter.search; a result of 0 shows a not-found message quoting the
 * query. A hint overlay covers the empty search box; tapping it focuses the box and opens the
 * keyboard, and the clear icon empties the box and restores the hint. Tapping a row reads name,
 * address and icon tag from that row's views and opens DetectionDetailActivity with them and the
 * type.
 */
package com.talronex.detection.activities.detectionactivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.adapter.DetectioonConditionAdapter;

/*
 * 洗浴的activiy
 */
public class BathActivity extends Activity {
	private Button detection_back;
	private TextView detection_main_text;
	private ListView listView;
	private DetectioonConditionAdapter adapter;
	private LinearLayout searchHint;
	private EditText detection_searchArea;
	private TextView notify;
	private ImageView detection_clearButton;
	// 1代表洗浴 2代表美容美发场所 目前是写死的
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is allowed after super.onCreate as long as it still comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detection);
		// init must run first, because initLitener, setAdapter and the listeners below all use the
		// fields it assigns.
		init();
		initLitener();
		listView.setAdapter(adapter);
		detection_searchArea.addTextChangedListener(tw);
		
		detection_clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which hides this clear button and runs the
				// search again with "".
				detection_searchArea.setText("");
				detection_searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);
				// The keyboard is closed explicitly, because clearing focus alone does not close
				// it.
				InputMethodManager imm = (InputMethodManager) detection_searchArea
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

				// Hides the keyboard if it is showing and leaves it closed otherwise.
				imm.hideSoftInputFromWindow(detection_searchArea.getWindowToken(), 0);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// arg0就是相应的listview,arg1就是这个条目的视图
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Values are taken from the clicked row's views, not from adapter data; the icon's
				// tag must be a String, or the cast throws.
				TextView v = (TextView) arg1.findViewById(R.id.name);
				TextView address = (TextView) arg1.findViewById(R.id.position);
				ImageView icon = (ImageView) arg1.findViewById(R.id.icon);
				String tag = (String) icon.getTag();
				Intent intent = new Intent(BathActivity.this,DetectionDetailActivity.class);
				// 场所名称
				intent.putExtra("name", v.getText());
				// 地址
				intent.putExtra("address", address.getText());
				intent.putExtra("RankTag",tag);
				// 1代表洗浴 2代表美容美发场所 目前是写死的
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});
	}

	public void init() {
		detection_back = (Button) findViewById(R.id.detection_main_back);
		listView = (ListView) findViewById(R.id.listview1);
		// The type fixed in the field decides which venue category the adapter holds.
		adapter = new DetectioonConditionAdapter(type, getApplicationContext(),
				this);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("沐浴场所");

		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);
		notify = (TextView) findViewById(R.id.notifyView);
		detection_clearButton = (ImageView) findViewById(R.id.detection_clearButton);
		searchHint = (LinearLayout) findViewById(R.id.searchHint);
	}

	public void initLitener() {
		detection_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BathActivity.this.finish();
			}
		});

		// Tapping the overlay hides it and gives focus to the real search box underneath.
		searchHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchHint.setVisibility(View.GONE);
				detection_searchArea.requestFocus();
				InputMethodManager imm = (InputMethodManager) detection_searchArea
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

				// toggleSoftInput flips the keyboard's visibility rather than forcing it open.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		detection_searchArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint overlay and the focused search box are never shown together; the hint
				// covers only an empty box.
				if (hasFocus) {
					searchHint.setVisibility(View.GONE);
				} else if (detection_searchArea.getText().length() == 0) {
					searchHint.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * The watcher is created during field initialisation, before onCreate, but it only touches
	 * views when text changes, by which time init has assigned them.
	 */
	private TextWatcher tw = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// The text is trimmed, so a box holding only spaces counts as empty: the clear button
			// stays hidden and an empty query is searched.
			String searchText = detection_searchArea.getText().toString()
					.trim();
			if (searchText.length() > 0) {
				detection_clearButton.setVisibility(View.VISIBLE);
			} else {
				detection_clearButton.setVisibility(View.GONE);
			}
			// The search runs on every change, including when the box becomes empty; only the
			// returned value decides whether the message shows.
			int i = adapter.search(searchText);

			if (i == 0) {
				notify.setVisibility(View.VISIBLE);
				notify.setText("抱歉，没有找到场所名称或地址包含" + "\"" + searchText
						+ "\"" +"的场所，请重新输入查询条件。");

			} else {
				notify.setVisibility(View.GONE);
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


}
