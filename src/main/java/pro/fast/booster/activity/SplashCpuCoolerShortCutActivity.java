/*
 * Shortcut entry that logs a click event, calls LaunchHelper.launchBraviNix with the value 13, and
 * finishes at once so no screen of its own remains.
 */
package pro.fast.booster.activity;

import android.os.Bundle;

import unnamed.EventTracker2;
import unnamed.LaunchHelper;

public class SplashCpuCoolerShortCutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		String eventName = "ClickMainAPPShortCut";
        EventTracker2.trackEvent(eventName, null, null);
		int value = 13;
        LaunchHelper.launchBraviNix(this, value);
        finish();
    }

}
