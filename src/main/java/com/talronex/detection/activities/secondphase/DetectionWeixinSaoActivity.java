/*
 * Static screen whose content comes entirely from its layout. The code only sets the header title
 * and makes the back button finish the activity. iniView must run before iniData, which registers
 * the listener on the button that iniView found.
 */
package com.talronex.detection.activities.secondphase;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;

public class DetectionWeixinSaoActivity extends BaseActivity {

	private Button detection_main_back;
	private TextView detection_main_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_weixin_sao);
		iniView();
		iniData();
	}

	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
	
	}

	public void iniData() {
		detection_main_back.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("关注微信");
	}



	class myOnClickListenter implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Switches on the view id, so only the back button triggers finish.
			switch (v.getId()) {
			case R.id.detection_main_back:
				finish();
				break;
			}
		}
	}

}
