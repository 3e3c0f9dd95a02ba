/*
 * Thin wrapper over one private SharedPreferences file shared by every instance, so values saved
 * through one instance are read through another.
 */
package com.fenvotia.tiantianqinzi.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's one preferences file.
 */
public class PreferencesService {
	private SharedPreferences preferences;

	public PreferencesService(Context context) {
		preferences = context.getSharedPreferences("tiantianqinzi", Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" when the key was never saved.
	 */
	public String GetString(String key) {
		return preferences.getString(key, "");
	}

	public void SaveString(String key, String value) {
		// commit writes the value before returning; its success flag is dropped.
		preferences.edit().putString(key, value).commit();
	}
}
