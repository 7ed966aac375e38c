/*
 * Checks that the terms-of-service screen shows the rendered text of its HTML raw resource in
 * tv_1, with a known phrase present and no literal paragraph tag.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.talronex.detection.R;

@RunWith(RobolectricTestRunner.class)
public class ServiceTermTest {

	@Test
	public void showsTheTermsOfRawService() {
		ServiceTerm terms = Robolectric.setupActivity(ServiceTerm.class);
		String shown = ((TextView) terms.findViewById(R.id.tv_1)).getText().toString();
		// res/raw/service is HTML: the screen shows its text, not its tags
		assertTrue(shown, shown.contains("欢迎使用本软件"));
		assertTrue(shown, !shown.contains("<p>"));
	}
}
