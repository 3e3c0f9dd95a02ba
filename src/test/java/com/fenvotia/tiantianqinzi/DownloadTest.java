/*
 * Robolectric tests of the game download flow. The first test confirms a download, waits for the
 * worker, checks the installer intent and the recorded preferences, then launches the game once
 * the package exists. The second seeds the preferences and installed packages directly and checks
 * that only games both recorded and installed are listed.
 */
package com.fenvotia.tiantianqinzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvotia.tiantianqinzi.http.PreferencesService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Downloading, installing and launching a game, and "my games". */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/** Installs a launcher app in the host, as the installer would. */
	private static void install(String packageName, String label) {
		// Works on the shadow package manager, so the app sees the package as installed.
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		pm.installPackage(info);
		// A launcher activity is registered so the package has a main entry that can be started.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	@Test
	public void startAsksDownloadsRecordsOnceAndInstallsThenLaunchesTheInstalledGame() throws Exception {
		MainActivity main = MainActivityTest.open(0, 1);
		GridView grid = MainActivityTest.listed(main);
		PreferencesService sp = new PreferencesService(main);
		// Two rounds show that downloading again keeps one package entry and rewrites the icon
		// path.
		for (int round = 0; round < 2; round++) {
			MainActivityTest.details(grid, 0).findViewById(R.id.start_down).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_download_ok).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			// The worker thread posts its end to the main looper, so the looper is run until the
			// installer start is queued.
			Host.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
			assertFalse(progress.isShowing());
			Intent installer = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, installer.getAction());
			assertEquals("application/vnd.android.package-archive", installer.getType());
			// The file is named after the last segment of the game's url and must not be empty.
			assertEquals("game1.apk", new File(installer.getData().getPath()).getName());
			assertNotEquals(0, new File(installer.getData().getPath()).length());
			// The trailing comma is part of the list format; the second round must leave the
			// string unchanged.
			assertEquals("com.example.game1,", sp.GetString("package_name"));
			assertEquals("files/icon1.png", sp.GetString("com.example.game1"));
		}

		// Once the package is installed, the same button starts the game instead of asking to
		// download.
		install("com.example.game1", "小兔跳跳");
		MainActivityTest.details(grid, 0).findViewById(R.id.start_down).performClick();
		assertEquals("com.example.game1", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void myGamesListsTheRecordedInstalledGamesWithServerIconsAndLaunchesOne() throws Exception {
		PreferencesService sp = new PreferencesService(RuntimeEnvironment.getApplication());
		// game4 is recorded but not installed, and game3 is installed but not recorded; only game2
		// qualifies, so the grid has one entry.
		sp.SaveString("package_name", "com.example.game2,com.example.game4,");
		sp.SaveString("com.example.game2", "files/icon2.png");
		install("com.example.game2", "快乐拼图");
		install("com.example.game3", "认识数字");
		MyGameActivity mine = Robolectric.buildActivity(MyGameActivity.class).setup().visible().get();
		GridView grid = mine.findViewById(R.id.mygame_gridview);
		assertEquals(1, grid.getCount());
		assertEquals("快乐拼图", ((TextView) grid.getChildAt(0).findViewById(R.id.item_textview)).getText().toString());
		// The placeholder's pixel; waiting for a different one shows that the server icon has
		// arrived.
		int unloaded = Host.pixel(R.drawable.aaa);
		ImageView icon = grid.getChildAt(0).findViewById(R.id.asyncImageView1);
		Host.idleUntil(() -> Host.pixel(icon.getDrawable()) != unloaded);

		// Clicking the entry starts the game's launcher activity.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("com.example.game2", shadowOf(mine).getNextStartedActivity().getComponent().getPackageName());
	}
}
