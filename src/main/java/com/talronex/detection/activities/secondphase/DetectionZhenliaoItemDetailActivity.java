/*
 * Shows an establishment's name and its diagnosis subjects, both read from a
 * MedicalEstablishmentTbl that Gson decodes from the "MEObject" JSON extra. iniView looks up the
 * views before iniData fills them. When the extra is absent or empty, nothing is decoded and both
 * value views keep their layout contents.
 */
package com.talronex.detection.activities.secondphase;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.model.MedicalEstablishmentTbl;

/**
 * 
 * 诊疗科目   详情
 */
public class DetectionZhenliaoItemDetailActivity extends BaseActivity {
	private Button detection_main_back;
	private TextView detection_main_text;
	private TextView name_value;
	private TextView zhenliao_item_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_detail_kemu);
		iniView();
		iniData();
	}

	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		name_value = (TextView) findViewById(R.id.name_value);
		zhenliao_item_value = (TextView) findViewById(R.id.zhenliao_item_value);
	}

	public void iniData() {
		detection_main_back.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("诊疗科目详情");
		String MEObject = getIntent().getExtras().getString("MEObject");
		if(MEObject!=null && MEObject.length() > 0){
			MedicalEstablishmentTbl oME = new Gson().fromJson(MEObject, MedicalEstablishmentTbl.class);
			name_value.setText(oME.getName());
			// The subjects string is shown as stored, with no fallback text when it is empty.
			zhenliao_item_value.setText(oME.getDiagnosis_subjects());
		}
	}


	class myOnClickListenter implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Other ids are ignored; the back button finishes the screen.
			switch (v.getId()) {
			case R.id.detection_main_back:
				finish();
				break;
			}
		}
	}
}
