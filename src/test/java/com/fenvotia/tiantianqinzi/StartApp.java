/*
 * Walks the app from the welcome screen to the menu under Robolectric, one screen at a time. For
 * each activity it waits with Host.idleUntil until that activity has started another, takes the
 * started Intent, saves a PNG of the current screen, then builds and shows the class named in that
 * Intent. On MenuActivity it waits instead for the time text to fill, saves that screen and stops.
 * The loop has no bound of its own, so it ends only on reaching the menu.
 */
package com.fenvotia.tiantianqinzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app: launches WelcomeActivity, runs its looper while its
 * threads talk to the server, and opens each activity that the app starts, as the system would,
 * until the menu shows. Prints each screen and saves a picture of it under target/screens/.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
		// The screen counter numbers both the printed lines and the saved files, starting at 0 for
		// WelcomeActivity.
		for (int screen = 0; ; screen++) {
			System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName());
			if (activity instanceof MenuActivity) {
				TextView time = activity.findViewById(R.id.tv_time);
				Host.idleUntil(() -> time.length() > 0);
				save(activity, screen);
				return;
			}
			// The lambda needs an effectively final copy, because activity is reassigned at the
			// end of each pass.
			Activity shown = activity;
			Host.idleUntil(() -> shadowOf(shown).peekNextStartedActivity() != null);
			// Unlike peek, this removes the intent from the shadow's queue, so each started
			// activity is followed only once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			save(activity, screen);
			// The Intent itself is passed to the new activity, so its extras reach it as they
			// would on a device.
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().visible().get();
		}
	}

	private static void save(Activity activity, int screen) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor must already be laid out,
		// which setup().visible() does.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Names come out as "0-WelcomeActivity.png", and the prefix keeps the files in screen
		// order; a rerun overwrites them.
		try (FileOutputStream out = new FileOutputStream(new File(dir,
				screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
