package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

/**
 * Finds, once at start, which browser opens web links on this device (the news pages open
 * there), and logs it in debug mode.
 */
public class BrowserProbe {
    private static volatile boolean debug;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void init(Context context) {
        String browserPackage;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            browserPackage = info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
        } catch (Exception e) {
            browserPackage = null;
        }
        if (debug) {
            Log.d("BrowserProbe", "default browser:" + browserPackage);
        }
    }
}
