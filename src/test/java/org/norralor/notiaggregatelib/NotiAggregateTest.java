package org.norralor.notiaggregatelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkSettingActivity;
import org.norralor.notiaggregatelib.receiver.AppsChangedReceiver;
import org.norralor.notiaggregatelib.service.NotificationMonitor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HistoryBean;
import unnamed.HistoryBeanStore;
import unnamed.HistoryLoader;

@RunWith(RobolectricTestRunner.class)
public class NotiAggregateTest {
    private static final String CHAT = "com.example.chat";
    private static final String NEWS = "com.example.news";
    private Application app;
    private NotificationMonitor monitor;

    @Before
    public void setUp() throws Exception {
        // These singletons outlive a test; each test starts on its own application.
        for (Class<?> c : new Class<?>[]{LocalBroadcastManager.class, HistoryLoader.class}) {
            Field f = c.getDeclaredField(c == LocalBroadcastManager.class ? "mInstance" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        HistoryBeanStore.getHistoryBeans().clear();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationMonitor.class).flattenToString());
        for (String pkg : new String[]{CHAT, NEWS}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        monitor = Robolectric.setupService(NotificationMonitor.class);
        idle(200);
    }

    @Test
    public void capturedNotificationIsStoredListedAndCleaned() throws Exception {
        post(CHAT, 7, "Tom", "Tom's message");
        post(NEWS, 3, "Headline", "Story");
        assertEquals(0, monitor.getActiveNotifications().length);
        assertNotNull(shadowOf(notificationManager()).getNotification(13245));

        // An app removed for good loses its rows, in memory and on disk.
        new AppsChangedReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + NEWS)));
        idle(0);
        assertEquals(1, HistoryBeanStore.getHistoryBeans().size());
        assertEquals("Tom's message", waitForStored(1).get(0).text);

        NewNoticesSdkCleanAvtivity screen = Robolectric.buildActivity(NewNoticesSdkCleanAvtivity.class).setup().get();
        idle(0);
        RecyclerView list = screen.findViewById(R.id.clean_activity_data_container);
        assertEquals(2, list.getChildCount());
        assertEquals("Tom", ((TextView) list.getChildAt(1).findViewById(R.id.show_title)).getText().toString());

        screen.findViewById(R.id.clean_activity_clean).performClick();
        idle(3000);
        assertTrue(HistoryBeanStore.getHistoryBeans().isEmpty());
        assertNull(shadowOf(notificationManager()).getNotification(13245));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals("pro.fast.booster.activity.NotiAggregateResultActivity", result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("listSize", -1));
        waitForStored(0);
    }

    @Test
    public void twoAppsUsingTheSameNotificationIdAreBothCaptured() throws Exception {
        post(CHAT, 1, "Tom", "Hi");
        post(NEWS, 1, "Headline", "Story");
        assertEquals(0, monitor.getActiveNotifications().length);
        assertEquals(2, HistoryBeanStore.getHistoryBeans().size());
        ArrayList<String> titles = new ArrayList<>();
        for (HistoryBean bean : waitForStored(2)) {
            titles.add(bean.title);
        }
        assertTrue(titles.toString(), titles.contains("Tom") && titles.contains("Headline"));
    }

    @Test
    public void settingsScreenDecidesWhatIsCaptured() throws Exception {
        NoticesSdkSettingActivity settings = Robolectric.buildActivity(NoticesSdkSettingActivity.class).setup().get();
        RecyclerView apps = settings.findViewById(R.id.setting_items_container);
        for (int i = 0; i < 100 && apps.getChildCount() < 2; i++) {
            Thread.sleep(20);
            idle(0);
        }
        // Taking an app out of the list leaves its notifications alone.
        rowOf(apps, NEWS).performClick();
        idle(0);
        post(NEWS, 3, "Headline", "Story");
        assertEquals(1, monitor.getActiveNotifications().length);
        assertTrue(HistoryBeanStore.getHistoryBeans().isEmpty());

        // Putting it back takes in what it has in the shade.
        rowOf(apps, NEWS).performClick();
        idle(0);
        assertEquals(0, monitor.getActiveNotifications().length);
        assertEquals(NEWS, HistoryBeanStore.getHistoryBeans().get(0).packageName);

        // Switching the cleaner off (confirmed in the dialog) drops the history and captures nothing.
        settings.findViewById(R.id.setting_checkbox_toggle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(HistoryBeanStore.getHistoryBeans().isEmpty());
        post(CHAT, 7, "Tom", "Hi");
        assertEquals(1, monitor.getActiveNotifications().length);
        assertNull(shadowOf(notificationManager()).getNotification(13245));
    }

    private void post(String pkg, int id, String title, String text) {
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text).build();
        String key = shadowOf(monitor).addActiveNotification(pkg, id, n);
        for (StatusBarNotification sbn : monitor.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                monitor.onNotificationPosted(sbn);
            }
        }
        idle(0);
    }

    private android.view.View rowOf(RecyclerView apps, String pkg) throws Exception {
        CharSequence label = app.getPackageManager().getApplicationLabel(app.getPackageManager().getApplicationInfo(pkg, 0));
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView name = apps.getChildAt(i).findViewById(R.id.notiaggregatelib_item_name);
            if (name.getText().toString().equals(label.toString())) {
                return apps.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + pkg);
    }

    private ArrayList<HistoryBean> waitForStored(int count) throws InterruptedException {
        ArrayList<HistoryBean> stored = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            stored.clear();
            HistoryLoader.getInstance(app).loadHistoryBeans(stored);
            if (stored.size() == count) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(count, stored.size());
        return stored;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
