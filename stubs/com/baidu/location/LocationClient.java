// Stand-in for the Baidu location SDK's LocationClient (the SDK is not to be had here). It wraps
// Android's LocationManager: start() listens to the GPS (when the option opens it) and network
// providers and hands each fix, and the last known one, to the registered listeners as a BDLocation.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private final LocationListener deviceListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (provider.equals(LocationManager.GPS_PROVIDER) && !option.isOpenGps()) {
				continue;
			}
			try {
				manager.requestLocationUpdates(provider, 0, 0, deviceListener, Looper.getMainLooper());
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					deliver(last);
				}
			} catch (RuntimeException e) {
				// the device lacks this provider or the app lacks the location permission
			}
		}
	}

	private void deliver(Location location) {
		// Coordinates stay Android's WGS84; Baidu's client converts to the option's coordinate
		// type.
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
