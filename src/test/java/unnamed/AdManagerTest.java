package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;

import mobi.melvono.adlibrary.R;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;
import mobi.melvono.adlibrary.internal.cache.CacheManager;
import server.StubServerRule;

/** A slot's ad loads through its flows' adapters; preloads fill the cache until they expire; the guide card downloads its APK. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Rule public StubServerRule stub = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private static class Result implements OnAdLoadListener {
        IAd ad;
        AdError error;

        public void onLoad(IAd ad) {
            this.ad = ad;
        }

        public void onLoadFailed(AdError error) {
            this.error = error;
        }

        public void onLoadInterstitialAd(WrapInterstitialAd ad) {
        }
    }

    private Result load(Ad ad) {
        Result result = new Result();
        AdManager.getInstance().loadAd(context, ad, result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private NativeAdData cached(String slotId) {
        return CacheManager.getInstance().getNativeCache(AdManager.getInstance().getCacheKey(context, slotId));
    }

    @Test
    public void slotLoadsItsFirstFlowAndRendersTheNativeAd() {
        Result result = load(new Ad.Builder(context, "63001").setHight(300).isNotCacheNextAd(true).build());

        assertEquals(11, result.ad.getNativeAd().getAdType());
        TextView title = (TextView) result.ad.getAdView().findViewById(R.id.ad_title_text);
        assertEquals("Sponsored app 1500000063001", title.getText().toString());
        assertEquals(300, result.ad.getAdView().getLayoutParams().height);
    }

    @Test
    public void failedFlowFallsBackToTheNextOneAndAnUnknownSlotFails() throws Exception {
        JSONObject config;
        try (InputStream in = context.getAssets().open("ad_config.json")) {
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        config.getJSONArray("slots").put(new JSONObject().put("slot_id", "70001").put("slot_name", "TEST")
                .put("flow", new JSONArray()
                        .put(new JSONObject().put("platform", "inmobi").put("type", "native").put("key", "0"))
                        .put(new JSONObject().put("platform", "applovin").put("type", "native"))));
        final byte[] body = config.toString().getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/config", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            assertTrue(AdConfigLoader.getInstance(context).requestConfig(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/v3/config?pubid=10001"));
        } finally {
            server.stop(0);
        }

        Result result = load(new Ad.Builder(context, "70001").isNotCacheNextAd(true).build());
        assertEquals(10, result.ad.getNativeAd().getAdType());
        assertNotNull(result.ad.getAdView());

        Result unknown = load(new Ad.Builder(context, "99999").build());
        assertEquals("99999", unknown.error.slotid);
    }

    @Test
    public void preloadIsCachedUntilItsLifetimeEnds() {
        load(new Ad.Builder(context, "63006").isPreLoad(true).build());
        assertTrue(AdManager.getInstance().isCached("63006"));
        assertNotNull(cached("63006"));

        long lifetime = AdConfigLoader.getInstance(context).getInmobiCacheExpireTimeFromConfig();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lifetime - 1000));
        assertTrue(AdManager.getInstance().isCached("63006"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(AdManager.getInstance().isCached("63006"));
    }

    @Test
    public void loadTakesTheCachedAdAndPreloadsTheNext() {
        load(new Ad.Builder(context, "63007").isPreLoad(true).build());
        NativeAdData preloaded = cached("63007");

        Result result = load(new Ad.Builder(context, "63007").build());

        assertSame(preloaded, result.ad.getNativeAd());
        assertNotNull(result.ad.getAdView());
        assertTrue(AdManager.getInstance().isCached("63007"));
        assertNotSame(preloaded, cached("63007"));
    }

    private Result loadGuideCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 512, 512);
        assertTrue(AdConfigLoader.getInstance(context).requestConfig(stub.url() + "/v3/config?pubid=10001"));
        AdManager.getInstance().removeCache("63008");
        Result result = new Result();
        AdManager.getInstance().loadAd(context, new Ad.Builder(context, "63008").isNotCacheNextAd(true).build(), result);
        for (int i = 0; i < 50 && result.ad == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Guide Cleaner", ((TextView) result.ad.getAdView().findViewById(R.id.ad_title_text)).getText().toString());
        return result;
    }

    @Test
    public void tappingTheGuideCardDownloadsTheServedApkAndOpensItsInstall() throws Exception {
        Result result = loadGuideCard();
        result.ad.getAdView().performClick();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(100);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Sid/download/guide.apk"), apk);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/apk/guide.apk")), Files.readAllBytes(apk.toPath()));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aGuideApkThatCannotBeFetchedLeavesAFailedNotification() throws Exception {
        Result result = loadGuideCard();
        stub.server().stop();
        result.ad.getAdView().performClick();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(notifications).size() == 1
                && (shadowOf(notifications).getAllNotifications().get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(0, shadowOf(notifications).getAllNotifications().get(0).flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
