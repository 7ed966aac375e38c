/*
 * Shows a menu of four entries, each opening a different detection screen, with one banner image
 * per entry scaled to the screen width. All four click listeners check and update the same static
 * timestamp, so a tap on any entry blocks taps on every entry for the next second.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.BathActivity;
import com.talronex.detection.activities.detectionactivities.BeautyActivity;
import com.talronex.detection.activities.detectionactivities.DetectionConditionActivity;
import com.talronex.detection.activities.detectionactivities.SwimActivity;

public class DetectionActivity extends Activity {

	private Button backButton;
	private LinearLayout detection_item1;
	private LinearLayout detection_item2;
	private LinearLayout detection_item3;
	private LinearLayout detection_item4;
	private ImageView download_view1;
	private ImageView download_view2;
	private ImageView download_view3;
	private ImageView detection_view4;

	/**
	 * Static, so the timestamp is shared by all four entry listeners and by every instance of this
	 * activity.
	 */
	private static long lastOnClick = 0;
	private static final long INTERVAL = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_main);

		init();

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		detection_item1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Accepts the tap when at least INTERVAL ms have passed since the last accepted
				// one; the same check and update are repeated in each listener below.
				if (System.currentTimeMillis() - lastOnClick >= INTERVAL) {
					lastOnClick = System.currentTimeMillis();
					Intent intent = new Intent(DetectionActivity.this,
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
					Intent intent = new Intent(DetectionActivity.this,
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
					Intent intent = new Intent(DetectionActivity.this,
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
					Intent intent = new Intent(DetectionActivity.this,
							BathActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	public void init() {
		backButton = (Button) findViewById(R.id.detection_main_back);
		detection_item1 = (LinearLayout) findViewById(R.id.detection_item1);
		detection_item2 = (LinearLayout) findViewById(R.id.detection_item2);
		detection_item3 = (LinearLayout) findViewById(R.id.detection_item3);
		detection_item4 = (LinearLayout) findViewById(R.id.detection_item4);
		download_view1 = (ImageView) findViewById(R.id.download_view1);
		download_view2 = (ImageView) findViewById(R.id.download_view2);
		download_view3 = (ImageView) findViewById(R.id.download_view3);
		detection_view4 = (ImageView) findViewById(R.id.detection_view4);

		// metric gives the screen width in physical pixels.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		float scale = getResources().getDisplayMetrics().density;

		int padding = (int) (10 * scale + 0.5f);
		int width = metric.widthPixels;
		// Banners fill the full width at a 320:111 aspect; on a 720-pixel screen the height is
		// 720*111/320 = 249 after integer division.
		int height = width * 111 / 320;

		// Replaces the inflated layout params with a fresh RelativeLayout.LayoutParams of this
		// size, so layout rules from XML for these views are lost.
		download_view1.setLayoutParams(new LayoutParams(width, height));
		download_view2.setLayoutParams(new LayoutParams(width, height));
		download_view3.setLayoutParams(new LayoutParams(width, height));
		detection_view4.setLayoutParams(new LayoutParams(width, height));

		// 100/320 of the screen width, which is 225 pixels on a 720-pixel screen.
		int widthTwo = width * 100 / 320;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				widthTwo, height);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

	}
}
