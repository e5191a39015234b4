package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import mobi.fast.booster.R;
import pro.bravinix.activity.BraviNixActivity;
import pro.fast.booster.MyApp;
import pro.fast.booster.activity.PowerOptimizationActivity;
import pro.fast.booster.receiver.BatteryReceiver;
import pro.fast.booster.receiver.ConnectReceiver;

/**
 * Battery and power broadcasts post the pushes their conditions name, the show manager keeps
 * the slots and the daily cap, and the pushes' clicks and swipe-aways reach their receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private static final long DAY = 86400000L;
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Singletons and register-once flags outlive a test; each test starts on its own application.
        Object old = setStatic(PushNotificationManager.class, "instance", null);
        if (old != null && EventBus.getDefault().isRegistered(old)) {
            EventBus.getDefault().unregister(old);
        }
        setStatic(NotificationUtil.class, "instance", null);
        setStatic(OverallNotifier.class, "instance", null);
        // MyApp registers the two receivers once per process; later tests run on a new application.
        if (!registered(BatteryReceiver.class)) {
            setStatic(BatteryReceiver.class, "registered", false);
            new BatteryReceiver().register(app);
        }
        if (!registered(ConnectReceiver.class)) {
            setStatic(ConnectReceiver.class, "registered", false);
            new ConnectReceiver().register(app);
        }
    }

    @Test
    public void lowBatteryPostsPush3ThenPush4TakesItsSlotAndTheOverlayShows() throws Exception {
        config("push3_show", true, "push4_show", true, "push4_dialog_show", true);
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        start(80);
        battery(30, 300);
        assertEquals(ids(3), shown());
        // Push3 and push4 share priority 4: the higher id takes the slot.
        battery(15, 300);
        assertEquals(ids(4), shown());
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0).findViewById(R.id.btn_alert_optimize) != null);
        battery(60, 300);
        assertEquals(ids(), shown());
        assertEquals(0, overlays().size());
    }

    @Test
    public void hotBatteryPostsPush2AndCoolingCancelsIt() throws Exception {
        config("push2_show", true, "push2_temperature", 40);
        start(60);
        battery(60, 395);
        assertEquals(ids(), shown());
        battery(60, 410);
        assertEquals(ids(2), shown());
        assertEquals(app.getString(R.string.new_notification_device_is_overheated),
                posted(2).extras.getString(Notification.EXTRA_TITLE));
        battery(60, 300);
        assertEquals(ids(), shown());
    }

    @Test
    public void chargingPostsPush1AfterItsDelayAndUnpluggingTakesItAway() throws Exception {
        config("push1_show", true, "push1_show_time", 30, "push1_close_time", 60);
        start(50);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(Duration.ofSeconds(29));
        assertEquals(ids(), shown());
        idle(Duration.ofSeconds(2));
        assertEquals(ids(1), awaitShown(ids(1)));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle(Duration.ofSeconds(61));
        assertEquals(ids(), awaitShown(ids()));
    }

    @Test
    public void fastDrainInAMonitorWindowPostsPush6() throws Exception {
        config("push6_show", true, "push6_trigger_level", 3, "push6_trigger_time", 120);
        start(80);
        // First two-minute window: 80 to 79 is slow.
        battery(79, 300);
        idle(Duration.ofSeconds(120));
        battery(79, 300);
        assertEquals(ids(), shown());
        // Next window: 79 to 75 reaches the threshold of 3.
        battery(75, 300);
        idle(Duration.ofSeconds(120));
        battery(75, 300);
        assertEquals(ids(6), shown());
    }

    @Test
    public void daysWithoutUseOrJunkCleanPostPush5AndPush12() throws Exception {
        config("push5_show", true, "push5_not_use_days", 2, "push12_show", true, "push12_last_time_use", 2);
        long now = System.currentTimeMillis();
        Preferences.putLong(app, "notification_last_use_time", now - DAY);
        Preferences.putLong(app, "notification_last_use_junk_clean_time", now - DAY);
        start(60);
        battery(60, 300);
        assertEquals(ids(), shown());
        Preferences.putLong(app, "notification_last_use_time", now - 3 * DAY);
        Preferences.putLong(app, "notification_last_use_junk_clean_time", now - 3 * DAY);
        battery(60, 300);
        assertEquals(ids(5, 12), shown());
    }

    @Test
    public void aFullBarEvictsTheLowestRankedPushAndTheResidentShowsTheBattery() throws Exception {
        // With the resident notification on, two pushes fit. A smaller priority value ranks higher.
        config("allow_resudent_noti", true, "push2_show", true, "push3_show", true, "push7_show", true);
        start(50);
        battery(50, 450);
        assertEquals(ids(2, 7, 100), shown());
        battery(30, 450);
        assertEquals(ids(2, 3, 100), shown());

        View resident = posted(100).contentView.apply(app, new FrameLayout(app));
        assertEquals("30%", text(resident, R.id.layout_battery_level));
        assertEquals("45°C", text(resident, R.id.layout_battery_temperature));
        assertEquals(app.getString(R.string.notification_resident_standby_tips), text(resident, R.id.layout_standby_textview));
        List<Integer> standby = MyApp.getBatteryInfo().getUsableTimeParts();
        assertEquals(String.valueOf(standby.get(0)), text(resident, R.id.layout_hour_textview));
        assertEquals(String.valueOf(standby.get(1)), text(resident, R.id.layout_min_textview));

        // The settings switches stop them.
        PushNotificationManager.getInstance().setPushEnabled(app, false);
        battery(30, 450);
        assertEquals(ids(100), shown());
        PushNotificationManager.getInstance().setResidentEnabled(app, false);
        battery(30, 450);
        assertEquals(ids(), shown());
    }

    @Test
    public void theDailyCapFollowsTheInstallDayTier() throws Exception {
        config("push2_show", true, "push3_show", true, "push_day2_3", 1, "push_day7_", 5);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 2 * DAY;
        start(30);
        // Day 3 of the install: one push a day. Push3 comes first, push2 finds the cap reached.
        battery(30, 450);
        assertEquals(ids(3), shown());
        assertEquals(1, NotificationUtil.getInstance().getPush3ShowCount());
        assertEquals(0, NotificationUtil.getInstance().getPush2ShowCount());
    }

    @Test
    public void aSwipeFreesTheSlotAndClicksOpenThePushesScreens() throws Exception {
        config("push3_show", true, "push11_show", true, "push11_threshold_temp", -1000);
        start(60);
        battery(30, 300);
        assertEquals(ids(3, 11), shown());

        // Swiping push3 away frees its slot; the next change may post it again.
        posted(3).deleteIntent.send();
        idle(Duration.ZERO);
        assertFalse(PrefsUtil.getString(app, "notification_last_noti", "").contains("3_"));
        assertEquals(ids(11), shown());
        battery(30, 300);
        assertEquals(ids(3, 11), shown());

        // Push3 opens the power optimization with its extras; that screen takes the push away.
        posted(3).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PowerOptimizationActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isfromnoti", false));
        assertEquals(3, opened.getIntExtra("noti_id", 0));
        assertEquals("Push", opened.getStringExtra("label"));
        Robolectric.buildActivity(PowerOptimizationActivity.class, opened).setup();
        idle(Duration.ZERO);
        assertEquals(ids(11), shown());

        // Push11's click is a broadcast: its receiver opens the CPU cooler and takes the push away.
        posted(11).contentIntent.send();
        idle(Duration.ZERO);
        assertEquals(BraviNixActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, LaunchHelper.getPendingSourceA());
        assertEquals(ids(), shown());
    }

    // --- helpers

    /** The app config with every push off, whole-day windows and no interval, then the given keys. */
    private void config(Object... keyValues) throws Exception {
        JSONObject push = new JSONObject().put("allow_resudent_noti", false)
                .put("push4_dialog_show_duration_hour", "0-24").put("push4_dialog_interval_time", 0);
        for (int i = 1; i <= 13; i++) {
            push.put("push" + i + "_show", false).put("push" + i + "_interval_time", 0)
                    .put("push" + i + (i > 10 ? "_show_dutaion_hour" : "_show_duration_hour"), "0-24");
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            push.put((String) keyValues[i], keyValues[i + 1]);
        }
        FileOutputStream out = app.openFileOutput("app_config.json", Context.MODE_PRIVATE);
        out.write(new JSONObject().put("version", "1").put("showNotification", push).toString().getBytes("UTF-8"));
        out.close();
        // Swapped in whole: a background thread of an earlier test could otherwise rebuild the
        // loader from its old application's files.
        setStatic(RemoteConfig.class, "configStore", new ConfigLoader<AppConfig>(app, new AppConfig(), "app_config.json") {
            @Override
            public void onConfigLoaded(AppConfig config) {
            }

            @Override
            public void onConfigUpdated(AppConfig config) {
            }
        });
    }

    /** The first battery change builds the push manager, which ignores changes for 6 s (of the wall clock). */
    private void start(int level) {
        battery(level, 300);
        PushNotificationManager.getInstance().createTime -= 6000;
    }

    private void battery(int level, int tenthsCelsius) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius));
        idle(Duration.ZERO);
    }

    private void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private TreeSet<Integer> shown() {
        TreeSet<Integer> ids = new TreeSet<>();
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            ids.add(n.getId());
        }
        return ids;
    }

    /** Push1's show and close run on the push manager's worker thread. */
    private TreeSet<Integer> awaitShown(TreeSet<Integer> expected) throws InterruptedException {
        for (int i = 0; i < 50 && !shown().equals(expected); i++) {
            Thread.sleep(20);
        }
        return shown();
    }

    private Notification posted(int id) {
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() == id) {
                return n.getNotification();
            }
        }
        throw new AssertionError("not posted: " + id);
    }

    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private boolean registered(Class<?> type) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver.getClass() == type) {
                return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static TreeSet<Integer> ids(Integer... ids) {
        return new TreeSet<>(Arrays.asList(ids));
    }

    private static Object setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, value);
        return old;
    }
}
