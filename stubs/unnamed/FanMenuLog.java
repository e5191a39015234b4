// Stand-in for the fan-menu library's log switch (com.jeden.fanmenu, not served; the app's code
// names it in this package).
package unnamed;

import android.util.Log;

public class FanMenuLog {
    static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    static void d(String message) {
        if (debug) {
            Log.d("FanMenu", message);
        }
    }
}
