/*
 * Shows the scoring explanation for one establishment, which Gson decodes from the JSON string in
 * the "MEObject" extra. onCreate runs iniView first so that iniData can write into the views it
 * found. Only the first of the three score text views is written here. When the establishment has
 * no scoring explanation, a fixed fallback sentence is shown in its place.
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
 * 记分说明
 */
public class DetectionScoreExplainActivity extends BaseActivity {

	private TextView score_item_value01;
	private TextView score_item_value02;
	private TextView score_item_value03;
	private Button detection_main_back;
	private TextView detection_main_text ;
	private String nameString ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dection_score_explain);
		iniView();
		iniData();
	}

	
	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		score_item_value01 = (TextView) findViewById(R.id.score_item_value01);
		score_item_value02 = (TextView) findViewById(R.id.score_item_value02);
		score_item_value03 = (TextView) findViewById(R.id.score_item_value03);
		
	}
	public void iniData() {
		detection_main_back.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("记分说明");
		String MEObject = getIntent().getExtras().getString("MEObject");
		// With no establishment extra, score_item_value01 keeps its layout text and the fallback
		// sentence is not applied.
		if(MEObject!=null && MEObject.length() > 0){
			MedicalEstablishmentTbl oME = new Gson().fromJson(MEObject, MedicalEstablishmentTbl.class);
			String strTmpString = oME.getScoringExplain();
			// A null explanation and an empty one both lead to the fixed fallback sentence.
			if(strTmpString!=null && strTmpString.length() > 0){
				score_item_value01.setText(strTmpString);
			}else{
				score_item_value01.setText("上一年度无记分记录。");
			}
		}
	}


	class myOnClickListenter implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the back button id triggers finish; any other id does nothing.
			switch (v.getId()) {
			case R.id.detection_main_back:
				finish();
				break;
			}
		}
	}
}
