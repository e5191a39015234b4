package com.google.android.gms.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.google.android.gms.cleaner.model.Config;
import com.google.android.gms.cleaner.setting.CleanSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.fast.booster.R;

@RunWith(RobolectricTestRunner.class)
public class CleanerSdkTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CleanerSdk.init(app, "license", "partner", null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSwitchAndThresholdReadBackWhatWasSetAlsoAfterARestart() {
        assertFalse(CleanerSdk.isEnabled());
        CleanerSdk.setEnabled(true);
        assertTrue(CleanerSdk.isEnabled());
        CleanerSdk.setThreshold(5);
        assertEquals(10, CleanerSdk.getThreshold());
        CleanerSdk.setThreshold(120);
        assertEquals(90, CleanerSdk.getThreshold());
        CleanerSdk.setThreshold(60);

        CleanerSdk.config = new Config();
        CleanerSdk.init(app, "license", "partner", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CleanerSdk.isEnabled());
        assertEquals(60, CleanerSdk.getThreshold());
    }

    @Test
    public void autoCleanRunsOnIdleOnlyWhenOnAndMemoryUseHasReachedTheThreshold() {
        setMemoryUsed(85);
        CleanerSdk.setEnabled(true);
        CleanerSdk.setThreshold(80);
        CleanerSdk.setAutoClean(false);
        assertFalse(Cleaner.checkAutoClean(app, false));

        CleanerSdk.setAutoClean(true);
        CleanerSdk.setThreshold(90);
        assertFalse(Cleaner.checkAutoClean(app, false));

        CleanerSdk.setThreshold(80);
        Cleaner.screenReceiver = null; // registered once per process: on an earlier test's app here
        CleanerSdk.start(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("cleanersdk_core", Context.MODE_PRIVATE).getLong("last_auto_clean_time", 0) > 0);
        // the check interval has not passed yet
        assertFalse(Cleaner.checkAutoClean(app, false));
    }

    @Test
    public void theSettingsScreenSetsAutoCleanAndTheThreshold() {
        CleanerSdk.setThreshold(40);
        CleanSettingActivity activity = Robolectric.buildActivity(CleanSettingActivity.class).setup().get();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.cleanersdk_seek_threshold);
        assertEquals(30, bar.getProgress());

        ((CompoundButton) activity.findViewById(R.id.cleanersdk_switch_auto_clean)).setChecked(false);
        assertFalse(Cleaner.getConfig().isAutoRun());
        assertFalse(bar.isEnabled());

        bar.setProgress(55);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(65, CleanerSdk.getThreshold());
    }

    private void setMemoryUsed(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        info.availMem = 1000 - percent * 10;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }
}
