/*
 * Collects one survey answer set and posts it. The send button reads the checked position in each
 * of eleven radio groups and stops with a toast at the first group without a choice. It then adds
 * URL-encoded free-text fields and hands the map to RequestData.postQuestionNaire with this
 * activity as callback. dataCallBack thanks the user and closes on status 0, and otherwise asks
 * them to check the network.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talronex.detection.R;
import com.talronex.detection.utils.DataCallBack;
import com.talronex.detection.utils.RequestData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 问卷调查：十道评议题和身份每组选一项，意见和联系方式选填，提交到questionnaire-add
 */
public class QuestionnaireActivity extends Activity implements DataCallBack {
	/**
	 * Order matters: indexes 0 to 9 become q1 to q10 and index 10 becomes identity.
	 */
	private static final int[] GROUPS = { R.id.group1, R.id.group2, R.id.group3, R.id.group4, R.id.group5,
			R.id.group6, R.id.group7, R.id.group8, R.id.group9, R.id.group10, R.id.group11 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.questionnaire);
		((TextView) findViewById(R.id.detection_main_text)).setText("问卷调查");
		findViewById(R.id.detection_main_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				for (int i = 0; i < GROUPS.length; i++) {
					RadioGroup group = (RadioGroup) findViewById(GROUPS[i]);
					// With nothing checked the id is -1, no view is found and indexOfChild returns
					// -1. The index counts every child of the group, so e.g. the third button
					// gives 2, which is sent as "3".
					int checked = group.indexOfChild(findViewById(group.getCheckedRadioButtonId()));
					if (checked < 0) {
						Toast.makeText(QuestionnaireActivity.this, "请完成所有选择题", Toast.LENGTH_SHORT).show();
						return;
					}
					// 第几项，从1开始；group11是身份
					params.put(i < 10 ? "q" + (i + 1) : "identity", "" + (checked + 1));
				}
				// UTF-8 is a charset every Java platform must support, so this catch is not
				// expected to run; if it did, the fields after the failing one would not be added.
				try {
					// HttpUtils把参数原样拼进地址，所以文字先编码
					params.put("opinion", encode(R.id.yijian_content));
					params.put("phone", encode(R.id.phone_content));
					params.put("name", encode(R.id.name_content));
					params.put("unit", encode(R.id.unit_content));
					params.put("email", encode(R.id.email_content));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				RequestData.postQuestionNaire(params, getApplicationContext(), QuestionnaireActivity.this);
			}
		});
	}

	/**
	 * Trims before encoding, so a field holding only spaces is sent as an empty string.
	 */
	private String encode(int editTextId) throws UnsupportedEncodingException {
		return URLEncoder.encode(((EditText) findViewById(editTextId)).getText().toString().trim(), "utf-8");
	}

	@Override
	public void dataCallBack(Object result, int statusCode, String statusExpression, int interfaceCode) {
		if (statusCode == 0) {
			Toast.makeText(this, "感谢您参与问卷调查！", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}
}
