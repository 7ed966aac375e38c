/*
 * Shows a two-column grid of 17 sample images sized from the screen width and opens
 * ImageGalleryActivity at the tapped image. onCreate computes the cell size first, then init finds
 * the image views and applies that size. Every image view shares this activity as its click
 * listener. onClick maps each view id to a zero-based gallery position and drops taps that come
 * within a second of the previous accepted one.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.picgallery.ImageGalleryActivity;

public class DawnLoadPictureActivity extends Activity implements OnClickListener {

	private Button detection_main_back;
	private ImageView iView1;
	private ImageView iView2;
	private ImageView iView3;
	private ImageView iView4;
	private ImageView iView5;
	private ImageView iView6;
	private ImageView iView7;
	private ImageView iView8;
	private ImageView iView9;
	private ImageView iView11;
	private ImageView iView12;
	private ImageView iView13;
	private ImageView iView15;
	private ImageView iView16;
	private ImageView iView17;
	private ImageView iView18;
	private ImageView iView19;

	private int width;
	private int height;

	private int padding;

	private PopupWindow popupWindow;
	private boolean num = true;
	private RelativeLayout parentView;
	private TextView detection_main_text;
	private RelativeLayout relaHead;
	private RelativeLayout content;
	private RelativeLayout rel1;
	private int relativeHeight;

	/**
	 * Static, so the last accepted tap time is shared by every instance of this activity for as
	 * long as the process lives.
	 */
	private static long lastOnClick = 0;
	private static final long INTERVAL = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downpiture);

		// metric gives the screen size in physical pixels; density converts dp to pixels.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		float scale = getResources().getDisplayMetrics().density;

		// 15 dp of total horizontal gap, rounded to the nearest pixel; two cells then split the
		// remaining width with a 144:120 aspect. With density 2 and a 720-pixel screen: padding is
		// 30, width is (720-30)/2 = 345, and height is 345*120/144 = 287 after integer division.
		padding = (int) (15 * scale + 0.5f);
		width = (metric.widthPixels - padding) / 2;
		height = width * 120 / 144;

		// init applies width and height to the image views, so it must run after they are computed
		// or every cell would be 0 by 0.
		init();

		detection_main_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iView1.setOnClickListener(this);
		iView2.setOnClickListener(this);
		iView3.setOnClickListener(this);
		iView4.setOnClickListener(this);
		iView5.setOnClickListener(this);
		iView6.setOnClickListener(this);
		iView7.setOnClickListener(this);
		iView8.setOnClickListener(this);
		iView9.setOnClickListener(this);
		iView11.setOnClickListener(this);
		iView12.setOnClickListener(this);
		iView13.setOnClickListener(this);
		iView15.setOnClickListener(this);
		iView16.setOnClickListener(this);
		iView17.setOnClickListener(this);
		iView18.setOnClickListener(this);
		iView19.setOnClickListener(this);
	}

	/**
	 * Must be called after setContentView, since it looks up views in the inflated layout.
	 */
	public void init() {

		iView1 = (ImageView) findViewById(R.id.iView1);
		iView2 = (ImageView) findViewById(R.id.iView2);
		iView3 = (ImageView) findViewById(R.id.iView3);
		iView4 = (ImageView) findViewById(R.id.iView4);
		iView5 = (ImageView) findViewById(R.id.iView5);
		iView6 = (ImageView) findViewById(R.id.iView6);
		iView7 = (ImageView) findViewById(R.id.iView7);
		iView8 = (ImageView) findViewById(R.id.iView8);
		iView9 = (ImageView) findViewById(R.id.iView9);
		iView11 = (ImageView) findViewById(R.id.iView11);
		iView12 = (ImageView) findViewById(R.id.iView12);
		iView13 = (ImageView) findViewById(R.id.iView13);
		iView15 = (ImageView) findViewById(R.id.iView15);
		iView16 = (ImageView) findViewById(R.id.iView16);
		iView17 = (ImageView) findViewById(R.id.iView17);
		iView18 = (ImageView) findViewById(R.id.iView18);
		iView19 = (ImageView) findViewById(R.id.iView19);

		// Each call replaces the layout params inflated from XML with a new
		// RelativeLayout.LayoutParams carrying only this size, so any rules set in the layout for
		// these views no longer apply.
		iView1.setLayoutParams(new LayoutParams(width, height));
		iView2.setLayoutParams(new LayoutParams(width, height));
		iView3.setLayoutParams(new LayoutParams(width, height));
		iView4.setLayoutParams(new LayoutParams(width, height));
		iView5.setLayoutParams(new LayoutParams(width, height));
		iView6.setLayoutParams(new LayoutParams(width, height));
		iView7.setLayoutParams(new LayoutParams(width, height));
		iView8.setLayoutParams(new LayoutParams(width, height));
		iView9.setLayoutParams(new LayoutParams(width, height));
		iView11.setLayoutParams(new LayoutParams(width, height));
		iView12.setLayoutParams(new LayoutParams(width, height));
		iView13.setLayoutParams(new LayoutParams(width, height));
		iView15.setLayoutParams(new LayoutParams(width, height));
		iView16.setLayoutParams(new LayoutParams(width, height));
		iView17.setLayoutParams(new LayoutParams(width, height));
		iView18.setLayoutParams(new LayoutParams(width, height));
		iView19.setLayoutParams(new LayoutParams(width, height));

		parentView = (RelativeLayout) findViewById(R.id.parentView);
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		detection_main_text.setText("3D样板图");
		relaHead = (RelativeLayout) findViewById(R.id.relaHead);
		relativeHeight = getResources().getDimensionPixelOffset(
				R.dimen.main_title_height);
		float scale = getApplicationContext().getResources()
				.getDisplayMetrics().density;

		relativeHeight = (int) (relativeHeight * scale + 0.5f);

		content = (RelativeLayout) findViewById(R.id.content);
		rel1 = (RelativeLayout) findViewById(R.id.rel1);
	}

	@Override
	public void onClick(View view) {

		// Taps less than INTERVAL ms after the last accepted one are ignored; with a tap accepted
		// at 5000 ms, one at 5600 is dropped and one at 6000 opens the gallery again.
		if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
			lastOnClick = System.currentTimeMillis();
			Intent intent = new Intent(DawnLoadPictureActivity.this,
					ImageGalleryActivity.class);
			// View ids skip 10 and 14, but positions are consecutive, so the position is the
			// view's order in this list, 0 through 16, not its number minus one.
			switch (view.getId()) {
			case R.id.iView1:
				intent.putExtra("position", 0);
				break;
			case R.id.iView2:
				intent.putExtra("position", 1);
				break;
			case R.id.iView3:
				intent.putExtra("position", 2);
				break;
			case R.id.iView4:
				intent.putExtra("position", 3);
				break;
			case R.id.iView5:
				intent.putExtra("position", 4);
				break;
			case R.id.iView6:
				intent.putExtra("position", 5);
				break;
			case R.id.iView7:
				intent.putExtra("position", 6);
				break;
			case R.id.iView8:
				intent.putExtra("position", 7);
				break;
			case R.id.iView9:
				intent.putExtra("position", 8);
				break;
			case R.id.iView11:
				intent.putExtra("position", 9);
				break;
			case R.id.iView12:
				intent.putExtra("position", 10);
				break;
			case R.id.iView13:
				intent.putExtra("position", 11);
				break;
			case R.id.iView15:
				intent.putExtra("position", 12);
				break;
			case R.id.iView16:
				intent.putExtra("position", 13);
				break;
			case R.id.iView17:
				intent.putExtra("position", 14);
				break;
			case R.id.iView18:
				intent.putExtra("position", 15);
				break;
			case R.id.iView19:
				intent.putExtra("position", 16);
				break;
			// A view without a case still opens the gallery, just with no position extra.
			default:
				break;
			}
			startActivity(intent);
		}
	}
}
