/*
 * Robolectric tests of the home screen. They cover the first-start copy of the shipped database
 * and its replacement after a schema change. They also cover the data-file update check against
 * the local backend replacement, on wifi and without it, and check that every tile opens its
 * screen. publish() adds entries to the backend's shared "files" list and stores a Runnable that
 * removes them again; unpublish runs it after each test, so later tests see only the original
 * entries. The wait helpers sleep in real time and idle the main looper, because the requests,
 * download and unzip run on other threads and post their results back to the main thread.
 */
package com.talronex.detection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import backend.Backend;

import com.talronex.detection.activities.AskAndQuestionActivity;
import com.talronex.detection.activities.ComplainActivity;
import com.talronex.detection.activities.ConvinientSearchActivity;
import com.talronex.detection.activities.DetectionActivity;
import com.talronex.detection.activities.DetectionAdActivity;
import com.talronex.detection.activities.DownLoadActivity;
import com.talronex.detection.activities.HandleProcessQueryActivity;
import com.talronex.detection.activities.LegalProgadActivity;
import com.talronex.detection.activities.QuestionnaireActivity;
import com.talronex.detection.activities.SetupActivity;
import com.talronex.detection.activities.WebViewActivity;
import com.talronex.detection.activities.detectionactivities.DetectionVideoActivity;
import com.talronex.detection.activities.secondphase.CopyOfMedicalWorkersActivity;
import com.talronex.detection.activities.secondphase.DetectionWeixinSaoActivity;
import com.talronex.detection.activities.secondphase.MapMainActivity;
import com.talronex.detection.activities.secondphase.MedicalInstitutionActivity;
import com.talronex.detection.db.dbService.SanitationRateService;
import com.talronex.detection.utils.Contents;
import com.talronex.detection.utils.ShareCache;
import com.talronex.detection.utils.SingleData;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final File db = app.getDatabasePath("hygiene.db");
	/**
	 * A no-op by default, so unpublish also works in tests that never publish.
	 */
	private Runnable published = () -> { };

	@Before
	public void setUp() throws Exception {
		// The backend replacement is started before every test, since each test starts the home
		// screen and its update check.
		Backend.start();
	}

	@Test
	public void shippedDatabaseIsCopiedOnFirstStartKeptThenReplacedAfterASchemaChange() throws Exception {
		// Robolectric gives the app an empty databases folder: the first start also makes it
		assertTrue(db.getParentFile().delete());
		Home.open();
		// The database must equal the shipped file byte for byte.
		assertArrayEquals(shipped(), Files.readAllBytes(db.toPath()));

		// an updated database outlives the next start
		Files.write(db.toPath(), "updated".getBytes());
		Home.open();
		assertEquals("updated", new String(Files.readAllBytes(db.toPath())));

		// A stored version other than the current schema's makes the next start copy the shipped
		// file again and store the new version.
		app.getSharedPreferences(Contents.DB_SHARE_PREFRENCE, Context.MODE_PRIVATE).edit()
				.putString(Contents.DB_SHARE_PREFRENCE_VERSION, "2").commit();
		Home.open();
		assertArrayEquals(shipped(), Files.readAllBytes(db.toPath()));
		// The version is stored as a string, hence the concatenation.
		assertEquals(Contents.SCHEMA_VERSION + "", ShareCache.getDBVersion(app));
	}

	@Test
	public void onWifiANewDataFileIsDownloadedAtOnceAndUnzippedIntoTheDatabaseFolder() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports a connected wifi network, so the update is expected to run without a dialog.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// a database from an earlier start
		Files.write(db.toPath(), "old".getBytes());
		// Storing the current version keeps the schema check from replacing "old", so any change
		// must come from the update.
		ShareCache.saveDBVersion(app);
		publish();
		Home.open();
		waitFor("数据库更新完成");

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// the server's zip holds the newest file's hygiene.db
		assertEquals("2016年4月新开浴室", SanitationRateService.getInstance(app).getSanitationRateById("100").getName());
		assertEquals("201604", app.getSharedPreferences("MEDICAL_FILE_SHARE", Context.MODE_PRIVATE).getString("MEDICAL_MEDIAID", ""));
	}

	@Test
	public void withoutWifiTheDialogAsksFirstAndTheNextStartAsksFromTheUpdatesTime() throws Exception {
		publish();
		Home.open();
		// No wifi is set up in this test, so the check is expected to ask first.
		AlertDialog ask = waitForDialog();
		assertNotNull(ask);
		assertEquals("要更新数据吗？", shadowOf(ask).getTitle());
		// Nothing is downloaded before the answer.
		assertFalse(new File(app.getFilesDir(), "201604.zip").exists());
		// In this dialog the negative button is the one that starts the update.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("数据库更新完成");
		assertEquals("2016年4月新开浴室", SanitationRateService.getInstance(app).getSanitationRateById("100").getName());
		// The update time is kept as a millisecond string and must fall within the last minute.
		long updated = Long.parseLong(ShareCache.getFileUpdateTime(app));
		assertTrue(updated > System.currentTimeMillis() - 60000);

		// the server holds no file newer than that update: nothing to ask
		Home.open();
		// The same dialog object is still the latest, so this start showed no new dialog.
		assertSame(ask, waitForDialog());
	}

	@Test
	public void everyTileOpensItsScreenAndTheGuidesReachSingleData() throws Exception {
		MainActivity home = Home.open();
		// Parallel arrays: tiles[i] must open screens[i], so both must keep the same order.
		int[] tiles = { R.id.imageView1, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6,
				R.id.imageView8, R.id.imageView_handleprocess, R.id.hospital_iv, R.id.map_iv, R.id.workers_lay,
				R.id.DetectionVideo_lay, R.id.imageView2, R.id.imageView9, R.id.imageView7, R.id.weiboBt_lay,
				R.id.weixin_lay };
		Class<?>[] screens = { DetectionActivity.class, ConvinientSearchActivity.class, LegalProgadActivity.class,
				DetectionAdActivity.class, ComplainActivity.class, AskAndQuestionActivity.class,
				HandleProcessQueryActivity.class, MedicalInstitutionActivity.class, MapMainActivity.class,
				CopyOfMedicalWorkersActivity.class, DetectionVideoActivity.class, DownLoadActivity.class,
				QuestionnaireActivity.class, SetupActivity.class, WebViewActivity.class,
				DetectionWeixinSaoActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			// Each tap waits out the 1 s guard before clicking.
			Intent next = Home.tap(home, tiles[i]);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// A non-null resolution means the target is declared in the manifest.
			assertNotNull(app.getPackageManager().resolveActivity(next, 0));
		}
		// Clicked right after the last tile's tap and still expected to open, so this button does
		// not wait on the tile guard.
		home.findViewById(R.id.weiboBt).performClick();
		assertEquals(WebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		HashMap<Integer, Object> guides = SingleData.getInstane().getAskMap();
		// The guides are compared with the raw resource files, read from the project folder.
		assertEquals(new String(Files.readAllBytes(Paths.get("res/raw/home_life_guide")), "UTF-8"), guides.get(1));
		assertEquals(new String(Files.readAllBytes(Paths.get("res/raw/healthy_guide")), "UTF-8"), guides.get(8));
		assertEquals(new String(Files.readAllBytes(Paths.get("res/raw/guide_service")), "UTF-8"), SingleData.getInstane().getGuide_service());
		assertEquals(new String(Files.readAllBytes(Paths.get("res/raw/guide_verify")), "UTF-8"), SingleData.getInstane().getGuide_virify());
	}

	@Test
	public void aSecondTapWithinASecondOpensNothing() throws Exception {
		MainActivity home = Home.open();
		assertEquals(DetectionActivity.class.getName(), Home.tap(home, R.id.imageView1).getComponent().getClassName());
		// This click comes within a second of the previous tap, so nothing may start.
		home.findViewById(R.id.imageView6).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());

		// Home.tap waits the guard out first, so the same tile then opens its screen.
		assertEquals(ComplainActivity.class.getName(), Home.tap(home, R.id.imageView6).getComponent().getClassName());
	}

	/**
	 * Puts two data files newer than the shipped one on the server, for this test alone: each is
	 * the shipped database with a place of its own, the newest listed first.
	 */
	@SuppressWarnings("unchecked")
	private void publish() throws Exception {
		// The list is the backend's own and is changed in place; the copy is a snapshot of what
		// was there before.
		List<Map<String, Object>> files = (List<Map<String, Object>>) Backend.data().get("files");
		List<Map<String, Object>> shipped = new ArrayList<Map<String, Object>>(files);
		// retainAll keeps only the snapshot's entries, which removes the two added below.
		published = () -> files.retainAll(shipped);
		// Two files, the newest listed first. Each gives row 100 a name of its own, so the tests
		// can tell which file was installed.
		for (String[] file : new String[][] { { "201604", "1459468800000", "2016年4月新开浴室" }, { "201509", "1441065600000", "2015年9月新开浴室" } }) {
			File copy = File.createTempFile(file[0], ".db");
			copy.deleteOnExit();
			// Each entry is a fresh temporary copy of the shipped database.
			Files.copy(Paths.get("res/raw/hygiene.db"), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			SQLiteDatabase data = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			// The name is bound as a parameter; the other columns are fixed.
			data.execSQL("insert into sanitation_rate (id, type, type_describe, name, address, rank) values (100, 1, '公共浴室', ?, '福田区新路1号', 'A级')",
					new Object[] { file[2] });
			data.close();
			Map<String, Object> entry = new HashMap<String, Object>();
			entry.put("mediaId", file[0]);
			entry.put("updatedTime", Long.parseLong(file[1]));
			entry.put("db", copy.getPath());
			files.add(entry);
		}
	}

	@After
	public void unpublish() {
		published.run();
	}

	private static byte[] shipped() throws Exception {
		return Files.readAllBytes(Paths.get("res/raw/hygiene.db"));
	}

	/** Lets the update check's requests, download and unzip run until the toast shows. */
	private static void waitFor(String toast) throws InterruptedException {
		// At most 200 rounds, about 10 s of sleep in all. Each round runs the main-looper tasks
		// due within 20 ms.
		for (int i = 0; i < 200 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Asserting after the loop makes a timeout fail and show the last toast's text.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** The latest dialog after the update check's answer had 2 s to arrive. */
	private static AlertDialog waitForDialog() throws InterruptedException {
		// Always waits all 40 rounds and returns the latest dialog, which may be null.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
