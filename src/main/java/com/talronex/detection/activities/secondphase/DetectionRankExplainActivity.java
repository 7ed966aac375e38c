/*
 * Static explanation screen whose content comes from its layout. The code only sets the header
 * title and lets the back button close the activity. onCreate calls iniView before iniData because
 * iniData uses the button that iniView looks up.
 */
package com.talronex.detection.activities.secondphase;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;

/**
 * 等级说明页面
 */
public class DetectionRankExplainActivity extends BaseActivity {

	private Button detection_main_back;
	private TextView detection_main_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_rank_explain);
		iniView();
		iniData();
	}

	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
	}

	public void iniData() {
		detection_main_back.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("等级说明");

	}

	class myOnClickListenter implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Matching on the view id means any other view given this listener is ignored.
			switch (v.getId()) {
			case R.id.detection_main_back:
				finish();
				break;
			}
		}
	}
}
