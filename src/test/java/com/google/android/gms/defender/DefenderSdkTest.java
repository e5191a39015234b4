package com.google.android.gms.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.defender.model.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefenderSdkTest {

    @Test
    public void eachSwitchReadsBackWhatItsSetterWroteAlsoAfterARestart() {
        Application app = RuntimeEnvironment.getApplication();
        DefenderSdk.init(app, "app", "key", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DefenderSdk.isEnabled());

        DefenderSdk.setEnabledState(true);
        assertTrue(DefenderSdk.isEnabled());
        assertFalse(DefenderSdk.isAdvancedEnabled());
        DefenderSdk.setAdvancedEnabled(true);
        DefenderSdk.setEnabledState(false);
        assertFalse(DefenderSdk.isEnabled());
        assertTrue(DefenderSdk.isAdvancedEnabled());

        DefenderSdk.config = new Config();
        DefenderSdk.init(app, "app", "key", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DefenderSdk.isEnabled());
        assertTrue(DefenderSdk.isAdvancedEnabled());
    }

    @Test
    public void thePowerLimitThresholdIsClampedTo10To90() {
        DefenderSdk.init(RuntimeEnvironment.getApplication(), "app", "key", null);
        DefenderSdk.setPowerLimitThreshold(3);
        assertEquals(10, DefenderSdk.getPowerLimitThreshold());
        DefenderSdk.setPowerLimitThreshold(95);
        assertEquals(90, DefenderSdk.getPowerLimitThreshold());
        DefenderSdk.setPowerLimitThreshold(35);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35, DefenderSdk.getPowerLimitThreshold());
    }

    @Test
    public void openSettingsSendsTheBroadcastTheAppsSettingsReceiverListensFor() {
        Application app = RuntimeEnvironment.getApplication();
        DefenderSdk.openSettings(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(app.getPackageName() + "open_defender_settings", sent.get(sent.size() - 1).getAction());
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
    }
}
