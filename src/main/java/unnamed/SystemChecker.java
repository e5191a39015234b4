package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The system's notification state for this app: whether it may post notifications at all (the
 * aggregator's summary needs it).
 */
public class SystemChecker {
    public static boolean checkSystemStatus(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
