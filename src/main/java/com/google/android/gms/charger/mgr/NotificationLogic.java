/*
 * Turns device events into a native-ad notification for the configured slot. Screen-on,
 * user-present and config-update events, plus an optional repeating timer, call preloadAd.
 * preloadAd either takes an ad already in the cache or runs checkAdConditions and requests a load;
 * both paths end in checkStartNotification, which repeats those checks and adds call, interval,
 * priority, cache and foreground checks. showNotification then fetches the icon off the main
 * thread and postNotification builds a RemoteViews notification. The last show time and today's
 * show count live in a private SharedPreferences file that recordNotificationShown updates after
 * each post, and dismissing the notification fires a broadcast that drops the cached ad.
 */
package com.google.android.gms.charger.mgr;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.google.android.gms.charger.Charger;
import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.ui.BaseActivity;
import com.google.android.gms.charger.ui.NotificationPanelActivity;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.CommonSdk;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.HandlerTimer;
import com.google.android.gms.common.util.ImageUtil;
import com.google.android.gms.common.util.KeyguardUtil;
import com.google.android.gms.common.util.PriorityUtil;
import com.google.android.gms.common.util.StringUtil;
import com.google.android.gms.common.util.TimeUtil;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.log.Logger;

import java.util.concurrent.Executors;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.cache.CacheManager;

import unnamed.AdManager;

public class NotificationLogic implements ChargerMgr.Logic {
    static final Logger LOGGER = LoggerFactory.getLogger("NotificationLogic");

    /**
     * Timers are built on the main looper, so the poll task and the preloadAd it calls run on the
     * main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context context;

    /**
     * Non-null from a successful startPoll until the next stopPoll; startPoll assigns a new timer
     * without stopping whatever was here before.
     */
    HandlerTimer pollTimer;

