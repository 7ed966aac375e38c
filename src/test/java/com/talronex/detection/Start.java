/*
 * Runs the app in Robolectric at a fixed screen size with native graphics. It builds the launcher
 * intent, or one redirected to the class named by the screen property, and sets up that activity.
 * It idles the main looper for 3 s, draws the decor view into a bitmap saved as a PNG named after
 * the activity, and prints every visible non-empty text by walking the view tree.
 */
package com.talronex.detection;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

/**
 * The start: runs the app in Robolectric. It launches the manifest's launcher activity, or the one
 * named by -Dscreen=..., with the backend replacement server up, lets it settle, writes a PNG of
 * its window under target/screens/ and prints the texts on screen. Run it with:
 * mvn test -Dtest=Start [-Dscreen=CLASS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Backend.start();
		// An empty value keeps the manifest's launcher activity.
		String screen = System.getProperty("screen", "");
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		if (!screen.isEmpty()) {
			intent.setClassName(RuntimeEnvironment.getApplication(), screen);
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(activity, intent).setup().get();
		// Lets posted and delayed work run for 3 s of looper time before the capture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		View root = shown.getWindow().getDecorView();
		// Uses the decor view's size after setup laid it out, which follows the configured
		// qualifiers.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screens/" + activity.getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getName() + " -> " + png);
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Hidden or gone views are skipped along with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only texts that are not empty are printed, indented under the screen line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
