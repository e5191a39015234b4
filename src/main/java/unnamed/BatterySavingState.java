package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import pro.fast.booster.MyApp;

public class BatterySavingState {

    /**
     * Whether the system's battery saver is on (Android 5 and later; never before).
     */
    public static boolean isPowerSaving() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        PowerManager pm = (PowerManager) MyApp.getAppContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }
}
