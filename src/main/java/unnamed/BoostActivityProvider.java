package unnamed;

import android.app.Activity;
import android.content.Context;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.scanresult.FunctionResultPhoneBoostActivity;

/**
 * What the phone-boost screens take from the app: its context and the screen of a boost's result.
 */
public class BoostActivityProvider {

    public static Context getContext() {
        return MyApp.getAppContext();
    }

    /**
     * Opened by PhoneBoostActivity once the release has run.
     */
    public static Class<? extends Activity> getResultClass() {
        return FunctionResultPhoneBoostActivity.class;
    }

    /**
     * Opened by PhoneBoostLauncher instead of the boost while the last boost's result is fresh.
     */
    public static Class<? extends Activity> getActivityClass() {
        return getResultClass();
    }
}
