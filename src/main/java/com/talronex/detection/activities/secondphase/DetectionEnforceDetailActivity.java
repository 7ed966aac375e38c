/*
 * Shows one bad-situation record for an establishment: its name, cause, result and punishment
 * date. The establishment and the record both arrive as Gson JSON strings, in the "MEObject" and
 * "BadSituationTbl" extras, in the form the list screen puts them. Each is decoded only when it is
 * present and non-empty. A missing cause or result falls back to fixed default text, and the
 * punishment date is reformatted by formatDate before it is shown.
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
import com.talronex.detection.model.BadSituationTbl;
import com.talronex.detection.model.MedicalEstablishmentTbl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 依法执业情况     详情
 */
public class DetectionEnforceDetailActivity extends BaseActivity {
	private Button detection_main_back;
	private TextView detection_main_text;
	private TextView name_value;
	private TextView cause_value;
	private TextView result_value;
	private TextView date_value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_enforce_detail);
		iniView();
		iniData();
	}

	
	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);
		name_value = (TextView) findViewById(R.id.name_value);
		cause_value = (TextView) findViewById(R.id.cause_value);
		result_value = (TextView) findViewById(R.id.result_value);
		date_value = (TextView) findViewById(R.id.date_value);
	}
	public void iniData() {
		detection_main_back.setOnClickListener(new myOnClickListenter());
		detection_main_text.setText("医疗机构详情");
		Bundle oBundle = this.getIntent().getExtras();
		String MEObject = oBundle.getString("MEObject");
		if(MEObject!=null && MEObject.length() > 0){
			MedicalEstablishmentTbl oME = new Gson().fromJson(MEObject, MedicalEstablishmentTbl.class);
			name_value.setText(oME.getName());
		}
		// Without this extra, the cause, result and date views keep whatever the layout gives
		// them.
		String OBSstring = oBundle.getString("BadSituationTbl");
		if(OBSstring!=null && OBSstring.length() > 0){
			BadSituationTbl oBS = new Gson().fromJson(OBSstring, BadSituationTbl.class);
			String causeValue = "违反国家卫生计生相关法律法规规定";
			String resultValue = "无";
			// A null or empty cause keeps the default text; the result check just below follows
			// the same rule.
			if(oBS.getCause() != null && !oBS.getCause().equals("")){
				causeValue = oBS.getCause();
			}
			if(oBS.getResult() != null && !oBS.getResult().equals("")){
				resultValue= oBS.getResult();
			}
			cause_value.setText(causeValue);
			result_value.setText(resultValue);
			String date = oBS.getPunishTime();
			// A null or empty punish time shows the fixed placeholder instead of being passed to
			// formatDate.
			if(date != null&& date.length() >0){
				date_value.setText(formatDate(date));
			}else{
				date_value.setText("无");
			}
			
		}
	}
	
	/**
	 * Parses oldDate with the pattern "MM/dd/yyyy HH:mm:ss" and rewrites it as year, month and day
	 * followed by Chinese unit characters, dropping the time. Text that does not match the input
	 * pattern has its stack trace printed and returns an empty string, so the date view then shows
	 * nothing.
	 */
	public String formatDate(String oldDate){
	    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"); 
	    String sDate = "";
	    try {
			Date date = df.parse(oldDate);
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			 sDate = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    return sDate;
	}
	class myOnClickListenter implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Other view ids fall through the switch, so only the back button closes the screen.
			switch (v.getId()) {
			case R.id.detection_main_back:
				finish();
				break;
			}
		}
	}
	
}
