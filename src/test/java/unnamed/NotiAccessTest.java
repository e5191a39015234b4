package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Notification access as the system records it, and the listener connection the notification
 * monitor reports, read as the result popup and the aggregate receiver read them.
 */
@RunWith(RobolectricTestRunner.class)
public class NotiAccessTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierConnections() {
        NotiAccessUtil.instance = null;
    }

    private void setListeners(String value) {
        Settings.Secure.putString(ctx.getContentResolver(), "enabled_notification_listeners", value);
    }

    @Test
    public void accessCountsOnlyForThisAppsListener() {
        assertFalse(NotiAccessUtil.isAccessGranted(ctx));
        setListeners("com.other.app/com.other.app.Listener");
        assertFalse(NotiAccessUtil.isAccessGranted(ctx));
        setListeners("com.other.app/com.other.app.Listener:" + ctx.getPackageName()
                + "/org.norralor.notiaggregatelib.service.NotificationMonitor");
        assertTrue(NotiAccessUtil.isAccessGranted(ctx));
    }

    @Test
    public void theListenerCountsAsConnectedOnceItReportsWhileAccessLasts() {
        setListeners(ctx.getPackageName() + "/org.norralor.notiaggregatelib.service.NotificationMonitor");
        assertFalse(NotiAccessUtil.isServiceConnected(ctx));
        assertTrue(AndroidUtil2.canShowPowerGuard());

        // what NotificationMonitor.onListenerConnected does
        if (NotiAccessUtil.instance != null) {
            NotiAccessUtil.instance.refresh();
        }
        assertTrue(NotiAccessUtil.isServiceConnected(ctx));
        assertFalse(AndroidUtil2.canShowPowerGuard());

        setListeners("");
        assertFalse(NotiAccessUtil.isServiceConnected(ctx));
    }
}
