/*
 * Drives the shared FileTaskDispatcher against the local Backend. One test queues a FileTask for a
 * mediaId the backend serves and checks the finished state. The other queues one for an action the
 * backend has no case for and expects an error with no file. Before each test, setUp starts the
 * backend (a no-op after the first call) and inits the dispatcher with the app's cache directory.
 */
package com.talronex.tool.down.request.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import java.io.File;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileTaskDispatcherTest {

	static final String URL = "http://www.service.example/Hygiene/phone/";

	private final FileTaskDispatcher dispatcher = FileTaskDispatcher.getInstance();

	@Before
	public void setUp() throws Exception {
		Backend.start();
		dispatcher.init(RuntimeEnvironment.getApplication().getCacheDir());
	}

	@Test
	public void queuedFileIsDownloadedToItsPath() throws Exception {
		File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "201503.zip");
		RecordingListener listener = new RecordingListener();
		FileTask task = new FileTask(zip.getPath(), URL + "update!down.action?mediaId=201503", listener);
		dispatcher.addTaskToQueue(task);
		listener.await();

		assertEquals(Arrays.asList("success", "finish"), listener.ends);
		assertTrue(listener.progressed);
		// Backend answers update!down with a zip whose single entry is hygiene.db, so this entry
		// shows that the saved file is the served archive.
		assertNotNull(new ZipFile(zip).getEntry("hygiene.db"));
		assertFalse(new File(zip.getPath() + ".tmp").exists());
		assertFalse(dispatcher.getDownloadList().contains(task));
	}

	@Test
	public void urlTheServerLacksEndsInErrorAndNoFile() throws Exception {
		File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.zip");
		RecordingListener listener = new RecordingListener();
		// Backend.answer has no case for "nothing", so it replies 404 with an empty body; the
		// listener must then see error before finish.
		dispatcher.addTaskToQueue(new FileTask(zip.getPath(), URL + "nothing.action", listener));
		listener.await();

		assertEquals(Arrays.asList("error", "finish"), listener.ends);
		assertFalse(zip.exists());
	}
}
