package unnamed;

import android.content.Context;

import mobi.fast.booster.R;

/**
 * A span of milliseconds as hours and minutes for display.
 */
public class TimeFormatter {

    /**
     * 80 minutes give "1h 20m", 20 minutes "20m".
     */
    public static String formatDuration(Context context, long millis) {
        long minutes = Math.max(0, millis) / 60000;
        if (minutes >= 60) {
            return context.getString(R.string.duration_hours_minutes, minutes / 60, minutes % 60);
        }
        return context.getString(R.string.duration_minutes, minutes);
    }
}
