package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * What every app screen needs before it builds its views, and screen-size classes.
 */
public class AppUtil {

    /** Widths below this many dp are compact (small phones). */
    private static final int COMPACT_WIDTH_DP = 360;

    /**
     * Gives the screen the app language the user picked.
     */
    public static void initActivity(Activity activity) {
        AppUtils.applyLocale(activity);
    }

    public static boolean isCompactWidth(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < COMPACT_WIDTH_DP;
    }
}
