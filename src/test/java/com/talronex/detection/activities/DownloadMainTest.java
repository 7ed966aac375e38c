/*
 * Checks the two ways into the picture gallery. One goes from the download screen through the hair
 * screen, which opens the gallery with type 2 at the tapped picture. The other goes from the
 * picture grid with no type, which opens all seventeen pictures. Each step builds the next
 * activity from the intent the previous one recorded.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.Gallery;

import com.talronex.detection.R;
import com.talronex.detection.activities.picgallery.ImageGalleryActivity;
import com.talronex.detection.activities.threedms.HairThreeDms;

@RunWith(RobolectricTestRunner.class)
public class DownloadMainTest {

	@Test
	public void hairPictureOpensTheGalleryAtIt() {
		DownLoadActivity documents = Robolectric.setupActivity(DownLoadActivity.class);
		documents.findViewById(R.id.relative3).performClick();
		Intent next = shadowOf(documents).getNextStartedActivity();
		DownloadMainActivity main = Robolectric.buildActivity(DownloadMainActivity.class, next).setup().get();

		main.findViewById(R.id.iView2).performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(HairThreeDms.class.getName(), next.getComponent().getClassName());
		HairThreeDms hair = Robolectric.buildActivity(HairThreeDms.class, next).setup().get();

		hair.findViewById(R.id.hair_three).performClick();
		next = shadowOf(hair).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("type", 0));
		ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, next).setup().get();

		Gallery pictures = (Gallery) gallery.findViewById(R.id.gallery);
		// With type 2 the gallery holds 4 pictures and starts at position 2, the one tapped. That
		// item's background was made from pi8_big.
		assertEquals(4, pictures.getCount());
		assertEquals(2, pictures.getSelectedItemPosition());
		assertEquals(R.drawable.pi8_big, shadowOf(pictures.getAdapter().getView(2, null, pictures).getBackground())
				.getCreatedFromResId());
	}

	@Test
	public void galleryWithoutTypeShowsAllSeventeen() {
		DawnLoadPictureActivity grid = Robolectric.setupActivity(DawnLoadPictureActivity.class);
		grid.findViewById(R.id.iView19).performClick();
		Intent next = shadowOf(grid).getNextStartedActivity();
		ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, next).setup().get();

		Gallery pictures = (Gallery) gallery.findViewById(R.id.gallery);
		// With no type extra the gallery holds all 17 pictures; tapping iView19 selects position
		// 16, the last one.
		assertEquals(17, pictures.getCount());
		assertEquals(16, pictures.getSelectedItemPosition());
	}
}
