package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Keys the app writes under one helper name and reads under another, each call as its callers make it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsJoinTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void aKeyWrittenUnderOneNameReadsBackUnderTheOthers() {
        // BraviNixActivity writes, LaunchHelper reads.
        PrefUtils2.saveLong(ctx, "LAST_TIME_CPU_COOL_FUNCTION", 1234L);
        assertEquals(1234L, PrefsUtil.getLong(ctx, "LAST_TIME_CPU_COOL_FUNCTION", Long.valueOf(0).longValue()));
        // BaseActivity writes, PushNotificationManager reads.
        PrefsUtil.putLong(ctx, "notification_last_use_time", 77L);
        assertEquals(77L, Preferences.getLong(ctx, "notification_last_use_time", Long.MAX_VALUE));
        // NotificationShowManager writes, PushNotificationManager reads.
        PrefsUtil.putBoolean(ctx, "notification_low_power_20_can_show", false);
        assertEquals(false, Preferences.getBoolean(ctx, "notification_low_power_20_can_show", true));
        // GuideActivity writes, SplashActivity reads.
        PrefsUtil.putBoolean(ctx, "guide_ok_click", true);
        assertTrue(PrefsUtil.loadBoolean(ctx, "guide_ok_click", false));
        // ConnectReceiver writes, CardBatteryChargeFragment reads.
        PrefsUtil.saveLong(ctx, "last_total_charge_date", 99L);
        assertEquals(99L, PrefsUtil.getLong(ctx, "last_total_charge_date", 0L));
        // AppWhitelistManager writes, CleanActivity reads.
        PrefsUtil.putString(ctx, "pre_key_user_whitelist", "a.b,c.d");
        assertEquals("a.b,c.d", PrefsUtil.getString(ctx, "pre_key_user_whitelist", ""));
    }
}
