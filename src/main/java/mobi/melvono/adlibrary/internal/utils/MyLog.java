package mobi.melvono.adlibrary.internal.utils;

import android.util.Log;

/**
 * The ad library's log. Silent unless DEBUG_MODE is on (DebugLog2.setDebugMode switches it).
 */
public class MyLog {

    public static final String TAG = "AdLibrary";

    public static boolean DEBUG_MODE = false;

    public static void d(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG_MODE) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
