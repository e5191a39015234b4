package mobi.melvono.adlibrary.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad library's own preferences (file "ad_library"): saved APK paths, resume sizes, the app-wall
 * source id.
 */
public class SharePUtil {

    private static final String PREFS_NAME = "ad_library";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
