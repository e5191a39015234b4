package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

/**
 * Several installed apps may carry this aggregator. Only one of them should take over the
 * notifications: among the apps whose aggregator has notification access, the one installed first.
 * Another app that holds it makes the SDK unavailable here.
 */
public class SdkStatusChecker {
    private static final String MONITOR = "org.norralor.notiaggregatelib.service.NotificationMonitor";
    private static final SdkStatusChecker instance = new SdkStatusChecker();

    public static SdkStatusChecker getInstance() {
        return instance;
    }

    public boolean isSdkAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        try {
            long ownInstall = pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            for (ResolveInfo info : pm.queryIntentServices(new Intent("android.service.notification.NotificationListenerService"), 0)) {
                String pkg = info.serviceInfo.packageName;
                if (pkg.equals(context.getPackageName()) || !MONITOR.equals(info.serviceInfo.name)) {
                    continue;
                }
                boolean hasAccess = enabled != null && enabled.contains(new ComponentName(pkg, MONITOR).flattenToString());
                if (hasAccess && pm.getPackageInfo(pkg, 0).firstInstallTime < ownInstall) {
                    return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return true;
    }
}
