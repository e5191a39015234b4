package pro.fast.booster.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.charger.util.log.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mobi.melvono.adlibrary.internal.utils.MyLog;
import pro.fast.booster.activity.MainActivity;
import pro.fast.booster.fragment.card.CardCleanBatteryGuardFragment;
import pro.fast.booster.manager.notification.notificationbean.Push5Notification;
import pro.fast.booster.service.TaskIntentService;
import server.StubServerRule;
import unnamed.DebugLog2;
import unnamed.PushNotificationManager;

/** Each receiver of the manifest does its job when its broadcast arrives. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    @Rule public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject event(String action) throws Exception {
        JSONArray events = new JSONArray();
        for (int i = 0; i < 100 && events.length() == 0; i++) {
            Thread.sleep(25);
            events = new JSONArray(stub.get("/analytics/events?action=" + action));
        }
        assertEquals(1, events.length());
        return events.getJSONObject(0);
    }

    @Test
    public void theDoorActionsSwitchTheDebugLogOfTheAppAndTheSdksOnAndOff() {
        send("mobi.caldador.battery.ACTION_OPEN_YBLOG");
        try {
            assertTrue(DebugLog2.DEBUG_MODE);
            assertTrue(MyLog.DEBUG_MODE);
            assertTrue(LoggerFactory.getLogger("DoorTest").isDebugEnabled());
            DebugLog2.logInfo("DoorTest", "on");
        } finally {
            send("mobi.caldador.battery.ACTION_CLOSE_YBLOG");
        }
        assertFalse(DebugLog2.DEBUG_MODE);
        assertFalse(MyLog.DEBUG_MODE);
        assertFalse(LoggerFactory.getLogger("DoorTest").isDebugEnabled());
        DebugLog2.logInfo("DoorTest", "off");
        assertEquals(1, ShadowLog.getLogsForTag("yb DoorTest").size());
    }

    @Test
    public void smsPhoneStateAndCloudMessageBroadcastsAreReportedByTheirActionsLastWord() throws Exception {
        stub.useForApp(app);
        send("android.provider.Telephony.SMS_RECEIVED");
        send("android.intent.action.SERVICE_STATE");
        send("com.google.android.c2dm.intent.RECEIVE");

        assertEquals("SMS_RECEIVED", event("MySmsReceiverEvent").getString("label"));
        JSONObject state = event("GPFBReceiverEvent");
        assertEquals("SERVICE_STATE", state.getString("label"));
        assertEquals("1", state.getString("value"));
        assertEquals("RECEIVE", event("FBMGReceiverEvent").getString("label"));
    }

    @Test
    public void aDefenderRequestFromAResultCardBringsTheUserHomeOnceTheAdminIsOnAndReportsIt() throws Exception {
        stub.useForApp(app);
        FragmentActivity result = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardCleanBatteryGuardFragment card = new CardCleanBatteryGuardFragment();
        result.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        card.setClickListener(v -> CustomDeviceAdminReceiver.source = "PSRC");
        card.getCardView().performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(result).getNextStartedActivity().getAction());

        ComponentName admin = new ComponentName(app, CustomDeviceAdminReceiver.class);
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin));
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("CustomDeviceAdminReceiver", home.getStringExtra("from"));
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("OTHER", CustomDeviceAdminReceiver.source);
        event("BatteryDefenderOpenSucceedPSRC");

        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED).setComponent(admin));
        shadowOf(Looper.getMainLooper()).idle();
        event("BatteryDefenderClose");
    }

    @Test
    public void aLocaleChangePostsTheShownPushesAgain() {
        Push5Notification push = new Push5Notification();
        PushNotificationManager.getInstance().getNotifier().showNotification(push);
        ShadowNotificationManager bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification before = bar.getNotification(push.getTag(), push.getId());
        assertNotNull(before);

        send(Intent.ACTION_LOCALE_CHANGED);
        Notification after = bar.getNotification(push.getTag(), push.getId());
        assertNotNull(after);
        assertNotSame(before, after);
    }

    @Test
    public void twentySecondsAfterTheNetworkConnectsTheBackgroundSyncStarts() throws Exception {
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName())
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        Thread.sleep(200);
        assertNull(shadowOf(app).peekNextStartedService());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(TaskIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
