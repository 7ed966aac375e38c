/*
 * Lists places of one fixed type through the adapter, filters them as the user types, and opens a
 * detail screen for a tapped row. onCreate fills the view fields in init, wires listeners in
 * initLitener, then attaches the adapter, so init must run first. The search hint overlay, the
 * clear button and the keyboard are kept in step by the hint click, the focus listener, the clear
 * click and the text watcher. Every text change calls adapter.search and shows a notice when it
 * returns 0.
 */
package com.talronex.detection.activities.detectionactivities;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.adapter.DetectioonConditionAdapter;

public class DetectionConditionActivity extends Activity
{
	private ListView listView;
	private TextView notify;
	private Button detection_back;
	private DetectioonConditionAdapter adapter;
	private EditText detection_searchArea;
	private ImageView detection_clearButton;
	private TextView detection_main_text;
	private LinearLayout searchHint;
	/**
	 * Passed to the adapter constructor and sent as the "type" extra; the detail screen maps 4 to
	 * the lodging-place grade caption, so changing it changes both.
	 */
	private int type = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detection);
		init();
		initLitener();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// Reads the texts back from the tapped row's own views, so the ids must match the
				// adapter's row layout and the extras carry exactly what the row shows.
				TextView v = (TextView) arg1.findViewById(R.id.name);
				TextView address = (TextView) arg1.findViewById(R.id.position);
				ImageView icon = (ImageView) arg1.findViewById(R.id.icon);
				//使用ImageView对象的Tag属性保存店铺信用等级
				String tag = (String) icon.getTag();
				// The detail screen looks the place up by name and address and picks its grade
				// icon from RankTag, so these extras are its keys.
				Intent intent = new Intent(DetectionConditionActivity.this, DetectionDetailActivity.class);
				intent.putExtra("name", v.getText());
				intent.putExtra("address", address.getText());
				intent.putExtra("RankTag", tag);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});

		// tw is a field initializer, set when the activity is constructed, so it is already
		// non-null here.
		detection_searchArea.addTextChangedListener(tw);
		detection_clearButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Emptying the text first fires the watcher with an empty search, hiding the clear
				// button, and means clearFocus meets an empty field.
				detection_searchArea.setText("");
				detection_searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) detection_searchArea.getContext().getSystemService(INPUT_METHOD_SERVICE);
				// Hides the keyboard if it is showing and leaves it closed otherwise.
				imm.hideSoftInputFromWindow(detection_searchArea.getWindowToken(), 0);
			}
		});
	}

	public void init()
	{
		detection_back = (Button) findViewById(R.id.detection_main_back);
		listView = (ListView) findViewById(R.id.listview1);
		// Built here but attached to the list only after initLitener has run in onCreate.
		adapter = new DetectioonConditionAdapter(type, getApplicationContext(), this);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("住宿场所");
		detection_searchArea = (EditText) findViewById(R.id.detection_searchArea);
		notify = (TextView) findViewById(R.id.notifyView);
		detection_clearButton = (ImageView) findViewById(R.id.detection_clearButton);
		searchHint = (LinearLayout) findViewById(R.id.searchHint);
	}

	public void initLitener()
	{
		detection_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		searchHint.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				searchHint.setVisibility(View.GONE);
				detection_searchArea.requestFocus();
				InputMethodManager imm = (InputMethodManager) detection_searchArea.getContext().getSystemService(INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard, opening it when hidden and hiding it when
				// shown.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		
		// Keeps the hint overlay and the focus state in step: the hint shows when the field loses
		// focus while it is empty.
		detection_searchArea.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					searchHint.setVisibility(View.GONE);
				}
				else if(detection_searchArea.getText().length() == 0)
				{
					searchHint.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Only onTextChanged acts; the other two callbacks are required by the interface and left
	 * empty.
	 */
	private TextWatcher tw = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Reads the field and trims it, so spaces-only input counts as empty; for example "
			// ab " searches for "ab".
			String searchText = detection_searchArea.getText().toString().trim();
			if(searchText.length()>0)
			{
				detection_clearButton.setVisibility(View.VISIBLE);
			}
			else
			{
				detection_clearButton.setVisibility(View.GONE);
			}
			// Runs on empty text too, so clearing the field reruns the search with ""; the notice
			// quotes the trimmed text.
			int i = adapter.search(searchText);
			if(i == 0)
			{
				notify.setVisibility(View.VISIBLE);
				notify.setText("抱歉，没有找到场所名称或地址包含\"" + searchText + "\"的场所，请重新输入查询条件。");
			}
			else
			{
				notify.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}

	};
}
