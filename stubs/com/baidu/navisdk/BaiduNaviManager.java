// Stand-in for the Baidu navigation SDK's BaiduNaviManager (com.baidu.navisdk): there is no route
// engine here, so launchNavigator hands the listener at once a Bundle with the route's points,
// "start" and "end" (each a Bundle of "longitude", "latitude", "name", "coordinateType").
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

public class BaiduNaviManager {

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static final BaiduNaviManager sInstance = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return sInstance;
	}

	public void launchNavigator(Activity activity, double startLatitude, double startLongitude,
			String startName, double endLatitude, double endLongitude, String endName,
			int mode, boolean realGps, int strategy, OnStartNavigationListener listener) {
		launchNavigator(activity, new BNaviPoint(startLongitude, startLatitude, startName, null),
				new BNaviPoint(endLongitude, endLatitude, endName, null), mode, realGps, strategy, listener);
	}

	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int mode,
			boolean realGps, int strategy, OnStartNavigationListener listener) {
		Bundle route = new Bundle();
		route.putBundle("start", start.toBundle());
		route.putBundle("end", end.toBundle());
		listener.onJumpToNavigator(route);
	}
}
