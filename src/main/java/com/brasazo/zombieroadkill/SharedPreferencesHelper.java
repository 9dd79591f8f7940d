/*
 * Each put opens its own editor and commits one key, so puts are never batched into one write;
 * each get returns the caller's default when the key is absent.
 */
package com.brasazo.zombieroadkill;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the game's saved values in the private SharedPreferences file named on
 * construction.
 */
public class SharedPreferencesHelper {

	private final SharedPreferences sp;

	public SharedPreferencesHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putValue(String key, String value) {
		// commit() writes synchronously, so the value is on disk when this returns; putInt and
		// putLong do the same.
		sp.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}
}
