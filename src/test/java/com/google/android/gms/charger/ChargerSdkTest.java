package com.google.android.gms.charger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.charger.model.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargerSdkTest {

    @Test
    public void theSwitchesReadBackWhatWasSetAlsoAfterTheConfigUpdateAndARestart() {
        Application app = RuntimeEnvironment.getApplication();
        ChargerSdk.init(app, "app", "key", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ChargerSdk.isChargerEnabled());

        ChargerSdk.setChargerEnabled(false);
        ChargerSdk.setLockerEnabled(false);
        ChargerSdk.setFanEnabled(true);
        assertFalse(ChargerSdk.isChargerEnabled());
        assertFalse(ChargerSdk.isLockerEnabled());
        assertTrue(ChargerSdk.isFanEnabled());

        // the core's CONFIG_UPDATED replaces the facade's config with its own copy
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ChargerSdk.isChargerEnabled());
        assertFalse(ChargerSdk.isLockerEnabled());
        assertTrue(ChargerSdk.isFanEnabled());

        // a new start hands the core a fresh config; the user's switches come back
        ChargerSdk.config = new Config();
        ChargerSdk.init(app, "app", "key", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ChargerSdk.isChargerEnabled());
        assertFalse(ChargerSdk.isLockerEnabled());
        assertTrue(ChargerSdk.isFanEnabled());
        assertTrue(ChargerSdk.config.isSetInitEnabled());
    }
}
