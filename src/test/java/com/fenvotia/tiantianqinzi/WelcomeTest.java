/*
 * Drives WelcomeActivity and AdvertisementActivity against the server that Host provides.
 * Host.installedVersion sets the version the app reports, and serverDown or serverUp switch the
 * server off or on. Tests wait with Host.idleUntil instead of fixed delays, then read started
 * intents, dialogs and toasts from Robolectric's shadows.
 */
package com.fenvotia.tiantianqinzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fenvotia.tiantianqinzi.http.HttpUtils;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The welcome screen, the update offered at start, the ad. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	/**
	 * The address every welcome path is expected to pass on in the "ad_url" extra.
	 */
	private static final String AD_URL = HttpUtils.BASE_URL + "files/ad.png";

	@After
	public void tearDown() throws Exception {
		// Puts the server back after every test, since one test takes it down and the next must
		// not inherit that.
		Host.serverUp();
	}

	/**
	 * The version is set before setupActivity, so it is already in place while the activity is
	 * created and resumed.
	 */
	private static WelcomeActivity start(int versionCode) {
		Host.installedVersion(versionCode);
		return Robolectric.setupActivity(WelcomeActivity.class);
	}

	/**
	 * Waits for the started intent, consumes it, and checks both its target class and that the
	 * welcome screen finished itself.
	 */
	private static Intent next(WelcomeActivity welcome, Class<?> expected) throws Exception {
		Host.idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent intent = shadowOf(welcome).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		return intent;
	}

	@Test
	public void lettersLandWithTheirReflectionsThenTheCurrentVersionGoesOnToTheAd() throws Exception {
		// Version 2 counts as current, so no update dialog is expected (checked below).
		WelcomeActivity welcome = start(2);
		int[] letters = { R.id.wc_image1, R.id.wc_image2, R.id.wc_image3, R.id.wc_image4,
				R.id.wc_image5, R.id.wc_image6, R.id.wc_image7 };
		assertEquals(AD_URL, next(welcome, AdvertisementActivity.class).getStringExtra("ad_url"));
		assertNull(ShadowDialog.getLatestDialog());
		// Each letter's bitmap should be 1.5 times the decoded height of R.drawable.w in integer
		// arithmetic, for example 40 gives 60 and 41 gives 61.
		int height = BitmapFactory.decodeResource(welcome.getResources(), R.drawable.w).getHeight();
		for (int id : letters) {
			ImageView letter = welcome.findViewById(id);
			assertEquals(View.VISIBLE, letter.getVisibility());
			assertEquals(height * 3 / 2, ((BitmapDrawable) letter.getDrawable()).getBitmap().getHeight());
		}
	}

	@Test
	public void anOlderVersionIsOfferedTheUpdateThatDownloadsGoesOnAndInstalls() throws Exception {
		WelcomeActivity welcome = start(1);
		// Version 1 is older than the server's, so the update dialog appears.
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_ok).performClick();
		// After OK, the latest dialog is now the download progress, not the offer.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Host.idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		// The progress dialog is closed by the time the install intent starts.
		assertFalse(progress.isShowing());
		Intent install = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A non-empty file at the intent's path shows the download wrote data.
		assertTrue(new File(install.getData().getPath()).length() > 0);
		// After launching the installer, the welcome screen still goes on to the ad.
		assertEquals(AD_URL, next(welcome, AdvertisementActivity.class).getStringExtra("ad_url"));
	}

	@Test
	public void declinedUpdateGoesOnToTheAd() throws Exception {
		WelcomeActivity welcome = start(1);
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_no).performClick();
		next(welcome, AdvertisementActivity.class);
	}

	@Test
	public void serverDownToastsAndOpensTheMenu() throws Exception {
		// Taken down before start, so the very first request fails.
		Host.serverDown();
		WelcomeActivity welcome = start(2);
		next(welcome, MenuActivity.class);
		// The text is compared exactly, so any change to the app's message breaks this.
		assertEquals("数据异常！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adShowsItsImageThenOpensTheMenuAfterThreeSeconds() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class)
				.putExtra("ad_url", AD_URL);
		AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
		ImageView image = ad.findViewById(R.id.iv_advertisement);
		Host.idleUntil(() -> image.getDrawable() != null);
		// 320 is the width the served ad image decodes to, which proves the downloaded image
		// replaced any default.
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		long shown = System.currentTimeMillis();
		Host.idleUntil(() -> shadowOf(ad).peekNextStartedActivity() != null);
		// Timing starts only once the image shows, after the load, so the lower bound of 2000 ms
		// leaves slack under three seconds.
		assertTrue(System.currentTimeMillis() - shown > 2000);
		assertEquals(MenuActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		// The ad screen finishes itself after starting the menu.
		Host.idleUntil(ad::isFinishing);
	}

	@Test
	public void leavingTheAdWithinThreeSecondsOpensNoMenuUntilItShowsAgain() throws Exception {
		// Built without an intent, so there is no ad_url extra; only the timer is under test.
		ActivityController<AdvertisementActivity> controller = Robolectric.buildActivity(AdvertisementActivity.class).setup();
		controller.pause().stop();
		// Sleeps past the three-second delay, and idling then runs whatever became due while the
		// screen was stopped.
		Thread.sleep(3500);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
		// Bringing the screen back to the front must still lead to the menu.
		controller.restart().start().resume();
		Host.idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
	}
}
