package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import pro.fast.booster.MyApp;

/**
 * The system screens for another installed app.
 */
public class AppLauncher {

    /**
     * The system's app info page, where the app can be stopped or its data cleared.
     */
    public static void openAppDetails(String packageName) {
        start(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }

    /**
     * Asks the system to uninstall the app; the user confirms.
     */
    public static void uninstall(String packageName) {
        start(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    private static void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyApp.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("AppLauncher", "cannot open " + intent + ": " + e);
        }
    }
}
