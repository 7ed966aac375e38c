/*
 * Shows one penalty record passed in as the "data" serializable extra. onCreate locates the views
 * in iniView and then fills them in iniData, so that order must stay. The title depends on the
 * "type" extra. An empty cause or result falls back to fixed text. The send date is rewritten from
 * "yyyy-MM-dd HH:mm:ss" to a year-month-day form by formatDate. The back button only finishes the
 * activity.
 */
package com.talronex.detection.activities.detectionactivities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talronex.detection.BaseActivity;
import com.talronex.detection.R;
import com.talronex.detection.model.AccordingToLawSituation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 这个类用于显示处罚详细信息
 */
public class AccordingLawDetaillActivity extends BaseActivity {

	private Button detection_main_back;
	private TextView detection_main_text;

	// 单位名称-处罚原因-处罚结果-处罚日期
	private TextView name_value, cause_value, result_value, date_value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_enforce_detail);
		// iniData writes into the fields that iniView assigns, so reversing these two calls would
		// dereference null views.
		iniView();
		iniData();
	}

	/*
	 * 初始化那个view
	 */
	public void iniView() {
		detection_main_back = (Button) findViewById(R.id.detection_main_back);
		detection_main_text = (TextView) findViewById(R.id.detection_main_text);

		name_value = (TextView) findViewById(R.id.name_value);
		cause_value = (TextView) findViewById(R.id.cause_value);
		result_value = (TextView) findViewById(R.id.result_value);
		date_value = (TextView) findViewById(R.id.date_value);
	}

	/*
	 * 初始化数据
	 */
	public void iniData() {
		detection_main_back.setOnClickListener(new myOnClickListenter());

		// The caller must supply a "type" string extra, because a missing one throws here; any
		// value other than "MedicalPlace" gets the business-operation title.
		if (getIntent().getStringExtra("type").equals("MedicalPlace")) {
			detection_main_text.setText("依法执业情况");
		} else {
			detection_main_text.setText("依法经营情况");

		}

		// If no record was passed, every detail view keeps whatever the layout shows.
		AccordingToLawSituation accordingToLawSituation = (AccordingToLawSituation) getIntent()
				.getSerializableExtra("data");
		if (accordingToLawSituation != null) {

			// 违法依据
			String causeValue = "";
			// 处罚结果
			String result = "";
			// Null and "" are treated alike: either one shows the generic legal-violation text
			// instead.
			if (accordingToLawSituation.getINJURIANAME() != null
					&& !accordingToLawSituation.getINJURIANAME().equals("")) {

				causeValue = accordingToLawSituation.getINJURIANAME();
			} else {
				causeValue = "违反国家卫生计生相关法律法规规定";
			}

			if (accordingToLawSituation.getCFTYPENAME() != null
					&& !accordingToLawSituation.getCFTYPENAME().equals("")) {

				result = accordingToLawSituation.getCFTYPENAME();

			} else {
				result = "无";
			}

			name_value.setText(accordingToLawSituation.getUNITNAME());
			// The trailing newline adds a blank line under the cause text.
			cause_value.setText("" + causeValue + "\n");
			result_value.setText("" + result + "");
			String date = accordingToLawSituation.getSENDDATE();
			date_value.setText("" + formatDate(date));

		}
	}

	/*
	 * 格式化时间
	 */
	public String formatDate(String oldDate) {

		// The input must match the full date-and-time pattern from its start; a date without the
		// time part throws ParseException, is logged, and yields "".
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sDate = "";
		// 没有日期时返回空串
		if (oldDate == null) {
			return sDate;
		}
		try {
			Date date = df.parse(oldDate);
			sDate = new SimpleDateFormat("yyyy年MM月dd日").format(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return sDate;

	}

	/**
	 * Only the back button's id is handled; clicks from any other view fall through and do
	 * nothing.
	 */
	class myOnClickListenter implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.detection_main_back:
				AccordingLawDetaillActivity.this.finish();
				break;

			default:
				break;
			}

		}
	}
}
