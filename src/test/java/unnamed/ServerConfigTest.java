package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.StubServerRule;

/** The config download, analytics and the promote images, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    @Rule public StubServerRule stub = new StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void reloadTakesTheServedConfigKeepsItAndRebuildsTheUrlsFromItsHosts() throws Exception {
        stub.useForApp(app, "{\"version\":\"1\",\"domain\":{\"misc\":\"${host}\",\"cf\":\"http://old.example\"}}");
        assertEquals("http://old.example/v3/config?pubid=10001", UrlConfig.AD_URL);
        assertFalse(AppConfigManager.getInstance(app).getPromoteConfig().isPromoteEnabled());

        RemoteConfig.reload(app);
        waitFor(() -> "9".equals(AppConfigManager.getInstance(app).getVersion()));
        shadowOf(Looper.getMainLooper()).idle();

        // ActionAppConfigChange: the URLs follow the new hosts.
        assertEquals(stub.url() + "/v3/config?pubid=10001", UrlConfig.AD_URL);
        assertTrue(AppConfigManager.getInstance(app).getPromoteConfig().isPromoteEnabled());
        String saved = new String(Files.readAllBytes(new File(app.getFilesDir(), "app_config.json").toPath()), "UTF-8");
        assertEquals("stub-b", new JSONObject(saved).getString("segment_id"));
    }

    @Test
    public void anEventReachesTheAnalyticsHostWithTheConfigsSegment() throws Exception {
        stub.useForApp(app);
        EventTracker2.trackEvent("MainWeatherShowCount", "card", 2L);

        JSONArray[] events = new JSONArray[1];
        waitFor(() -> (events[0] = new JSONArray(stub.get("/analytics/events?action=MainWeatherShowCount"))).length() > 0);
        JSONObject event = events[0].getJSONObject(0);
        assertEquals("card", event.getString("label"));
        assertEquals("2", event.getString("value"));
        assertEquals("stub-b", event.getString("segment"));
        assertEquals(app.getPackageName(), event.getString("package"));
    }

    @Test
    public void thePromoteImagesTheConfigNamesAreDownloadedIntoTheCache() throws Exception {
        stub.useForApp(app);
        String logo = AppConfigManager.getInstance(app).getPromoteConfig().getImageUrl1();
        assertEquals(stub.url() + "/images/promote_logo.png", logo);
        assertFalse(ImageCacheUtil.areImagesCached());

        new PromoteImageLoader(app).preloadPromoteImages();
        waitFor(ImageCacheUtil::areImagesCached);
        assertEquals(96, ImageCacheUtil.loadCachedBitmap(app, logo).getWidth());
        assertTrue(new File(app.getCacheDir(), "image/promote_content.png").length() > 0);
    }
}
