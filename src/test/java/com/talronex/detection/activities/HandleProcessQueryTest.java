/*
 * Tests the progress query against Backend's "progress" records. A search by applicant or
 * acceptance number opens HandleProcessActivity, which shows one pager page per matching record.
 * Empty input, no record, too many matches and server failure each get their own toast and open
 * nothing. A QR scan through MipcaActivityCapture fills the number and searches; its preview
 * frames are built by frame(). search() fills both fields, presses search and waits for either a
 * toast or a started activity.
 */
package com.talronex.detection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talronex.detection.R;
import com.talronex.detection.activities.welcomepage.MyFragmentPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class HandleProcessQueryTest {
	private HandleProcessQueryActivity screen;

	@Before
	public void open() throws Exception {
		Backend.start();
		// the spinner's frames would otherwise run the clock on to its timeout at each idle
		ShadowChoreographer.setPaused(true);
		// Frames are paused before the screen opens.
		screen = Robolectric.setupActivity(HandleProcessQueryActivity.class);
	}

	@Test
	public void applicantsRecordsOpenOnePageEach() throws Exception {
		// The applicant 张三 matches two records, so the pager shows two pages.
		search("张三", "");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(HandleProcessActivity.class.getName(), next.getComponent().getClassName());

		HandleProcessActivity pages = Robolectric.buildActivity(HandleProcessActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) ((ViewPager) pages.findViewById(R.id.vPager)).getAdapter();
		assertEquals(2, adapter.getCount());
		// Each page's title is its record's acceptance number.
		assertEquals("WS2015030003", adapter.getPageTitle(1));

		// WS2015030001: state 4, every stage passed, the last one current
		View first = adapter.getItem(0).getView();
		assertEquals("WS2015030001", text(first, R.id.acceptance_num));
		// The limits carry their own unit per record: working days here, natural days on the
		// second page.
		assertEquals("20个工作日", text(first, R.id.law_limit_time));
		assertEquals("6个工作日", text(first, R.id.promise_limit_time));
		assertEquals("粤卫公证字[2015]第0001号", text(first, R.id.handle_state));
		assertTrue(first.findViewById(R.id.but_examine).isEnabled());
		assertFalse(first.findViewById(R.id.but_finish).isEnabled());
		assertTrue(first.findViewById(R.id.dot4).isEnabled());
		// WS2015030003: state 2, in the second stage, a limit in natural days
		View second = adapter.getItem(1).getView();
		assertEquals("45个自然日", text(second, R.id.law_limit_time));
		// In state 2 the second dot is on, but the third dot and the line to it are off.
		assertFalse(second.findViewById(R.id.but_undertake).isEnabled());
		assertTrue(second.findViewById(R.id.dot2).isEnabled());
		assertFalse(second.findViewById(R.id.dot3).isEnabled());
		assertFalse(second.findViewById(R.id.line2).isEnabled());
	}

	@Test
	public void pagesKeepTheirRecordsWhenTheScreenIsRecreated() throws Exception {
		search("张三", "");
		Intent next = shadowOf(screen).getNextStartedActivity();
		// State is saved and the screen destroyed, then it is rebuilt from the same intent. The
		// fragments come back through the FragmentManager under FragmentPagerAdapter's
		// "android:switcher:<pager id>:<position>" tags.
		Bundle state = new Bundle();
		ActivityController<HandleProcessActivity> shown = Robolectric.buildActivity(HandleProcessActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shown.saveInstanceState(state).pause().stop().destroy(); // a rotation, or the process ends
		HandleProcessActivity pages = Robolectric.buildActivity(HandleProcessActivity.class, next).setup(state).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		Fragment second = pages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":1");
		// The restored second page must still hold its own record, not be left blank or filled
		// with the first one.
		assertEquals("WS2015030003", text(second.getView(), R.id.acceptance_num));
	}

	@Test
	public void emptyNoRecordAndTooManyAreToldApart() throws Exception {
		search("", "");
		assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());

		search("", "WS2099999999");
		assertEquals("没有相关记录", ShadowToast.getTextOfLatestToast());

		List<Map<String, Object>> progress = progress();
		List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
		// Eleven copies of the first record, each with an applicant containing 批量申请, make 11
		// matches, which the search reports as too many.
		for (int i = 0; i < 11; i++) {
			Map<String, Object> p = new LinkedHashMap<String, Object>(progress.get(0));
			p.put("applicant", "批量申请单位" + i);
			added.add(p);
		}
		progress.addAll(added);
		try {
			search("批量申请", "");
		} finally {
			// The copies are removed even if the search fails, so other tests see the original
			// records.
			progress.removeAll(added);
		}
		assertEquals("匹配您输入关键字“批量申请”的查询结果过多，请输入更多信息。", ShadowToast.getTextOfLatestToast());
		// Too many matches opens no screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void serverFailureIsToasted() throws Exception {
		Object progress = Backend.data().put("progress", null); // the server fails with HTTP 500
		try {
			search("张三", "");
		} finally {
			Backend.data().put("progress", progress);
		}
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void scannedCodeFillsTheNumberAndSearches() throws Exception {
		((EditText) screen.findViewById(R.id.searchArea1)).setText("张三");
		screen.findViewById(R.id.qrcode_img).performClick();
		Intent scan = shadowOf(screen).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());

		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
		// The capture screen's camera is read by reflection so the test can feed it preview
		// frames.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// a frame without a code leaves the scanner open
		shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null));
		assertFalse(capture.isFinishing());
		// A code holding JSON with an slbh number ends the scan with RESULT_OK.
		shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, "{\"slbh\":\"WS2015030002\"}"));
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

		ShadowToast.reset();
		// The capture's result is handed back as if the scan screen had returned; the screen then
		// searches by the scanned number.
		shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
		assertEquals("", ((EditText) screen.findViewById(R.id.searchArea1)).getText().toString());
		assertEquals("WS2015030002", ((EditText) screen.findViewById(R.id.searchArea2)).getText().toString());
		Intent next = shadowOf(screen).getNextStartedActivity();
		HandleProcessActivity pages = Robolectric.buildActivity(HandleProcessActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) ((ViewPager) pages.findViewById(R.id.vPager)).getAdapter();
		assertEquals(1, adapter.getCount());
		assertEquals("丽人美发沙龙", text(adapter.getItem(0).getView(), R.id.apply_person));
	}

	@Test
	public void codeOfAnotherKindIsRefused() throws Exception {
		((EditText) screen.findViewById(R.id.searchArea2)).setText("WS2015030001");
		screen.findViewById(R.id.qrcode_img).performClick();
		Intent scan = shadowOf(screen).getNextStartedActivity();
		// The field had a number, and a result that is not the expected JSON must clear it and
		// start nothing.
		shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "http://www.example.com/"));

		assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) screen.findViewById(R.id.searchArea2)).getText().toString());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** Fills the two fields, presses search and waits for its toast or the next screen. */
	private void search(String applicant, String acceptanceNo) throws Exception {
		((EditText) screen.findViewById(R.id.searchArea1)).setText(applicant);
		((EditText) screen.findViewById(R.id.searchArea2)).setText(acceptanceNo);
		// Toasts are cleared so the wait below sees only this search's answer.
		ShadowToast.reset();
		screen.findViewById(R.id.searchButton).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** A camera preview frame (NV21): white, with the QR code of text in the middle when text is given. */
	private static byte[] frame(int width, int height, String text) throws Exception {
		// NV21 is width*height luma bytes followed by half as many interleaved chroma bytes, so
		// 640x480 gives 460800 bytes. Luma 255 with chroma 128 gives a plain white frame.
		byte[] nv21 = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 255);
		java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		if (text != null) {
			// The code is drawn 300 by 300, so the preview must be at least that size both ways.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// Dark modules become black luma, centred on the frame: for 640x480, x is
						// offset by 170 and y by 90.
						nv21[(y + (height - 300) / 2) * width + x + (width - 300) / 2] = 0;
					}
				}
			}
		}
		return nv21;
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> progress() {
		// This is the server's live list, so records added to it are searched at once.
		return (List<Map<String, Object>>) Backend.data().get("progress");
	}
}
