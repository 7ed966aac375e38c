// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): it keeps the map type, the
// status and the overlays added (clear() drops them); nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private int mMapType = MAP_TYPE_NORMAL;
	private MapStatus mMapStatus;
	private final List<OverlayOptions> mOverlays = new ArrayList<OverlayOptions>();

	public void setMapType(int type) {
		mMapType = type;
	}

	public int getMapType() {
		return mMapType;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mMapStatus = update.status;
	}

	public MapStatus getMapStatus() {
		return mMapStatus;
	}

	public void addOverlay(OverlayOptions options) {
		mOverlays.add(options);
	}

	public void clear() {
		mOverlays.clear();
	}

	public List<OverlayOptions> getOverlays() {
		return mOverlays;
	}
}
