/*
 * Opens the service guide document at the position extra, which defaults to 0, through
 * DownContentActivity.show, so the downservice layout needs the same back, title and fourteen
 * section ids.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talronex.detection.R;
import com.talronex.detection.utils.SingleData;

/**
 * 行政服务事项指南的一篇，取自guide_service中第position篇，显示方式同DownContentActivity
 */
public class DownServiceContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downservice);
		DownContentActivity.show(this, SingleData.getInstane().getGuide_service(), getIntent().getIntExtra("position", 0));
	}
}
