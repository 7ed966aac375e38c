/*
 * Robolectric test that builds the supervision-inspection screen directly from an intent whose
 * "data" extra is a JSON array of name, time and result objects. It then checks the title and that
 * each array element becomes a list row showing those three fields.
 */
package com.talronex.detection.activities.detectionactivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.R;

/** The supervision-inspection screen (nothing starts it) shows a row per record of its data extra. */
@RunWith(RobolectricTestRunner.class)
public class DetectionDetailJiangdujianceTest {

	@Test
	public void rowPerInspectionRecord() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionDetailJiangdujiance.class);
		// Two records, so two rows; the second row is the one checked, which shows that rows
		// follow array order.
		intent.putExtra("data", "[{\"name\":\"空气质量\",\"time\":\"2014-05-06\",\"result\":\"合格\"},"
				+ "{\"name\":\"游泳池水\",\"time\":\"2014-07-01\",\"result\":\"不合格\"}]");
		DetectionDetailJiangdujiance screen = Robolectric.buildActivity(DetectionDetailJiangdujiance.class, intent).setup().get();

		assertEquals("监督检测信息", ((TextView) screen.findViewById(R.id.detection_main_text)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.listview1);
		// populateItems turns the adapter's rows into children, which getChildCount and getChildAt
		// need.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		View second = list.getChildAt(1);
		assertEquals("游泳池水", ((TextView) second.findViewById(R.id.name_value)).getText().toString());
		assertEquals("2014-07-01", ((TextView) second.findViewById(R.id.date_value)).getText().toString());
		assertEquals("不合格", ((TextView) second.findViewById(R.id.result_value)).getText().toString());
	}
}
