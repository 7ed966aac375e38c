/*
 * Shows an about screen. It reads this app's own package info to display the version name and the
 * last-modified date of the installed package file. The back button finishes the activity.
 */
package com.talronex.detection.activities;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talronex.detection.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class AboutUsActivity  extends Activity {
	
	private PackageInfo pInfo;
	private ApplicationInfo appInfo;
	private Button detection_main_back;
	private TextView detection_main_text,versionTextView,timeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView adds content, so
		// this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.aboutus);
		PackageManager pm = getPackageManager();
		
		try {
			// Flags 0 asks for the basic package info only; pInfo supplies both the versionName
			// and the applicationInfo used below.
			pInfo=pm.getPackageInfo(getPackageName(), 0);
			appInfo = pInfo.applicationInfo;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		versionTextView=(TextView) this.findViewById(R.id.view4);
		timeView=(TextView) this.findViewById(R.id.view5);
		String fileDir=appInfo.sourceDir;
		long fileTime=new File(fileDir).lastModified();
		// the install/update time is taken from the APK file's modification date
		SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The pattern zero-pads month and day, so the screen always shows a fixed-width yyyy-MM-dd
		// date with no time part.
		String date = newDateFormat.format(new java.sql.Date(new File(
				fileDir).lastModified()));
		timeView.setText(date);
		detection_main_back=(Button) this.findViewById(R.id.detection_main_back);
		detection_main_text=(TextView) this.findViewById(R.id.detection_main_text);
		detection_main_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		detection_main_text.setText("关于我们");
		String version=pInfo.versionName;
		// The version name gets a "V" prefix; for example, a versionName of "1.2" is shown as
		// "V1.2".
		versionTextView.setText("V"+version);
	}

}
