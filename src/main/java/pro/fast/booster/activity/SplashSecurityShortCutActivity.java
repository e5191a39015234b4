/*
 * Shortcut trampoline that logs the same click event as the main-app shortcut, calls
 * LaunchHelper.launchNoop with code 13, and closes at once.
 */
package pro.fast.booster.activity;

import android.os.Bundle;

import unnamed.EventTracker2;
import unnamed.LaunchHelper;

public class SplashSecurityShortCutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker2.trackEvent("ClickMainAPPShortCut", null, null);

        LaunchHelper.launchNoop(SplashSecurityShortCutActivity.this, 13);
        finish();
    }
}
