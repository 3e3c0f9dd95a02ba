package com.fenvotia.tiantianqinzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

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
		int screen = 0;
		System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName());
		for (int step = 0; step < 300; step++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
			if (step == 30 || activity instanceof MenuActivity && step % 10 == 9) {
				save(activity, screen);
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (activity instanceof MenuActivity && step % 10 == 9) {
				return;
			}
			if (next != null) {
				save(activity, screen++);
				activity = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().visible().get();
				System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName());
			}
		}
		throw new AssertionError("the menu never opened");
	}

	private static void save(Activity activity, int screen) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir,
				screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
