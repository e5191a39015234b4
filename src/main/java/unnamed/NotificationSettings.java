package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The aggregator's own settings. The master switch is one value: the settings screen and the guide
 * write it with setEnabled, the screens read it with isEnabled and the monitor with
 * isAggregateEnabled. It is on by default, since granting notification access is the user's
 * opt-in.
 */
public class NotificationSettings {
    private static final String RESULT_CLASS = "pro.fast.booster.activity.NotiAggregateResultActivity";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("notiaggregatelib_settings", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("enabled", true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enabled", enabled).apply();
    }

    public static boolean isAggregateEnabled(Context context) {
        return isEnabled(context);
    }

    /** True until the guide has been opened once from a listener connection. */
    public static boolean isGuideNeeded(Context context) {
        return prefs(context).getBoolean("guide_needed", true);
    }

    public static void setGuideNeeded(Context context, boolean needed) {
        prefs(context).edit().putBoolean("guide_needed", needed).apply();
    }

    /** The screen the clean screen opens when it is done: the app's result screen. */
    public static String getTargetClassName(Context context) {
        return RESULT_CLASS;
    }

    /** The screen the guide opens after asking for access: the same result screen. */
    public static String getTargetComponent(Context context) {
        return getTargetClassName(context);
    }
}
