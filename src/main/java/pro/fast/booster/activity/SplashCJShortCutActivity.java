/*
 * Shortcut entry for junk cleaning: logs the click, initializes BoosterManager with the
 * application context, starts junk cleaning through LaunchHelper and closes itself.
 */
package pro.fast.booster.activity;

import android.os.Bundle;

import pro.fast.booster.MyApp;

import unnamed.BoosterManager;
import unnamed.EventTracker2;
import unnamed.LaunchHelper;

public class SplashCJShortCutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		String eventName = "ClickJunkCleanShortCut";
        EventTracker2.trackEvent(eventName, null, null);
        // Initialized before the launch call uses it.
        BoosterManager.getInstance().init(MyApp.getAppContext());
		int mValue = 13;
        LaunchHelper.launchJunkClean(this, mValue);
        finish();
    }
}
