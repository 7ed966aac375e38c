/*
 * Shows the complaint entry screen with a title and two buttons. Back finishes the activity, and
 * the entry button opens ComplainLimitsActivity.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talronex.detection.R;

public class ComplainActivity extends Activity {
	private Button backButton;
	private TextView title;
	private Button entercomplainBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.complain);
		// init assigns both buttons, so it must run before their listeners are set below.
		init();
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		entercomplainBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it =new Intent(ComplainActivity.this,ComplainLimitsActivity.class);
				startActivity(it);
			}
		});
	}

	public void init() {
		title = (TextView) findViewById(R.id.detection_main_text);
		title.setText("投诉举报");
		backButton = (Button) findViewById(R.id.detection_main_back);
		entercomplainBt =(Button) findViewById(R.id.entercomplainBt);
	}
}
