/*
 * Checks that a DownloadTask carrying a FileTask, handed to the DownloadDispatcher singleton,
 * reaches the FileTaskDispatcher singleton's download list and then completes. The listener must
 * see success followed by finish, and the zip must exist under the app's files directory.
 * Backend.start() runs first so the local server is up before the download is requested.
 */
package com.talronex.tool.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talronex.tool.down.request.file.FileTask;
import com.talronex.tool.down.request.file.FileTaskDispatcher;
import com.talronex.tool.down.request.file.RecordingListener;

import backend.Backend;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDispatcherTest {

	@Test
	public void filePartGoesToTheFileDispatcher() throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		DownloadDispatcher dispatcher = DownloadDispatcher.getInstance();
		dispatcher.init(1, app.getCacheDir());
		File zip = new File(app.getFilesDir(), "201503.zip");
		RecordingListener listener = new RecordingListener();
		DownloadTask task = new DownloadTask();
		task.setFileTask(new FileTask(zip.getPath(),
				"http://www.service.example/Hygiene/phone/update!down.action?mediaId=201503", listener));

		dispatcher.addTask(task);
		// This runs straight after addTask and before the listener is awaited, so the file task
		// must already be listed at this point.
		assertTrue(FileTaskDispatcher.getInstance().getDownloadList().contains(task.getFileTask()));
		// Idles the main looper until onFinish arrives or 20 seconds pass.
		listener.await();

		assertEquals(Arrays.asList("success", "finish"), listener.ends);
		assertTrue(zip.exists());
	}
}
