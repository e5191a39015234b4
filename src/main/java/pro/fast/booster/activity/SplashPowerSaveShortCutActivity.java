/*
 * Shortcut trampoline that records a click and builds an intent for PowerOptimizationActivity. The
 * intent carries a shortcut flag, a result flag and, when battery info exists, the hour and minute
 * parts of two time estimates. It then launches that intent through LaunchHelper with code 13 and
 * finishes.
 */
package pro.fast.booster.activity;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import pro.fast.booster.MyApp;

import unnamed.BatterySavingState;
import unnamed.EventTracker2;
import unnamed.LaunchHelper;

public class SplashPowerSaveShortCutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventTracker2.trackEvent("ClickMainAPPShortCut", null, null);
        Intent ib = new Intent(SplashPowerSaveShortCutActivity.this, PowerOptimizationActivity.class);
        ib.putExtra("isfromshortcut", true);
        // isResult is true only while battery power saving is not currently on.
        ib.putExtra("isResult", !BatterySavingState.isPowerSaving());
        // Without battery info the four time extras are simply absent. Index 0 of each parts list
        // is sent as hours and index 1 as minutes.
        if (MyApp.getBatteryInfo() != null) {
            ib.putExtra("increaseHour", (Serializable) MyApp.getBatteryInfo().getRemainingTimeParts().get(0));
            ib.putExtra("increaseMin", (Serializable) MyApp.getBatteryInfo().getRemainingTimeParts().get(1));
            ib.putExtra("availableHour", (Serializable) MyApp.getBatteryInfo().getUsableTimeParts().get(0));
            ib.putExtra("availableMin", (Serializable) MyApp.getBatteryInfo().getUsableTimeParts().get(1));
        }
        LaunchHelper.launchIntent(SplashPowerSaveShortCutActivity.this, ib, 13);
        finish();
    }
}
