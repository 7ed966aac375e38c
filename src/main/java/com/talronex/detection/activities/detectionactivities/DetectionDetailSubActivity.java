/*
 * Shows a static sanitation-detail screen from its layout. It sets the title text, draws one
 * TextView in bold, and wires the title-bar back button to finish the activity.
 */
package com.talronex.detection.activities.detectionactivities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.talronex.detection.R;

public class DetectionDetailSubActivity extends Activity {
	private TextView text;
	private TextView credit;
	private TextView unit;
	private TextView unitaddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detectiondetail_sub);

		text = (TextView) findViewById(R.id.text);
		// Bold is applied through the view's paint as fake bold. This thickens the strokes even
		// when the font has no bold face.
		TextPaint tp = text.getPaint();
		tp.setFakeBoldText(true);

		((TextView) findViewById(R.id.detection_main_text)).setText("卫生状况详情");
		findViewById(R.id.detection_main_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
