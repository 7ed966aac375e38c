/*
 * Robolectric tests of a place's detail screen, built by open from the extras a list row gives.
 * The tests read the name, address, rank text and image, and the good and bad counts looked up in
 * the shipped database installed before each test. One place shares its address with another, and
 * one has no counts, which show as zero.
 */
package com.talronex.detection.activities.detectionactivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.db.ShippedDb;

/** The detail of a place, opened with the extras a list row puts. */
@RunWith(RobolectricTestRunner.class)
public class DetectionDetailActivityTest {

	@Before
	public void seedShippedDb() throws Exception {
		ShippedDb.install(RuntimeEnvironment.getApplication());
	}

	@Test
	public void nameAddressRankAndCountsOfThePlace() {
		// 中心丽发屋 shares this address: the counts must be those of the place with both name and address
		DetectionDetailActivity detail = open("中心沐浴馆", "福田区中心路12号", "A", 1);

		assertEquals("卫生状况详情", text(detail, R.id.detection_main_text));
		assertEquals("中心沐浴馆", text(detail, R.id.unit));
		assertEquals("福田区中心路12号", text(detail, R.id.unitaddress));
		// Rank tag "A" with type 1 gives this rank line and the rank_a image.
		assertEquals("沐浴场所量化等级A级单位", text(detail, R.id.credit));
		assertEquals(R.drawable.rank_a, shadowOf(((ImageView) detail.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
		// Each count is its label followed directly by the number, with no separator.
		assertEquals("好评12", text(detail, R.id.good_evaluate_value));
		assertEquals("差评1", text(detail, R.id.bad_evaluate_value));
	}

	@Test
	public void placeWithoutCountsShowsZero() {
		DetectionDetailActivity detail = open("清泉浴室", "罗湖区东门路88号", "C", 1);

		assertEquals(R.drawable.rank_c, shadowOf(((ImageView) detail.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
		assertEquals("好评0", text(detail, R.id.good_evaluate_value));
		assertEquals("差评0", text(detail, R.id.bad_evaluate_value));
	}

	static DetectionDetailActivity open(String name, String address, String rankTag, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionDetailActivity.class);
		// the lists put the row's texts, as CharSequence
		intent.putExtra("name", (CharSequence) name);
		intent.putExtra("address", (CharSequence) address);
		intent.putExtra("RankTag", rankTag);
		intent.putExtra("type", type);
		// setup runs create, start and resume, so the counts are already shown when it returns.
		return Robolectric.buildActivity(DetectionDetailActivity.class, intent).setup().get();
	}

	private static String text(DetectionDetailActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
