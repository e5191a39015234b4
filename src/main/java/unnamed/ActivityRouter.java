package unnamed;

import android.content.Context;
import android.content.Intent;

import pro.fast.booster.MyApp;

/**
 * Names the screen the pass-through ActivityWrapper opens: this app's launcher activity.
 */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** The launcher activity's class, or null when the app has none or it can't be loaded. */
    public Class getTarget() {
        Context c = MyApp.getAppContext();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            DebugLog.log("ActivityRouter", e.toString());
            return null;
        }
    }
}
