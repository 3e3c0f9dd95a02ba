/*
 * Empties the app's cache folders and any extra folders given, depth first, leaving the top
 * folders themselves in place.
 */
package com.fenvotia.tiantianqinzi.http;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

	/**
	 * Deletes the app's internal and external cache and whatever lies under each non-empty path.
	 */
	public static void cleanApplicationData(Context context, String... filepath) {
		deleteFilesByDirectory(context.getCacheDir());
		deleteFilesByDirectory(context.getExternalCacheDir());
		for (String path : filepath) {
			// Empty entries are skipped.
			if (!path.equals("")) {
				deleteFilesByDirectory(new File(path));
			}
		}
	}

	private static void deleteFilesByDirectory(File directory) {
		// A null folder, such as an unavailable external cache, or a plain file is ignored.
		if (directory != null && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				// Children go first because File.delete removes a folder only when it is empty.
				deleteFilesByDirectory(item);
				item.delete();
			}
		}
	}
}
