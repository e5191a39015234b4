package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Makes the system bind the notification listener again: switching its component off and on
 * drops the old binding, and the system rebinds it while access stays granted.
 */
public class NotificationListenerHelper {
    public static void refresh(Context context) {
        ComponentName monitor = new ComponentName(context, "org.norralor.notiaggregatelib.service.NotificationMonitor");
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(monitor, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(monitor, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
