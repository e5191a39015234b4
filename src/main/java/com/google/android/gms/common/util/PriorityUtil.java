package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Several apps may carry the same SDK; only one of them shows its screens. The config lists them
 * by priority and the first one installed wins.
 */
public class PriorityUtil {
    public static String getPriorRunningPackageName(Context context, List<String> priorPackages) {
        if (priorPackages != null) {
            PackageManager packageManager = context.getPackageManager();
            for (String packageName : priorPackages) {
                if (packageName.equals(context.getPackageName())) {
                    return packageName;
                }
                try {
                    packageManager.getPackageInfo(packageName, 0);
                    return packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed: the next one
                }
            }
        }
        return context.getPackageName();
    }
}
