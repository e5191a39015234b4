package pro.fast.booster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServerRule;
import unnamed.PrefsUtil;

/**
 * The background sync the splash screen and the connectivity receiver start: online only, and at
 * most once per interval.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskIntentServiceTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void syncsOnlineAtMostOncePerInterval() throws Exception {
        stub.useForApp(app);
        TaskIntentService service = Robolectric.buildService(TaskIntentService.class).create().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        service.onHandleIntent(null);
        assertEquals(0L, PrefsUtil.getLong(app, TaskIntentService.KEY_LAST_SYNC, 0L));

        shadowOf(cm).setActiveNetworkInfo(online);
        service.onHandleIntent(null);
        long synced = PrefsUtil.getLong(app, TaskIntentService.KEY_LAST_SYNC, 0L);
        assertTrue(synced > 0);

        service.onHandleIntent(null);
        assertEquals(synced, PrefsUtil.getLong(app, TaskIntentService.KEY_LAST_SYNC, 0L));
    }
}
