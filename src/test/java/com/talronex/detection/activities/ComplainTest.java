/*
 * Goes from the complaint landing screen to the limits screen, taps a row, confirms the dialog it
 * shows and checks that a call intent to that row's number is started.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.talronex.detection.R;

@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

	@Test
	public void confirmedRowCallsItsNumber() {
		ComplainActivity landing = Robolectric.setupActivity(ComplainActivity.class);
		landing.findViewById(R.id.entercomplainBt).performClick();
		Intent next = shadowOf(landing).getNextStartedActivity();
		ComplainLimitsActivity limits = Robolectric.buildActivity(ComplainLimitsActivity.class, next).setup().get();

		limits.findViewById(R.id.address3_1).performClick();
		// The latest dialog is the confirmation shown by the row tap.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets anything posted by the click run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent call = shadowOf(limits).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13000000006", call.getDataString());
	}

}
