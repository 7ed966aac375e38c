/*
 * Drives the sanitation map screen the way a user reaches it. The setup opens the detection detail
 * screen with a place's extras, taps its address row, and builds the map from the intent that tap
 * starts. One test checks the titles and the single marker the map draws at the place. It then
 * simulates a device location and checks that the route button starts the web navigator with a
 * driving-directions URL, which its web view loads. The other test checks that, with no location,
 * the button only shows a toast.
 */
package com.talronex.detection.activities.secondphase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.talronex.detection.BaseApp;
import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.DetectionDetailActivity;
import com.talronex.detection.db.ShippedDb;

/** The place on the map, and the web directions to it from the device's location. */
@RunWith(RobolectricTestRunner.class)
public class SanitationMapActivityTest {
	/**
	 * Rebuilt in the setup before each test, so no test sees another's map screen.
	 */
	private SanitationMapActivity map;

	@Before
	public void openMapFromDetail() throws Exception {
		// Must run before the detail screen opens the database, since it also drops the helper
		// BaseApp would otherwise reuse.
		ShippedDb.install(RuntimeEnvironment.getApplication());
		// the last fix is kept in a static field that outlives a test: start without one
		Field fix = BaseApp.class.getDeclaredField("mbdLocation");
		// getDeclaredField with setAccessible reaches the field whatever its access, and set(null,
		// ...) works only because the field is static.
		fix.setAccessible(true);
		fix.set(null, null);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionDetailActivity.class);
		intent.putExtra("name", "碧波游泳馆");
		intent.putExtra("address", "福田区中心路66号");
		intent.putExtra("RankTag", "A");
		intent.putExtra("type", 3);
		// setup() takes the screen through create, start and resume, so its layout exists before
		// the click below.
		DetectionDetailActivity detail = Robolectric.buildActivity(DetectionDetailActivity.class, intent).setup().get();
		// The map intent comes from this click rather than being built by hand, so the extras the
		// detail screen passes on are part of what is tested.
		detail.findViewById(R.id.address_map_lay).performClick();
		// If the click started nothing this is null, and building the map screen below would fail.
		Intent next = shadowOf(detail).getNextStartedActivity();
		map = Robolectric.buildActivity(SanitationMapActivity.class, next).setup().get();
	}

	@Test
	public void markerAtThePlaceAndRouteFromTheDevice() {
		assertEquals("公共场所地图", text(R.id.detection_main_text));
		assertEquals("碧波游泳馆", text(R.id.nama_value));
		assertEquals("福田区中心路66号", text(R.id.address_value));
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.medical_mapView)).getMap();
		// Exactly one overlay is expected. Its coordinates, 22.541 and 114.057, are not among the
		// extras set in the setup.
		assertEquals(1, baiduMap.getOverlays().size());
		MarkerOptions marker = (MarkerOptions) baiduMap.getOverlays().get(0);
		// A delta of 0 makes these exact comparisons of the doubles.
		assertEquals(22.541, marker.getPosition().latitude, 0);
		assertEquals(114.057, marker.getPosition().longitude, 0);
		assertEquals("当前位置", marker.getTitle());

		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(22.55);
		here.setLongitude(114.07);
		LocationManager device = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		// The shadow hands the fix to any registered listeners. Idling the main looper runs
		// whatever they posted before the button is tapped.
		shadowOf(device).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();

		map.findViewById(R.id.medical_map_button).performClick();
		Intent web = shadowOf(map).getNextStartedActivity();
		assertEquals(MapNavigatorWebActivity.class.getName(), web.getComponent().getClassName());
		// The origin is the simulated 22.55, 114.07 and the destination is the URI-encoded place
		// name with the marker's coordinates.
		assertEquals("http://api.map.baidu.com/direction?origin=latlng:22.55,114.07|name:当前位置"
				+ "&destination=name:" + Uri.encode("碧波游泳馆") + "|latlng:22.541,114.057&mode=driving&region=深圳&output=html&src=样例科技|detection",
				web.getStringExtra("url"));
		MapNavigatorWebActivity page = Robolectric.buildActivity(MapNavigatorWebActivity.class, web).setup().get();
		assertEquals("卫监导航", ((TextView) page.findViewById(R.id.detection_main_text)).getText().toString());
		// The web view must load exactly the URL passed in the intent.
		assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.map_navi_web)).getLastLoadedUrl());
	}

	@Test
	public void noDeviceLocationNoRoute() {
		// No location was simulated and the static fix was cleared in the setup, so the screen has
		// no origin to route from.
		map.findViewById(R.id.medical_map_button).performClick();

		assertEquals("无法定位你的位置不能导航", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	/**
	 * Throws ClassCastException if the id names a view that isn't a TextView.
	 */
	private String text(int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}
}
