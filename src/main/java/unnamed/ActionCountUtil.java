package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import pro.fast.booster.MyApp;

/**
 * Counts and time gates for repeated actions, kept in the app's pref_utils store.
 */
public class ActionCountUtil {

    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    /**
     * Counts one more completed action (the guide's first hand-over to the main screen).
     */
    public static void recordAction(Context context) {
        PrefUtils.putInt(context, "action_count", PrefUtils.getInt(context, "action_count", 0) + 1);
    }

    /**
     * Whether the count stored under key is below the limit for the current install day: the
     * limits are for day 1, days 2-3, days 4-7 and later days, and a shorter array repeats its
     * last entry.
     */
    public static boolean isBelowLimit(int[] limits, String key) {
        if (limits == null || limits.length == 0) {
            return false;
        }
        int tier = tierOfInstallDay(installDays());
        int limit = limits[Math.min(tier, limits.length - 1)];
        return PrefUtils.getInt(MyApp.getAppContext(), key, 0) < limit;
    }

    /**
     * Whether at least the given minutes have passed since the time stored under key (never
     * stored counts as long ago).
     */
    public static boolean isWithinLimit(int minutes, String key) {
        long last = PrefUtils.getLong(MyApp.getAppContext(), key, 0L);
        return System.currentTimeMillis() - last >= minutes * 60 * 1000L;
    }

    /**
     * Opens the location settings, which the location guide asks the user to turn on.
     */
    public static void openLocalGuide(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("ActionCountUtil", "no location settings: " + e);
        }
    }

    private static int tierOfInstallDay(int day) {
        if (day <= 1) {
            return 0;
        } else if (day <= 3) {
            return 1;
        } else if (day <= 7) {
            return 2;
        }
        return 3;
    }

    /**
     * 1 on the day of the first install, 2 from 24 hours later, and so on.
     */
    private static int installDays() {
        Context context = MyApp.getAppContext();
        try {
            long first = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return (int) Math.min(Integer.MAX_VALUE, (System.currentTimeMillis() - first) / DAY_MS + 1);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
