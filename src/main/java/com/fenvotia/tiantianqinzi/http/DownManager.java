/*
 * Adapts the APK download for a chosen game. It shows the download variant of the dialog. Just
 * before handing the file to the installer, it records the game so the list of installed games can
 * find it and its icon.
 */
package com.fenvotia.tiantianqinzi.http;

import android.content.Context;

import com.fenvotia.tiantianqinzi.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Downloads and installs a game (keys image_url, package_name, name, url), recording it for
 * "my games": its package in the comma-separated "package_name" preference, its icon path under
 * the package name itself.
 */
public class DownManager extends UpdateManager {
	private HashMap<String, String> game;

	public DownManager(Context context, HashMap<String, String> game) {
		super(context, game.get("url"));
		this.game = game;
		// Changes the band of the progress dialog, so it has to be set before the download dialog
		// is built.
		background = R.drawable.download_ing;
	}

	/**
	 * Asks first; "ok" starts the download.
	 */
	public void showNoticeDialog() {
		showNotice(R.layout.dialog_download, R.id.dialog_download_ok, R.id.dialog_download_no);
	}

	@Override
	protected void installApk(File apkFile) {
		PreferencesService sp = new PreferencesService(mContext);
		String package_name = game.get("package_name");
		String packages = sp.GetString("package_name");
		// A package already listed is not added again, so repeated downloads keep one entry; for
		// example, stored "a," plus package "b" gives "a,b,".
		if (!Arrays.asList(packages.split(",")).contains(package_name)) {
			sp.SaveString("package_name", packages + package_name + ",");
		}
		// Overwritten on every download of the same package.
		sp.SaveString(package_name, game.get("image_url"));
		super.installApk(apkFile);
	}
}
