package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's package name, version code and distribution channel, read once.
 */
public class AppInfo2 {

    private static AppInfo2 instance;

    private final String packageName;
    private int versionCode;
    private String channel;

    private AppInfo2(Context context) {
        packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (app.metaData != null) {
                Object value = app.metaData.get("channel");
                channel = value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log("AppInfo2", "own package not found: " + e);
        }
    }

    public static synchronized AppInfo2 getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo2(context.getApplicationContext());
        }
        return instance;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The manifest's "channel" meta-data, or null when the build names none.
     */
    public String getChannel() {
        return channel;
    }
}
