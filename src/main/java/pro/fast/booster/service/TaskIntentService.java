package pro.fast.booster.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;

import unnamed.DebugLog2;
import unnamed.NetworkUtils;
import unnamed.PrefsUtil;
import unnamed.PromoteImageLoader;
import unnamed.RemoteConfig;
import unnamed.UrlConfig;

/**
 * The app's background sync with its servers, run on the service's worker thread: the app config
 * (RemoteConfig keeps a newer one and announces it), the ad config and the promote images. The
 * splash screen starts it at each launch, ConnectivityChangeReceiver when the network is back; it
 * syncs only online and at most once per SYNC_INTERVAL.
 */
public class TaskIntentService extends IntentService {

    static final long SYNC_INTERVAL = 60 * 60 * 1000L;
    static final String KEY_LAST_SYNC = "task_service_last_sync_time";

    public TaskIntentService() {
        super("TaskIntentService");
    }

    /** From the launch. */
    public static void start(Context context) {
        startTask(context);
    }

    /** From the network coming back. */
    public static void startTask(Context context) {
        context.startService(new Intent(context, TaskIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        long now = System.currentTimeMillis();
        long last = PrefsUtil.getLong(context, KEY_LAST_SYNC, 0L);
        if (now - last < SYNC_INTERVAL || !NetworkUtils.isNetworkAvailable(context)) {
            DebugLog2.logInfo("TaskIntentService", "sync not due");
            return;
        }
        PrefsUtil.putLong(context, KEY_LAST_SYNC, now);
        RemoteConfig.reload(context);
        AdConfigLoader.getInstance(context).requestConfig(UrlConfig.AD_URL);
        new PromoteImageLoader(context).preloadPromoteImages();
    }
}
