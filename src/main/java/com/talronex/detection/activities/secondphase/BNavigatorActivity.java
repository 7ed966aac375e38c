package com.talronex.detection.activities.secondphase;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.talronex.detection.BaseActivity;

/**
 * 导航界面: hosts the navigation view of the route that BaiduNaviManager hands to
 * onJumpToNavigator, passed on as this screen's extras ("start" and "end" points). The navigation
 * stand-in draws no route, so the view is plain text naming the two points.
 */
public class BNavigatorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The extras must carry "start" and "end" bundles, each with a "name". If either is
		// missing, onCreate fails.
		Bundle route = getIntent().getExtras();
		TextView navigatorView = new TextView(this);
		navigatorView.setText(route.getBundle("start").getString("name") + " → " + route.getBundle("end").getString("name"));
		// The text view is the whole content; no layout resource is used.
		setContentView(navigatorView);
	}
}
