package unnamed;

import android.content.ComponentName;
import android.content.Context;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

public class ProcessUtil {

    /** The entry the app's own home-screen shortcut opens. */
    private static final String SHORTCUT_ENTRY = "pro.fast.booster.activity.SplashShortCutActivity";

    /**
     * Adds the app's own shortcut, with the launcher icon and the given title.
     */
    public static void addShortcut(String title) {
        Context context = MyApp.getAppContext();
        AndroidUtil2.addShortcut(context, new ComponentName(context, SHORTCUT_ENTRY), R.mipmap.ic_launcher, title);
    }
}
