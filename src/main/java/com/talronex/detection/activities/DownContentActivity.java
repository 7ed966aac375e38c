/*
 * Shows one guide document taken from a JSON array string. The static show method wires the back
 * button, parses the array and takes the entry at the given position. It then fills fourteen
 * paired title and content views, hiding any view left empty. onCreate feeds it the verify guide
 * from SingleData and the position extra, and DownServiceContentActivity reuses show with its own
 * layout and string.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.utils.SingleData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行政审批事项指南的一篇：标题和各节内容（titleN/contentN）取自guide_verify中第position篇
 */
public class DownContentActivity extends Activity {
	/**
	 * Index i of TITLES pairs with index i of CONTENTS and with the JSON keys title(i+1) and
	 * content(i+1); the loop runs to TITLES.length, so both arrays must keep the same length.
	 */
	static final int[] TITLES = { R.id.title1, R.id.title2, R.id.title3, R.id.title4, R.id.title5, R.id.title6,
			R.id.title7, R.id.title8, R.id.title9, R.id.title10, R.id.title11, R.id.title12, R.id.title13, R.id.title14 };
	static final int[] CONTENTS = { R.id.content1, R.id.content2, R.id.content3, R.id.content4, R.id.content5,
			R.id.content6, R.id.content7, R.id.content8, R.id.content9, R.id.content10, R.id.content11, R.id.content12,
			R.id.content13, R.id.content14 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downcontent);
		show(this, SingleData.getInstane().getGuide_virify(), getIntent().getIntExtra("position", 0));
	}

	/**
	 * 把guide中第position篇的doc_name设为标题，有内容的节显示，其余的节隐藏
	 */
	static void show(final Activity activity, String guide, int position) {
		activity.findViewById(R.id.detection_main_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		// Stays an empty object when parsing fails or position is out of range, so every optString
		// below yields an empty string: the title is blank and all sections are hidden.
		JSONObject doc = new JSONObject();
		try {
			doc = new JSONArray(guide).getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) activity.findViewById(R.id.detection_main_text)).setText(doc.optString("doc_name"));
		for (int i = 0; i < TITLES.length; i++) {
			TextView title = (TextView) activity.findViewById(TITLES[i]);
			TextView content = (TextView) activity.findViewById(CONTENTS[i]);
			title.setText(doc.optString("title" + (i + 1)));
			content.setText(doc.optString("content" + (i + 1)));
			// Visibility follows the text just set: a missing key gives "" from optString, length
			// 0, GONE; e.g. a document with only title1 and content1 shows a single pair.
			title.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
			content.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
