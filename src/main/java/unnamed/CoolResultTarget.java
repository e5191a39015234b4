package unnamed;

import android.app.Activity;

import pro.fast.booster.activity.scanresult.FunctionResultBraviNixActivity;

/**
 * The screen BraviNixActivity opens when a cooling ends.
 */
public class CoolResultTarget {
    public static Class<? extends Activity> activityClass = FunctionResultBraviNixActivity.class;
}
