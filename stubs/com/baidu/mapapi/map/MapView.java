// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): a plain FrameLayout that holds
// its BaiduMap and, like the real view, three children: the map area, the zoom buttons and the
// scale (the screens remove the last two).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap mMap = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View map = new View(context);
		map.setBackgroundColor(0xFFE8E4D8);
		addView(map, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(new View(context), new LayoutParams(0, 0));
		addView(new View(context), new LayoutParams(0, 0));
	}

	public BaiduMap getMap() {
		return mMap;
	}

	// The screens pass their onResume, onPause and onDestroy on to the map, as the real view needs;
	// the stand-in draws nothing and holds nothing to release.
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
