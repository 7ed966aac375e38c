/*
 * Shows four image tiles that each open one of the ThreeDms screens, plus a back button that
 * closes this screen; all five views share the activity as their click listener.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.threedms.HairThreeDms;
import com.talronex.detection.activities.threedms.ShowerThreeDms;
import com.talronex.detection.activities.threedms.StayThreeDms;
import com.talronex.detection.activities.threedms.SwimThreeDms;

public class DownloadMainActivity extends Activity implements OnClickListener {

	private Button backButton;

	private TextView title;

	private ImageView stay;
	private ImageView hair;
	private ImageView swim;
	private ImageView shower;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, as Android rejects it
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.download_main);
		init();
	}

	/**
	 * Every clickable view is wired to this activity, so onClick tells them apart only by view id.
	 */
	private void init() {
		backButton = (Button) findViewById(R.id.detection_main_back);
		title = (TextView) findViewById(R.id.detection_main_text);
		title.setText("3D样板店效果图");

		stay = (ImageView) findViewById(R.id.iView1);
		swim = (ImageView) findViewById(R.id.iView2);
		shower = (ImageView) findViewById(R.id.iView3);
		hair = (ImageView) findViewById(R.id.iView4);

		backButton.setOnClickListener(this);
		stay.setOnClickListener(this);
		swim.setOnClickListener(this);
		shower.setOnClickListener(this);
		hair.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The started class is fixed per id, not per field name: iView2, held in swim, starts
		// HairThreeDms; iView3, held in shower, starts SwimThreeDms; and iView4, held in hair,
		// starts ShowerThreeDms. An id without a case is ignored.
		switch (v.getId()) {
		case R.id.detection_main_back:
			this.finish();
			break;
		case R.id.iView1:
			Intent intent_stay = new Intent(this, StayThreeDms.class);
			startActivity(intent_stay);
			break;
		case R.id.iView2:
			Intent intent_swim = new Intent(this, HairThreeDms.class);
			startActivity(intent_swim);
			break;
		case R.id.iView3:
			Intent intent_shower = new Intent(this, SwimThreeDms.class);
			startActivity(intent_shower);
			break;
		case R.id.iView4:
			Intent intent_hair = new Intent(this, ShowerThreeDms.class);
			startActivity(intent_hair);
			break;
		default:
			break;
		}

	}

}
