package com.google.android.gms.charger.mgr;

import static com.google.android.gms.charger.ChargerLockScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.ui.DefenderActivity;
import com.google.android.gms.charger.ui.NotificationPanelActivity;
import com.google.android.gms.charger.ui.view.CallView;
import com.jeden.fanmenu.view.FanMenuBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import unnamed.AdManager;

/** Each logic reaches its screen on its event, with the default config info and the stand-in ad networks. */
@RunWith(RobolectricTestRunner.class)
public class ChargerLogicsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdManager.getInstance().removeCache("01001");
        // the SDK's config reaches ChargerMgr
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> overlays() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    @Test
    public void screenOffShowsTheDefenderOnceTheAdIsCachedThenTheIntervalHoldsItBack() throws Exception {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DefenderActivity.class.getName(), started.getComponent().getClassName());

        DefenderActivity defender = Robolectric.buildActivity(DefenderActivity.class, started).setup().get();
        waitFor(() -> ((ViewGroup) defender.findViewById(R.id.chargersdk_ad_container)).getChildCount() > 0);

        // shown now: the next screen off within the hour only preloads
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void userPresentOnTheHomeScreenPostsTheAdNotificationThatOpensThePanel() throws Exception {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent panel = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationPanelActivity.class.getName(), panel.getComponent().getClassName());
        NotificationPanelActivity activity = Robolectric.buildActivity(NotificationPanelActivity.class, panel).setup().get();
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.chargersdk_ad_container)).getChildCount() > 0);
    }

    @Test
    public void anOffHookCallShowsTheCallAdUntilTheCallEnds() throws Exception {
        Intent offHook = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK);
        app.sendBroadcast(offHook);
        waitFor(() -> overlays().size() == 1);
        CallView call = (CallView) overlays().get(0);
        assertTrue(call.getAdLayout().getChildCount() > 0);
        assertEquals(View.VISIBLE, call.findViewById(R.id.chargersdk_call_btn_close).getVisibility());

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void theFanSwitchShowsTheFanMenuWhoseBannerGetsAnAd() throws Exception {
        ChargerSdk.setFanEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays().size());

        overlays().get(0).performClick();
        final FanMenuBannerView banner = (FanMenuBannerView) ((ViewGroup) overlays().get(1)).getChildAt(0);
        waitFor(() -> banner.getChildCount() > 0);
        assertEquals(View.VISIBLE, banner.getVisibility());

        ChargerSdk.setFanEnabled(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());
    }
}
