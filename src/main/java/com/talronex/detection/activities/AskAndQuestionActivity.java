/*
 * Runs a question-and-answer screen with two ways in. A grid of eight tiles each opens
 * QuestionActivity with the tapped tile's view id. A search box queries
 * JsonServer.searchFromAskAndQuestion on every text change and lists the matching questions.
 * Tapping a listed question shows its answer in place and sets click_count to 2. The back button
 * and the back key share the same logic: they step back from an answer to the list, or finish the
 * activity at depth 1. The fields list and answer are replaced by each search and read by the same
 * index when a row is tapped.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.adapter.QuestionAdapter;
import com.talronex.detection.utils.JsonServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AskAndQuestionActivity extends Activity implements
		OnClickListener {
	/**
	 * Screen depth shared by the back button and the back key. 1 means the grid or the result list
	 * is showing, 2 means one answer is open. Each instance starts at 1, with the grid showing.
	 */
	public int click_count = 1;
	private int width;
	private int height;
	private int padding;
	private TextView qView;
	private TextView aView;
	private TextView title;
	private EditText searchArea;
	private ListView listView;
	private QuestionAdapter adapter;
	private List<String> list = new ArrayList<String>();
	private List<String> answer = new ArrayList<String>();
	private HashMap<String, List<String>> map = new HashMap<String, List<String>>();
	private ScrollView scrollView;
	private TextView notifyView;
	private RelativeLayout answerContent;
	private TextView textTitle, textContent;
	private RelativeLayout csearch_head1;
	private ImageView clearView;
	private RelativeLayout qestionview1;
	private RelativeLayout qestionview2;
	private RelativeLayout qestionview3;
	private RelativeLayout qestionview4;
	private RelativeLayout qestionview5;
	private RelativeLayout qestionview6;
	private RelativeLayout qestionview7;
	private RelativeLayout qestionview8;
	private LinearLayout searchHint;
	private static final long INTERVAL = 1000;
	private static long lastOnClick = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.askandquestion);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density = getResources().getDisplayMetrics().density;
		// Converts 20dp of side padding to pixels, rounding to nearest; at density 2.0, 20*2+0.5 =
		// 40.5 truncates to 40.
		padding = (int) (20 * density + 0.5f);
		// Each tile takes half of the width left after padding; on a 1080 px wide screen,
		// (1080-40)/2 = 520.
		width = (metric.widthPixels - padding) / 2;
		// Keeps tiles in a 147:135 width-to-height ratio using integer division; with width 520,
		// 520*135/147 = 70200/147 truncates to 477.
		height = (width * 135) / 147;
		// init sizes the tiles from width and height, so it must run after both are computed here,
		// or the tiles would get size 0.
		init();
		this.findViewById(R.id.detection_main_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// This is the same depth logic as onKeyDown: from an open answer it
						// returns to the result list with the search header; at depth 1 it closes
						// the screen.
						if (click_count == 2) {
							answerContent.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							csearch_head1.setVisibility(View.VISIBLE);
							scrollView.setVisibility(View.GONE);
							searchHint.setVisibility(View.GONE);
							click_count = 1;
						} else if (click_count == 1) {
							finish();
						}
					}
				});
		// setText("") fires the text watcher with empty text, which hides the list and clear
		// button and brings the grid back. This listener itself only hides the answer, drops focus
		// and closes the keyboard.
		clearView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchArea.setText("");
				answerContent.setVisibility(View.GONE);
				searchArea.clearFocus();
				searchHint.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) searchArea
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

				// Hides the keyboard; a hidden one stays hidden.
				imm.hideSoftInputFromWindow(searchArea.getWindowToken(), 0);

			}
		});
		// The hint overlay covers the search box only while it is unfocused, so it never hides
		// text being typed.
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
		// arg2 is the row position, which indexes both list and answer from the most recent
		// search. The two lists must therefore stay in the same order.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				click_count = 2;
				csearch_head1.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				answerContent.setVisibility(View.VISIBLE);
				textTitle.setText(list.get(arg2));
				textContent.setText(answer.get(arg2));
				// Closes the keyboard so the answer text isn't covered.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchArea.getWindowToken(), 0);
			}

		});
	}

	/**
	 * Binds the header, the search controls and the eight grid tiles. It routes tile clicks to
	 * this activity's onClick, and resizes the tile images to width by height. The size fields
	 * must already be set before this runs.
	 */
	public void init() {
		title = (TextView) findViewById(R.id.detection_main_text);
		title.setText("卫监问答");

		qView = (TextView) findViewById(R.id.qview);
		aView = (TextView) findViewById(R.id.aview);
		// Loads the font from the app's assets folder by file name and applies it to both labels.
		Typeface typeface = Typeface.createFromAsset(
				getApplicationContext().getAssets(),
				"HelveticaNeueLTPro-UltLtEx.otf");
		qView.setTypeface(typeface);
		aView.setTypeface(typeface);

		listView = (ListView) findViewById(R.id.questionlist);
		searchArea = (EditText) findViewById(R.id.searchArea);
		// tw is a field initializer, so it already exists when onCreate calls init; this listener
		// therefore is never null.
		searchArea.addTextChangedListener(tw);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		notifyView = (TextView) findViewById(R.id.notifyView);
		answerContent = (RelativeLayout) findViewById(R.id.answerContent);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textContent = (TextView) findViewById(R.id.textContent);
		csearch_head1 = (RelativeLayout) findViewById(R.id.csearch_head1);
		clearView = (ImageView) findViewById(R.id.clearButton);
		searchHint = (LinearLayout) findViewById(R.id.searchHint);
		qestionview1 = (RelativeLayout) findViewById(R.id.qestionview1);
		qestionview2 = (RelativeLayout) findViewById(R.id.qestionview2);
		qestionview3 = (RelativeLayout) findViewById(R.id.qestionview3);
		qestionview4 = (RelativeLayout) findViewById(R.id.qestionview4);
		qestionview5 = (RelativeLayout) findViewById(R.id.qestionview5);
		qestionview6 = (RelativeLayout) findViewById(R.id.qestionview6);
		qestionview7 = (RelativeLayout) findViewById(R.id.qestionview7);
		qestionview8 = (RelativeLayout) findViewById(R.id.qestionview8);
		// All eight tiles share this activity's onClick, which tells them apart only by view id.
		qestionview1.setOnClickListener(this);
		qestionview2.setOnClickListener(this);
		qestionview3.setOnClickListener(this);
		qestionview4.setOnClickListener(this);
		qestionview5.setOnClickListener(this);
		qestionview6.setOnClickListener(this);
		qestionview7.setOnClickListener(this);
		qestionview8.setOnClickListener(this);

		searchHint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchHint.setVisibility(View.GONE);
				searchArea.requestFocus();
				InputMethodManager imm = (InputMethodManager) searchArea
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

				// Toggles the soft keyboard, so it opens when it is closed after focus moves to
				// the search box.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		// every tile gets its own layout params sized to half the screen width
		ImageView tileImage = (ImageView) findViewById(R.id.download_view1);
		// LayoutParams here is RelativeLayout.LayoutParams, per the import. Each tile image gets
		// the width and height computed in onCreate.
		tileImage.setLayoutParams(new LayoutParams(width, height));
		tileImage = (ImageView) findViewById(R.id.download_view2);
		tileImage.setLayoutParams(new LayoutParams(width, height));
		tileImage = (ImageView) findViewById(R.id.download_view3);
		tileImage.setLayoutParams(new LayoutParams(width, height));
		tileImage = (ImageView) findViewById(R.id.detection_view4);
		tileImage.setLayoutParams(new LayoutParams(width, height));
		tileImage = (ImageView) findViewById(R.id.detection_view5);
		tileImage.setLayoutParams(new LayoutParams(width, height));
		tileImage = (ImageView) findViewById(R.id.detection_view6);
		tileImage.setLayoutParams(new LayoutParams(width, height));
		tileImage = (ImageView) findViewById(R.id.detection_view7);
		tileImage.setLayoutParams(new LayoutParams(width, height));
		tileImage = (ImageView) findViewById(R.id.detection_view8);
		tileImage.setLayoutParams(new LayoutParams(width, height));

	}

	/**
	 * Does the search on every edit, including the empty text set by the clear button. Only
	 * onTextChanged does any work.
	 */
	private TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Non-empty text shows the clear button and searches; empty text takes the else branch
			// and restores the grid.
			if (s.length() > 0) {
				Log.i("onTextChanged", s.toString());
				clearView.setVisibility(View.VISIBLE);
				try {
					// The map is expected to carry parallel "question" and "answer" lists. If the
					// search or reading them throws, the catch below prints it and the views stay
					// as they were.
					map = JsonServer.searchFromAskAndQuestion(s.toString());
					list = map.get("question");
					answer = map.get("answer");
					// With zero matches, the grid and list hide and a message repeats the typed
					// query.
					if (list.size() <= 0) {
						scrollView.setVisibility(View.GONE);
						notifyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						notifyView.setText("抱歉，没有找到与\"" + s.toString()
								+ "\"相关的内容，请重新输入查询条件。");
					} else {
						notifyView.setVisibility(View.GONE);
						// A new adapter is built for each search's question list.
						adapter = new QuestionAdapter(list,
								AskAndQuestionActivity.this);
						scrollView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						listView.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				notifyView.setVisibility(View.GONE);
				clearView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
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
	 * Handles the eight tiles. lastOnClick is static, so the one-second window is shared by every
	 * instance of this activity. For example, taps at 0 ms and 600 ms open one screen, while a tap
	 * at 1000 ms opens another.
	 */
	@Override
	public void onClick(View v) {
		// ignore repeated clicks within INTERVAL milliseconds
		if ((System.currentTimeMillis() - lastOnClick) >= INTERVAL) {
			lastOnClick = System.currentTimeMillis();
			Intent it = new Intent(this, QuestionActivity.class);
			// The tile's view id is passed as the "viewId" extra, so the next screen can tell
			// which tile was tapped.
			it.putExtra("viewId", v.getId());
			startActivity(it);
		}
	}

	/**
	 * Consumes the back key by returning true, with the same depth handling as the back button.
	 * Every other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean e = true;
		if (keyCode == event.KEYCODE_BACK) {
			if (click_count == 2) {
				answerContent.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				csearch_head1.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				searchHint.setVisibility(View.GONE);
				click_count = 1;
			} else if (click_count == 1) {
				finish();
			}

		} else {
			e = super.onKeyDown(keyCode, event);
		}
		return e;
	}
}
