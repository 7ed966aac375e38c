package com.talronex.tool.down.request.file;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Records the ends of a download ("success", "error", "finish") and whether progress came. */
public class RecordingListener extends FileDownloadListener {

	public final List<String> ends = new ArrayList<String>();
	public boolean progressed;

	/** Idles the main looper (the download threads post there) until onFinish, at most 20 s. */
	public void await() throws InterruptedException {
		// Past 20 s this just returns, so a missing finish shows up only in the callers' asserts.
		long end = System.currentTimeMillis() + 20000;
		while (!ends.contains("finish") && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives the download threads time to post; idle() runs only what is already
			// queued.
			Thread.sleep(20);
		}
	}

	@Override
	public void onErrorEvent() {
		ends.add("error");
	}

	@Override
	public void onFinishEvent() {
		ends.add("finish");
	}

	@Override
	public void onProgressChangeEvent(long fileSize, long downloadedSize) {
		progressed = true;
	}

	@Override
	public void onSuccessEvent() {
		ends.add("success");
	}

	@Override
	public void onCancelEvent() {
		ends.add("cancel");
	}
}
