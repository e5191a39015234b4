/*
 * Reads and writes values in the private shared preferences file named pref_utils. Each save uses
 * commit, which writes synchronously and returns whether the write succeeded, so a caller on the
 * main thread waits for the disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils2 extends PrefUtils {

	private static final String PREF_UTILS = "pref_utils";

	public static boolean saveInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_UTILS, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static boolean saveLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_UTILS, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static boolean saveBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_UTILS, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	/**
	 * Returns defaultValue when the key is missing.
	 */
	public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_UTILS, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, defaultValue);
	}
}
