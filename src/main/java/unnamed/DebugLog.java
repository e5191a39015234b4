/*
 * Writes info-level logcat messages with the tag prefixed by "yb ", only while the public enabled
 * flag is true.
 */
package unnamed;

import android.util.Log;

/**
 * DebugLog
 */
public class DebugLog {
    public static boolean enabled = true;

    public static void log(String tag, Object message) {
        if (enabled) {
            Log.i("yb " + tag, String.valueOf(message));
        }
    }
}