    /**
     * Shared by every instance and single-threaded, so icon downloads run one at a time in the
     * order they were submitted.
     */
    private static final java.util.concurrent.ExecutorService ICON_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Receives the delete intent that postNotification attaches, reading back the chance, slot id
     * and config info that ConfigUtil.fillIntent stored in its extras.
     */
    final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("onReceive intent:" + intent);
            }

            if (intent != null) {
                String chance = ConfigUtil.getChance(intent.getExtras());
                String slotId = ConfigUtil.getSlotId(intent.getExtras());
                ConfigInfo configInfo = ConfigUtil.getConfigInfo(intent.getExtras());

                // A missing slot id skips the cache lookup, so nothing is removed but the cancel
                // is still reported.
                boolean result = slotId != null ? AdManager.getInstance().isCached(slotId) : false;

                if (result) {
                    // After removal the next preloadAd for this slot no longer takes the cached
                    // branch and goes through the checks and a fresh load.
                    AdManager.getInstance().removeCache(slotId);
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("AdCacheCancel slotId:" + slotId);
                    }
                }

                Analytics.reportNotificationCancel(chance, slotId, configInfo);
            }
        }
    };

    /**
     * The receiver is registered for the same action string that postNotification puts on its
     * delete intent; without this the cancel broadcast would reach nothing here.
     */
    public NotificationLogic(Context context) {
        this.context = context;
        AndroidUtil.registerReceiver(this.context, cancelReceiver,
                new IntentFilter("com.google.android.gms.charger.NOTIFICATION_CANCEL"));
    }

    /**
     * Refreshing the config starts and stops nothing; only onConfigUpdated can start polling from
     * a config change.
     */
    @Override
    public void onConfigRefreshed(Config config, ConfigInfo configInfo) {
    }

    @Override
    public void onConfigUpdated(Config config, ConfigInfo configInfo) {
        // Polling starts here only when the screen is on and unlocked, the same state in which
        // onCustomEvent (user present) starts it.
        if (AndroidUtil.isScreenOn(context) && !KeyguardUtil.isLocked(context) &&
                startPoll(config.getSlotId(), config, configInfo)) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("onInit start poll preload ad preloadAdInterval:"
                        + ConfigUtil.Notification.getPreloadAdInterval(configInfo));
            }
        }
    }

    /**
     * This logic takes no action on charger display or on the battery and power events below; each
     * of these handlers returns false straight away.
     */
    @Override
    public boolean onShowCharger(boolean open, Config config, ConfigInfo configInfo) {
        return false;
    }

    @Override
    public boolean onBatteryStatus(boolean open, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onBatteryLow(boolean open, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onBatteryHealthy(boolean open, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onPowerConnected(boolean open, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onPowerDisconnected(boolean open, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onPhoneState(boolean open, Config config, ConfigInfo configInfo, String state) {
        // An incoming or answered call closes the notification panel activity if it is open; the
        // state strings are the TelephonyManager extras.
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ||
                TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            BaseActivity.dismiss(NotificationPanelActivity.getCurrentInstance());
        }
        return false;
    }

    @Override
    public boolean onCustomEvent(boolean open, Config config, ConfigInfo configInfo) {
        // A null config gives a null slot id, which preloadAd rejects with a warning.
        String slotId = config != null ? config.getSlotId() : null;

        // Stopping first matters because startPoll overwrites pollTimer, and a timer still running
        // under the old reference could no longer be stopped.
        if (stopPoll()) {
            LOGGER.debug("onUserPresent stop poll preload ad");
        }

        // The optional immediate preload runs before the timer starts, so the first poll comes one
        // interval after this load attempt.
        if (ConfigUtil.Notification.isPreloadOnUserPresent(configInfo)) {
            preloadAd("user_present", slotId, config, configInfo);
        }

        // The slot id is passed in the parameter that startPoll names chance; the timer task
        // forwards it as preloadAd's slotId with the fixed chance "poll".
        if (startPoll(slotId, config, configInfo)) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("onUserPresent start poll preload ad preloadAdInterval:"
                        + ConfigUtil.Notification.getPreloadAdInterval(configInfo));
            }
        }

        return false;
    }

    @Override
    public boolean onScreenOff(boolean open, Config config, ConfigInfo configInfo) {
        // Polling stops while the screen is off and restarts in onCustomEvent (user present) or onConfigUpdated.
        if (stopPoll()) {
            LOGGER.debug("onScreenOff stop poll preload ad");
        }

        // Closing the panel on screen off is a config switch, applied after polling has already
        // stopped.
        if (ConfigUtil.Notification.isCloseOnScreenOff(configInfo)) {
            BaseActivity.dismiss(NotificationPanelActivity.getCurrentInstance());
        }

        return false;
    }

    @Override
    public boolean onScreenOn(boolean open, Config config, ConfigInfo configInfo) {
        String slotId = config != null ? config.getSlotId() : null;

        // This stops any poll left running, for example one started by onConfigUpdated.
        if (stopPoll()) {
            LOGGER.debug("onScreenOn stop poll preload ad");
        }

        // Polling is not restarted on screen on; it resumes in onCustomEvent (user present) once the device is
        // unlocked.
        if (ConfigUtil.Notification.isPreloadOnScreenOn(configInfo)) {
            preloadAd("screen_on", slotId, config, configInfo);
        }

        return false;
    }

    /**
     * Returns true only when polling is enabled in the config and the interval is greater than
     * zero; otherwise pollTimer is left as it was. With an interval of 0 nothing is scheduled and
     * both callers skip their debug log. The same interval value goes to the timer's constructor
     * and to start, and HandlerTimer is what interprets the task's false return.
     */
    boolean startPoll(final String chance, final Config config, final ConfigInfo configInfo) {
        if (ConfigUtil.Notification.isPreloadAdPollEnabled(configInfo)) {
            long preloadAdInterval = ConfigUtil.Notification.getPreloadAdInterval(configInfo);

            if (preloadAdInterval > 0) {
                pollTimer = new HandlerTimer(mainHandler, new HandlerTimer.Task() {
                    @Override
                    public boolean run() {
                        preloadAd("poll", chance, config, configInfo);
                        return false;
                    }
                }, preloadAdInterval);
                pollTimer.start(preloadAdInterval);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whether a timer was actually stopped; callers only use the result to decide whether
     * to log.
     */
    boolean stopPoll() {
        if (pollTimer == null) {
            return false;
        } else {
            pollTimer.stop();
            pollTimer = null;
            return true;
        }
    }

    /**
     * Runs the shared condition chain with a callback that logs and sends a preload-specific
     * analytics event for the first check that fails. Every callback returns false, so the result
     * is true only when all checks pass.
     */
    private boolean checkPreload(final String chance, final String slotId, final Config config, final ConfigInfo configInfo) {
        // The start event is sent before any check, so each one is followed either by exactly one
        // preload-fail event or by the preload start sent from preloadAd.
        Analytics.reportPreloadCheckStart(chance, slotId, configInfo);
        return checkAdConditions(context, config, configInfo, new CheckerCallback() {
            @Override
            public boolean onFunctionClosed(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkPreload false chance:" + chance + " functionOpen:" + false);
                }
                Analytics.reportPreloadCheckFailFuncClosed(chance, slotId, configInfo);
                return false;
            }

            @Override
            public boolean onNoConfig(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkPreload false chance:" + chance + " autoCleanConfig:" + null);
                }
                Analytics.reportPreloadCheckFailNoConfig(chance, slotId, configInfo);
                return false;
            }

            @Override
            public boolean onDailyLimitReached(Config config, ConfigInfo configInfo, int dailyCleanCountLimit, int dailyCleanCount) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkPreload false chance:" + chance + " dailyCleanCountLimit:" + dailyCleanCountLimit + " dailyCleanCount:" + dailyCleanCount);
                }
                Analytics.reportPreloadCheckFailCountLimit(chance, slotId, dailyCleanCount, configInfo);
                return false;
            }

            @Override
            public boolean onNotInPeriod(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkPreload false chance:" + chance + " timeInPeriod:" + false);
                }
                Analytics.reportPreloadCheckFailTimePeriodLimit(chance, slotId, configInfo);
                return false;
            }

            @Override
            public boolean onBlocked(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkPreload false chance:" + chance + " isBlocked:" + false);
                }
                Analytics.reportPreloadCheckFailLocationDisabled(chance, slotId, configInfo);
                return false;
            }

            @Override
            public boolean onNetworkUnavailable(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkPreload false chance:" + chance + " networkAvailable:" + false);
                }
                Analytics.reportPreloadCheckFailNoNetwork(chance, slotId, configInfo);
                return false;
            }
        });
    }

    /**
     * Takes one of two paths. If the slot already has a cached ad, it goes straight to
     * checkStartNotification. Otherwise it runs checkPreload and, when that passes, requests a
     * preload whose successful native load also ends in checkStartNotification.
     */
    private void preloadAd(final String chance, final String slotId, final Config config, final ConfigInfo configInfo) {
        // Guards both inputs that the later steps need: the slot id for the cache and load calls,
        // and the config for building the notification.
        if (config == null || StringUtil.isEmpty(slotId)) {
            LOGGER.warn("preloadAd without slotId chance:" + chance);
            return;
        }

        // The cached path skips checkPreload because checkStartNotification runs the same
        // checkAdConditions chain itself.
        if (AdManager.getInstance().isCached(slotId)) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("preloadAd ad cached chance:" + chance);
            }

            // The native data is looked up by the cache key AdManager derives from the context and
            // slot id; a null result means the cache reported a hit without data, so nothing is
            // shown.
            NativeAdData adData = CacheManager.getInstance().getNativeCache(AdManager.getInstance().getCacheKey(context, slotId));

            if (adData == null) {
                LOGGER.warn("preloadAd ad cached, but ad data is null");
            } else {
                checkStartNotification(chance, config, configInfo, adData);
            }
            return;
        }

        if (!checkPreload(chance, slotId, config, configInfo)) {
            return;
        }

        // Used only to log how long the load took in each callback.
        final long startTime = System.currentTimeMillis();

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("preloadAd start chance:" + chance + " slotId:" + slotId);
        }

        Analytics.reportAdPreloadStart(chance, slotId, configInfo);
        Ad ad = new Ad.Builder(context, slotId).isPreLoad(true).build();

        // Only a native load leads to a notification: an interstitial load or a failure is logged
        // and reported and then stops here.
        AdManager.getInstance().loadAd(context, ad, new OnAdLoadListener() {

            @Override
            public void onLoad(IAd ad) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("preloadAd onLoad chance:" + chance + " used:"
                            + (System.currentTimeMillis() - startTime)
                            + "ms cached:"
                            + AdManager.getInstance().isCached(slotId));
                }

                Analytics.reportAdPreloadLoaded(chance, slotId, configInfo);
                // checkStartNotification reruns every condition at load time and also needs
                // isCached to be true for the slot, so a loaded ad is shown only if it has reached
                // the cache by then.
                checkStartNotification(chance, config, configInfo, ad.getNativeAd());
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("preloadAd onLoadInterstitialAd chance:" + chance + " used:"
                            + (System.currentTimeMillis() - startTime)
                            + "ms");
                }
                Analytics.reportAdPreloadInterstitialLoaded(chance, slotId, configInfo);
            }

            @Override
            public void onLoadFailed(AdError error) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("preloadAd onLoadFailed chance:" + chance + " used:"
                            + (System.currentTimeMillis() - startTime) + "ms");
                }

                Analytics.reportAdPreloadFailed(chance, slotId, configInfo);
            }
        });
    }

    /**
     * Returns true as soon as the task is queued, before the icon is fetched or anything is
     * posted. An exception while posting is caught and logged inside the task and never reaches
     * the caller.
     */
    public boolean showNotification(final String chance, final String slotId, final Config config, final ConfigInfo configInfo, final NativeAdData adData) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("showNotification start chance:" + chance);
        }

        // The icon download runs on a shared single-thread executor so it stays off the main thread.
        // onPostExecute then builds the notification on the main thread.
        new AsyncTask<NativeAdData, Object, Bitmap>() {
            @Override
            protected Bitmap doInBackground(NativeAdData... args) {
                Bitmap bitmap = null;

                // Without ad data the bitmap stays null and no download is attempted.
                if (args.length > 0 && args[0] != null) {
                    final String iconUrl = args[0].getIconImageUrl();

                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("showNotification loadIcon iconUrl:" + iconUrl);
                    }

                    // The icon is downloaded into the icon cache directory, and the returned value
                    // is decoded as an image file.
                    bitmap = ImageUtil.decodeFile(Charger.downloadIcon(context,
                            Charger.getIconCacheDir(context).getAbsolutePath(),
                            iconUrl));
                }

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                showBitmap(bitmap);
            }

            // The show is recorded only after postNotification returns without throwing, so a
            // failed post does not count toward the daily limit or reset the show interval.
            protected void showBitmap(Bitmap bitmap) {
                try {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("showNotification show bitmap:" + bitmap +
                                " title:" + adData.getTitle() +
                                " subtitle:" + adData.getSubtitle() +
                                " cta:" + adData.getCallToActionText());
                    }

                    postNotification(context, chance, slotId, config, configInfo,
                            adData.getTitle(),
                            adData.getSubtitle(),
                            adData.getCallToActionText(),
                            ConfigUtil.Notification.getSmallIcon(config), bitmap);

                    recordNotificationShown(context);

                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("showNotification show finish");
                    }

                } catch (Exception e) {
                    LOGGER.debug("showNotification", e);
                }
            }
        }.executeOnExecutor(ICON_EXECUTOR, adData);

        return true;
    }

    /**
     * Builds an auto-cancelling notification whose body is a custom RemoteViews layout filled with
     * the ad's icon, title, subtitle and call-to-action text. Tapping it opens
     * NotificationPanelActivity and dismissing it sends the cancel broadcast, and both intents
     * carry the same extras.
     */
    public static void postNotification(Context context,
                                        String chance,
                                        String slotId,
                                        Config config,
                                        ConfigInfo configInfo,
                                        String title,
                                        String subtitle,
                                        String cta,
                                        int iconRes,
                                        Bitmap bitmap) {
        android.support.v4.app.NotificationCompat.Builder mBuilder =
                new android.support.v4.app.NotificationCompat.Builder(context)
                        .setSmallIcon(iconRes > 0 ? iconRes : AndroidUtil.getAppIconResId(context))
                        .setAutoCancel(true);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.chargersdk_layout_notification_ad);
        // The bitmap can be null when there was no ad data or the icon could not be decoded.
        remoteViews.setImageViewBitmap(R.id.chargersdk_icon, bitmap);
        remoteViews.setTextViewText(R.id.chargersdk_txt_title, title);
        remoteViews.setTextViewText(R.id.chargersdk_txt_subtitle, subtitle);
        remoteViews.setTextViewText(R.id.chargersdk_btn, cta);

        mBuilder.setContent(remoteViews);

        Intent intent = new Intent(context, NotificationPanelActivity.class);
        // The panel activity receives the chance, slot id and config through the extras that
        // fillIntent writes.
        ConfigUtil.fillIntent(intent, chance, slotId, config, configInfo, null);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping always delivers the extras of the latest post.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        Intent cancelIntent = new Intent("com.google.android.gms.charger.NOTIFICATION_CANCEL");
        ConfigUtil.fillIntent(cancelIntent, chance, slotId, config, configInfo, null);
        // The action matches the filter registered in the constructor, and FLAG_UPDATE_CURRENT
        // again keeps one broadcast PendingIntent with the latest extras.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setDeleteIntent(cancelPendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the fixed layout resource id, so each new post replaces the
        // previous ad notification instead of adding another one.
        manager.notify(R.layout.chargersdk_layout_notification_ad, mBuilder.build());
    }

    /**
     * Runs the checks in a fixed order: function switch, notification config present, daily limit,
     * time period, blocked, network. The first failing check calls its callback method and returns
     * that method's value, or false when the callback is null. The result is true only when every
     * check passes.
     */
    public static boolean checkAdConditions(final Context context, final Config config, final ConfigInfo configInfo, final CheckerCallback callback) {
        if (!ConfigUtil.Notification.isFunctionOpen(configInfo)) {
            return callback == null ? false : callback.onFunctionClosed(config, configInfo);
        }

        // Once past this point configInfo is non-null, and the later checks rely on that.
        if (configInfo == null || !configInfo.hasNotificationConfig()) {
            return callback == null ? false : callback.onNoConfig(config, configInfo);
        }

        // The count is the number of shows recorded today. With a limit of 3 and a count of 3 the
        // check fails, and a limit of 0 fails even when nothing has been shown.
        final int dailyCleanCountLimit = ConfigUtil.Notification.getDailyShowLimit(configInfo);
        final int dailyCleanCount = getDailyShowCount(context);

        if (dailyCleanCount >= dailyCleanCountLimit) {
            return callback == null ? false : callback.onDailyLimitReached(config, configInfo, dailyCleanCountLimit, dailyCleanCount);
        }

        // The configured period is tested against the current wall-clock time.
        final boolean periodChecked = ConfigUtil.isTimeInPeriod(System.currentTimeMillis(), ConfigUtil.Notification.getTimePeriod(configInfo));

        if (!periodChecked) {
            return callback == null ? false : callback.onNotInPeriod(config, configInfo);
        }

        final boolean blockedChecked = CommonSdk.isBlocked(context);

        if (blockedChecked) {
            return callback == null ? false : callback.onBlocked(config, configInfo);
        }

        final boolean networkChecked = AndroidUtil.isNetworkAvailable(context);

        if (!networkChecked) {
            return callback == null ? false : callback.onNetworkUnavailable(config, configInfo);
        }

        return true;
    }

    /**
     * Has one method per failing check in checkAdConditions. Whatever the method returns becomes
     * checkAdConditions' result, so an implementation that returns true would let that single
     * failed check count as a pass.
     */
    public interface CheckerCallback {
        public boolean onFunctionClosed(Config config, ConfigInfo configInfo);

        public boolean onNoConfig(Config config, ConfigInfo configInfo);

        public boolean onDailyLimitReached(Config config, ConfigInfo configInfo, int dailyCleanCountLimit, int dailyCleanCount);

        public boolean onNotInPeriod(Config config, ConfigInfo configInfo);

        public boolean onBlocked(Config config, ConfigInfo configInfo);

        public boolean onNetworkUnavailable(Config config, ConfigInfo configInfo);
    }

    /**
     * This is the last gate before display. It fails if a call is active or checkAdConditions
     * fails, if the show interval has not passed, if the priority lookup names another package, if
     * the slot has no cached ad, or if the config does not allow showing over the current
     * foreground. Each failure is logged and reported. Otherwise it returns showNotification's
     * result.
     */
    public boolean checkStartNotification(final String chance, final Config config, final ConfigInfo configInfo, final NativeAdData adData) {
        // The slot id is taken from config, not passed in, so the cache check below uses the same
        // slot that preloadAd loaded for.
        final String slotId = config != null ? config.getSlotId() : null;

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("checkStartNotification start chance:" + chance +
                    " config:" + ThriftUtil.toLogString(config) +
                    " configInfo:" + ThriftUtil.toLogString(configInfo));
        }

        Analytics.reportNotificationCheckStart(chance, configInfo);

        // Only the idle call state passes; ringing or off-hook stops here before any other check
        // or analytics beyond the start event.
        final boolean isCallIdle = AndroidUtil.getCallState(context) == TelephonyManager.CALL_STATE_IDLE;

        if (!isCallIdle) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("checkStartNotification false chance:" + chance + " isCallIdle:" + isCallIdle);
            }
            Analytics.reportNotificationCheckFailCalling(chance, configInfo);
            return false;
        }

        final boolean checked = checkAdConditions(context, config, configInfo, new CheckerCallback() {
            @Override
            public boolean onFunctionClosed(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkStartNotification false chance:" + chance + " functionOpen:" + false);
                }
                Analytics.reportNotificationCheckFailFuncClosed(chance, configInfo);
                return false;
            }

            @Override
            public boolean onNoConfig(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkStartNotification false chance:" + chance + " notificationConfig:" + null);
                }
                Analytics.reportNotificationCheckFailNoConfig(chance, configInfo);
                return false;
            }

            @Override
            public boolean onDailyLimitReached(Config config, ConfigInfo configInfo, int dailyCleanCountLimit, int dailyCleanCount) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkStartNotification false chance:" + chance + " dailyCleanCountLimit:" + dailyCleanCountLimit + " dailyCleanCount:" + dailyCleanCount);
                }

                Analytics.reportNotificationCheckFailCountLimit(chance, dailyCleanCount, dailyCleanCountLimit, configInfo);

                return false;
            }

            @Override
            public boolean onNotInPeriod(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkStartNotification false chance:" + chance + " timeInPeriod:" + false);
                }

                Analytics.reportNotificationCheckFailTimePeriodLimit(chance, configInfo);
                return false;
            }

            @Override
            public boolean onBlocked(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkStartNotification false chance:" + chance + " isBlocked:" + false);
                }
                Analytics.reportNotificationCheckFailLocationDisabled(chance, configInfo);

                return false;
            }

            @Override
            public boolean onNetworkUnavailable(Config config, ConfigInfo configInfo) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("checkStartNotification false chance:" + chance + " networkAvailable:" + false);
                }

                Analytics.reportNotificationCheckFailNoNetwork(chance, configInfo);
                return false;
            }
        });

        // Every callback above returns false, so a true result here also guarantees configInfo is
        // non-null for getPriorityConfig below.
        if (!checked) {
            return false;
        }

        final long timeInterval = ConfigUtil.Notification.getShowInterval(configInfo);
        final long now = System.currentTimeMillis();
        final long lastTimeShowNotification = getLastShowTime(context);

        // Both times are in milliseconds. With an interval of 3600000 and a last show 600000 ms
        // ago, 600000 < 3600000 fails; a last show time of 0, meaning never shown, always passes
        // for any realistic interval.
        final boolean isTimeIntervalExpired = now - lastTimeShowNotification >= timeInterval;

        if (!isTimeIntervalExpired) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("checkStartNotification false chance:" + chance + " notificationTimeInterval:" + timeInterval + " current:" + now + " lastTimeShowNotification:" + lastTimeShowNotification);
            }

            Analytics.reportNotificationCheckFailIntervalLimit(chance, now - lastTimeShowNotification, timeInterval, configInfo);
            return false;
        }

        String priorRunningPackageName = PriorityUtil.getPriorRunningPackageName(context, configInfo.getPriorityConfig());
        // Continues only when the priority lookup returns this app's own package name; any other
        // name, including null, fails the check.
        boolean topRunningApp = context.getPackageName().equals(priorRunningPackageName);

        if (!topRunningApp) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("checkStartNotification false chance:" + chance + " priorRunningPackageName:" + priorRunningPackageName);
            }

            Analytics.reportNotificationCheckFailPriorPkg(priorRunningPackageName, chance, configInfo);
            return false;
        }

        // A freshly loaded ad passes only if AdManager has already cached it under this slot.
        boolean adCached = AdManager.getInstance().isCached(slotId);

        if (!adCached) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("checkStartNotification false chance:" + chance + " adCached:" + adCached);
            }

            Analytics.reportNotificationCheckFailNoAdCached(chance, slotId, configInfo);
            return false;
        }

        String homePkg = AndroidUtil.getTopRunningPackage(context);

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("checkStartNotification topRunningPkg pkg:" + homePkg);
        }

        // An empty top package is treated as the launcher being on top, so the home setting
        // decides.
        boolean homeOnTop = StringUtil.isEmpty(homePkg) ? true : AndroidUtil.getLauncherPackages(context).contains(homePkg);

        // the config decides separately whether to show over the launcher or over another app
        boolean homeOnTopChecked = (homeOnTop ? ConfigUtil.Notification.isShowOnHome(configInfo) : ConfigUtil.Notification.isShowOnApp(configInfo));

        if (!homeOnTopChecked) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("checkStartNotification false homeOnTop:" + homeOnTop);
            }
            Analytics.reportNotificationCheckFailNotAppOrHome(chance, homePkg, configInfo);
            return false;
        }

        return showNotification(chance, slotId, config, configInfo, adData);
    }

    /**
     * All show bookkeeping is kept in one private preferences file shared by the reads and the
     * write below.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("charger_status", Context.MODE_PRIVATE);
    }

    /**
     * Defaults to 0 when nothing has been recorded, which makes the interval check pass on the
     * first show.
     */
    private static long getLastShowTime(Context context) {
        return getPrefs(context).getLong("last_time_show_notification", 0);
    }

    /**
     * The stored count is valid only for the stored date. On a new day this returns 0 without
     * writing anything; the reset is written by recordNotificationShown.
     */
    private static int getDailyShowCount(Context context) {
        String date = TimeUtil.getTodayDate();
        SharedPreferences prefs = getPrefs(context);

        if (date.equals(prefs.getString("daily_show_notification_date", null))) {
            return prefs.getInt("daily_show_notification_count", 0);
        } else {
            return 0;
        }
    }

    /**
     * Updates the last show time and today's count and returns the new count. If the stored date
     * is today with a count of 2, it writes 3. If the stored date is yesterday with a count of 5,
     * it writes today's date and a count of 1.
     */
    public static int recordNotificationShown(Context context) {
        int dailyShowCount = 1;
        String date = TimeUtil.getTodayDate();
        SharedPreferences prefs = getPrefs(context);
        boolean isSameDay = date.equals(prefs.getString("daily_show_notification_date", null));

        SharedPreferences.Editor edit = prefs.edit();

        edit.putLong("last_time_show_notification", System.currentTimeMillis());

        if (isSameDay) {
            dailyShowCount = prefs.getInt("daily_show_notification_count", 0) + 1;
            edit.putInt("daily_show_notification_count", dailyShowCount);
        } else {
            edit.putString("daily_show_notification_date", date);
            edit.putInt("daily_show_notification_count", dailyShowCount);
        }

        // apply writes to disk asynchronously, but the in-memory preferences are updated at once,
        // so the next getDailyShowCount and getLastShowTime already see these values.
        edit.apply();
        return dailyShowCount;
    }
}
