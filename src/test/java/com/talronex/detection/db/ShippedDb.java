package com.talronex.detection.db;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import android.app.Application;

import com.talronex.detection.BaseApp;
import com.talronex.detection.R;

/**
 * Test helper: puts the shipped hygiene.db where BaseApp opens it (what MainActivity.initDB does on
 * a phone). Call it before the code under test opens the database.
 */
public class ShippedDb {

	/**
	 * REPLACE_EXISTING overwrites the file any earlier test wrote or changed.
	 */
	public static void install(Application app) throws Exception {
		File db = app.getDatabasePath("hygiene.db");
		// The databases directory may not exist yet in a fresh test application.
		db.getParentFile().mkdirs();
		try (InputStream in = app.getResources().openRawResource(R.raw.hygiene)) {
			Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// BaseApp keeps its open helper in a static field, which outlives each test's application in
		// Robolectric's class loader: drop it, so that this test's database is the one opened.
		Field helper = BaseApp.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
	}
}
