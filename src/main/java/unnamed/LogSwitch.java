package unnamed;

import android.util.Log;

/**
 * The log switch of the notification library and the junk scanner; DebugLog2.setDebugMode turns it
 * on and off with the app's own logging.
 */
public class LogSwitch {

    private static boolean enabled = false;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
