/*
 * Robolectric tests of the settings screen: focus scaling and the pages its items open, and the
 * update check against the installed version code. Also covers the system settings dialog with its
 * switch and cache cleaning; tearDown undoes any outage.
 */
package com.fenvotia.tiantianqinzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, its update check and its system settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@After
	public void tearDown() throws Exception {
		Host.serverUp();
	}

	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
	}

	@Test
	public void focusedItemStandsOutAndThePagesOpen() {
		SettingActivity setting = open();
		View gamepad = setting.findViewById(R.id.shezhi_shoujikongzhiqi);
		View about = setting.findViewById(R.id.shezhi_guanyuwomen);
		gamepad.requestFocus();
		// The focused item grows, and the one losing focus returns to scale 1.
		assertTrue(gamepad.getScaleX() > 1);
		about.requestFocus();
		assertEquals(1f, gamepad.getScaleX(), 0f);
		assertTrue(about.getScaleY() > 1);

		int[] items = { R.id.shezhi_shoujikongzhiqi, R.id.shezhi_guanyuwomen, R.id.shezhi_mianzeshengming };
		Class<?>[] pages = { SetGamepadActvity.class, SetAboutmeActvitiy.class, LiabilityActivity.class };
		for (int i = 0; i < items.length; i++) {
			setting.findViewById(items[i]).performClick();
			Intent intent = shadowOf(setting).getNextStartedActivity();
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			// Each page is also built and set up, so it must start without error.
			Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup();
		}
	}

	private static void checkUpdate(SettingActivity setting, int versionCode) {
		// Sets what the package manager reports before the click reads it.
		Host.installedVersion(versionCode);
		setting.findViewById(R.id.shezhi_jianchagengxin).performClick();
	}

	@Test
	public void checkUpdateOffersANewerVersionAndToastsOtherwise() throws Exception {
		SettingActivity setting = open();
		// Installed version 1 gets an update offer.
		checkUpdate(setting, 1);
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_ok).performClick();
		Host.idleUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
		Intent installer = shadowOf(setting).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The update file is named after the url's last segment, and the settings screen keeps
		// running afterwards.
		assertEquals("tiantianqinzi.apk", new File(installer.getData().getPath()).getName());
		assertFalse(setting.isFinishing());

		checkUpdate(setting, 2);
		// Version 2 gets the up-to-date toast; with the server down, it gets the cannot-check
		// toast.
		Host.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		Host.serverDown();
		checkUpdate(setting, 2);
		Host.idleUntil(() -> "现在无法检查更新,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void systemSettingsCleansTheCacheAndTheSwitchTurnsOffAndOn() throws Exception {
		SettingActivity setting = open();
		File cached = new File(setting.getCacheDir(), "dir/old.png");
		File external = new File(setting.getExternalCacheDir(), "old.png");
		// One file in a nested folder of the internal cache and one in the external cache.
		assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile() && external.createNewFile());
		setting.findViewById(R.id.shezhi_xitongshezhi).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View switch1 = dialog.findViewById(R.id.switch1);
		dialog.findViewById(R.id.set_seting_imageview).performClick();
		// Each click on the switch image flips the tag between "2" and "1".
		assertEquals("2", switch1.getTag());
		dialog.findViewById(R.id.set_seting_imageview).performClick();
		assertEquals("1", switch1.getTag());

		dialog.findViewById(R.id.set_dataclean_imageivew).performClick();
		assertEquals("清楚缓存成功", ShadowToast.getTextOfLatestToast());
		// The nested folder is gone too, not only its file.
		assertEquals(0, setting.getCacheDir().list().length);
		assertFalse(external.exists());
		// Cleaning also closes the dialog.
		assertFalse(dialog.isShowing());
	}
}
