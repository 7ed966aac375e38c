/*
 * Shows a list of supervision-inspection records that arrive as a JSON string in the launching
 * intent. onCreate sets the title and a back button that closes the screen, finds the ListView,
 * and only then calls inidata. inidata parses the string with Gson into JianduJianCe objects and
 * binds them to the list through DetectionDetailJiangdujianceAdapter.
 */
package com.talronex.detection.activities.detectionactivities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talronex.detection.R;
import com.talronex.detection.adapter.DetectionDetailJiangdujianceAdapter;
import com.talronex.detection.model.JianduJianCe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetectionDetailJiangdujiance extends Activity {
	private ListView listview1;
	private List<JianduJianCe> list = new ArrayList<JianduJianCe>();
	private DetectionDetailJiangdujianceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detectiondetail_jiandujiance);
		((TextView) findViewById(R.id.detection_main_text)).setText("监督检测信息");
		findViewById(R.id.detection_main_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		listview1 = (ListView) findViewById(R.id.listview1);
		inidata();
	}

	/**
	 * Needs listview1 to be set first, so it is called at the end of onCreate. The intent must
	 * carry extras; if it has none, getExtras gives null and the getString call throws.
	 */
	public void inidata() {
		Bundle bundle = getIntent().getExtras();
		String data = bundle.getString("data");

		// The anonymous TypeToken subclass keeps the generic element type, which erasure would
		// otherwise lose. Without it Gson could not build JianduJianCe objects for the list.
		Type type = new TypeToken<List<JianduJianCe>>() {
		}.getType();
		Gson gson = new Gson();
		// Replaces the empty list from the field initializer with the parsed list.
		list = gson.fromJson(data, type);
		adapter = new DetectionDetailJiangdujianceAdapter(list, this);
		listview1.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
