/*
 * Tests the beauty category list that opens from the detection menu. Setup installs the bundled
 * database and opens the menu. It then taps the second tile and builds BeautyActivity by hand from
 * the intent the menu started. Each test reads the list through rows(), which makes the ListView
 * create its item views and pairs each row's name text with the tag held on its icon view. The
 * keyword tests type into the search field and check both the rows and the notify view.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talronex.detection.R;
import com.talronex.detection.activities.detectionactivities.BeautyActivity;
import com.talronex.detection.activities.detectionactivities.DetectionDetailActivity;
import com.talronex.detection.activities.detectionactivities.SwimActivity;
import com.talronex.detection.db.ShippedDb;

/** A category tile lists its places from the bundled database; the keyword box filters them. */
@RunWith(RobolectricTestRunner.class)
public class DetectionActivityTest {
	/**
	 * Built again before each test from the menu's own intent, so it carries whatever extras the
	 * menu put there.
	 */
	private BeautyActivity list;

	@Before
	public void openBeautyPlaces() throws Exception {
		// Installed before any screen opens, since the category list reads its places from this
		// database.
		ShippedDb.install(RuntimeEnvironment.getApplication());
		// the four tiles share a 1 s debounce through a static stamp
		Thread.sleep(1000);
		DetectionActivity menu = Robolectric.setupActivity(DetectionActivity.class);
		// Under Robolectric a click only records the started intent, so the next activity is built
		// from that intent here.
		menu.findViewById(R.id.detection_item2).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(BeautyActivity.class.getName(), next.getComponent().getClassName());
		list = Robolectric.buildActivity(BeautyActivity.class, next).setup().get();
	}

	@Test
	public void placesByRankWithBadgeAndRowOpensDetail() {
		assertEquals("美容美发场所", ((TextView) list.findViewById(R.id.detection_main_text)).getText().toString());
		// Rows come in rank order, each as "name tag", so the three places read A, B, C.
		assertEquals("[雅韵美容院 A, 丽人美发沙龙 B, 中心丽发屋 C]", rows().toString());

		// This list has no head row, so position 1 is the second place, and the detail extras must
		// match that place.
		shadowOf(listView()).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(DetectionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("丽人美发沙龙", detail.getStringExtra("name"));
		assertEquals("福田区华强路36号", detail.getStringExtra("address"));
		assertEquals("B", detail.getStringExtra("RankTag"));
		// The default of 0 would show that the type extra was never set.
		assertEquals(2, detail.getIntExtra("type", 0));
	}

	@Test
	public void anotherCategoryLeavesThisListItsOwnPlaces() {
		// Another category's list is loaded in the same process, and this list must still show
		// only its own three places.
		Robolectric.buildActivity(SwimActivity.class).setup();
		assertEquals("[雅韵美容院 A, 丽人美发沙龙 B, 中心丽发屋 C]", rows().toString());
	}

	@Test
	public void keywordFiltersByNameOrAddressAndNoMatchIsSaid() {
		TextView notify = (TextView) list.findViewById(R.id.notifyView);
		// Setting the text refilters at once, with no button press. "海岸" occurs in none of the
		// names, so its one match comes through an address.
		type("海岸");
		assertEquals("[雅韵美容院 A]", rows().toString());
		// "中心" alone would match the name 中心丽发屋, but "中心路" does not, so this match is also by
		// address.
		type("中心路");
		assertEquals("[中心丽发屋 C]", rows().toString());
		// The notice stays hidden while any row matches.
		assertEquals(View.GONE, notify.getVisibility());

		type("火星");
		assertEquals("[]", rows().toString());
		assertEquals(View.VISIBLE, notify.getVisibility());
		// The notice quotes the keyword that was typed.
		assertEquals("抱歉，没有找到场所名称或地址包含\"火星\"的场所，请重新输入查询条件。", notify.getText().toString());

		// An empty keyword brings back all three places and hides the notice again.
		type("");
		assertEquals(3, rows().size());
		assertEquals(View.GONE, notify.getVisibility());
	}

	/**
	 * setText fires the field's text listeners just as typing would.
	 */
	private void type(String text) {
		((EditText) list.findViewById(R.id.detection_searchArea)).setText(text);
	}

	private ListView listView() {
		return (ListView) list.findViewById(R.id.listview1);
	}

	/** Each shown row as "name rank-tag". */
	private List<String> rows() {
		ListView view = listView();
		// No real layout pass runs, so without populateItems the list would have no children and
		// every call would return an empty list.
		shadowOf(view).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < view.getChildCount(); i++) {
			View row = view.getChildAt(i);
			// The icon's tag holds the rank letter that the test pairs with the name.
			rows.add(((TextView) row.findViewById(R.id.name)).getText() + " " + row.findViewById(R.id.icon).getTag());
		}
		return rows;
	}
}
