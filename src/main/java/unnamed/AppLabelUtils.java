/*
 * Looks up the display label of an installed package through the application context's
 * PackageManager, and returns "(unknown)" when the package isn't found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 获取app的名称
 */
public class AppLabelUtils {

    public static String getAppLabel(Context ctx, String pkg) {
        PackageManager pm = ctx.getApplicationContext().getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            info = null;
        }
        return (info != null ? pm.getApplicationLabel(info).toString() : "(unknown)");
    }

}
