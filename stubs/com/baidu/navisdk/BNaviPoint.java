// Stand-in for the Baidu navigation SDK's BNaviPoint (com.baidu.navisdk): a named route point.
package com.baidu.navisdk;

import android.os.Bundle;

public class BNaviPoint {

	public enum CoordinateType {
		BD09_MC
	}

	private final double mLongitude;
	private final double mLatitude;
	private final String mName;
	private final CoordinateType mType;

	public BNaviPoint(double longitude, double latitude, String name, CoordinateType type) {
		mLongitude = longitude;
		mLatitude = latitude;
		mName = name;
		mType = type;
	}

	Bundle toBundle() {
		Bundle b = new Bundle();
		b.putDouble("longitude", mLongitude);
		b.putDouble("latitude", mLatitude);
		b.putString("name", mName);
		// A null coordinate type, which the coordinate-only launchNavigator passes, is stored as a
		// null string rather than a type name.
		b.putString("coordinateType", mType == null ? null : mType.name());
		return b;
	}
}
