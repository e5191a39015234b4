package com.google.android.gms.charger.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.ui.BaseActivity;
import com.google.android.gms.charger.ui.DefenderActivity;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.CommonSdk;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.HandlerTimer;
import com.google.android.gms.common.util.PriorityUtil;
import com.google.android.gms.common.util.StringUtil;
import com.google.android.gms.common.util.TimeUtil;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.log.Logger;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

import unnamed.AdManager;

public class DefenderLogic
        implements ChargerMgr.Logic {

    static final Logger logger = LoggerFactory.getLogger("DefenderLogic");
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context context;

    HandlerTimer pollTimer;

    public DefenderLogic(Context context) {
        this.context = context;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("charger_status", Context.MODE_PRIVATE);
    }

    @Override
    public void onConfigUpdated(Config config, ConfigInfo configInfo) {
    }

    @Override
    public boolean onScreenOff(boolean applyed, Config config, ConfigInfo configInfo) {
        BaseActivity.dismiss(DefenderActivity.getCurrentInstance());
        if (!applyed) {
            if (stopPolling()) {
                logger.debug("onScreenOff stop poll preload ad");
            }
            final String slotId = config != null ? config.getSlotId() : null;
            if (ConfigUtil.Defender.isPreloadOnScreenOff(configInfo)) {
                preloadAd("screen_off", slotId, config, configInfo);
            }
            if (ConfigUtil.Defender.isPollPreloadEnabled(configInfo)) {
                final long preloadAdInterval = ConfigUtil.Defender.getPreloadAdInterval(configInfo);
                if (preloadAdInterval > 0) {
                    pollTimer = new HandlerTimer(mainHandler, new HandlerTimer.Task() {
                        @Override
                        public boolean run() {
                            preloadAd("poll", slotId, config, configInfo);
                            return false;
                        }
                    }, preloadAdInterval);
                    pollTimer.start(preloadAdInterval);
                    if (logger.isDebugEnabled()) {
                        logger.debug(
                                "onScreenOff start poll preload ad preloadAdInterval:" + preloadAdInterval
                        );
                    }
                }
            }
        }
        return false;
    }

    boolean stopPolling() {
        if (pollTimer == null) {
            return false;
        }
        pollTimer.stop();
        pollTimer = null;
        return true;
    }

    @Override
    public boolean onScreenOn(boolean applyed, Config config, ConfigInfo configInfo) {
        if (stopPolling()) {
            logger.debug("onScreenOn stop poll preload ad");
        }
        return false;
    }

    @Override
    public boolean onCustomEvent(boolean applyed, Config config, ConfigInfo configInfo) {
        if (stopPolling()) {
            logger.debug("onUserPresent stop poll preload ad");
        }
        return false;
    }

    @Override
    public boolean onPhoneState(boolean applyed, Config config, ConfigInfo configInfo, String state) {
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) || TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            BaseActivity.dismiss(DefenderActivity.getCurrentInstance());
        }
        return false;
    }

    @Override
    public boolean onBatteryStatus(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onBatteryLow(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onBatteryHealthy(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onPowerConnected(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onPowerDisconnected(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onShowCharger(boolean applyed, Config config, ConfigInfo configInfo) {
        return false;
    }

    @Override
    public void onConfigRefreshed(Config config, ConfigInfo configInfo) {

    }

    private boolean checkPreload(final String chance, final String slotId, final Config config, final ConfigInfo configInfo) {
        Analytics.reportPreloadCheckStart(chance, slotId, configInfo);

        return checkShowCondition(context, config, configInfo, new CheckerCallback() {
            @Override
            public boolean onFunctionClosed(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkPreload false chance:" + chance
                                    + " functionOpen:" + result
                    );
                }
                Analytics.reportPreloadCheckFailFuncClosed(chance, slotId, configInfo);
                return result;
            }

            @Override
            public boolean onConfigMissing(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkPreload false chance:" + chance
                                    + " autoCleanConfig:" + null
                    );
                }

                Analytics.reportPreloadCheckFailNoConfig(chance, slotId, configInfo);

                return result;
            }

            @Override
            public boolean onDailyLimitReached(Config config, ConfigInfo configInfo, int dailyCleanCountLimit, int dailyCleanCount) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkPreload false chance:" + chance
                                    + " dailyCleanCountLimit:" + dailyCleanCountLimit
                                    + " dailyCleanCount:" + dailyCleanCount
                    );
                }

                Analytics.reportPreloadCheckFailCountLimit(chance, slotId, dailyCleanCount, configInfo);

                return result;
            }

            @Override
            public boolean onOutsidePeriod(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkPreload false chance:" + chance
                                    + " timeInPeriod:" + result
                    );
                }

                Analytics.reportPreloadCheckFailTimePeriodLimit(chance, slotId, configInfo);
                return result;
            }

            @Override
            public boolean onBlocked(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkPreload false chance:" + chance
                                    + " isBlocked:" + result
                    );
                }
                Analytics.reportPreloadCheckFailLocationDisabled(chance, slotId, configInfo);
                return result;
            }

            @Override
            public boolean onNetworkUnavailable(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkPreload false chance:" + chance
                                    + " networkAvailable:" + result
                    );
                }
                Analytics.reportPreloadCheckFailNoNetwork(chance, slotId, configInfo);
                return result;
            }
        });
    }

    private void preloadAd(final String chance, final String slotId, final Config config, final ConfigInfo configInfo) {
        if (config == null || StringUtil.isEmpty(slotId)) {
            logger.warn("preloadAd without slotId chance:" + chance);
            return;
        }
        if (AdManager.getInstance().isCached(slotId)) {
            if (logger.isDebugEnabled()) {
                logger.debug("preloadAd ad cached chance:" + chance);
            }
            Analytics.reportPreloadCheckNoop(chance, slotId, configInfo);
            checkStartDefender("ad_cached", config.getSlotId(), config, configInfo);
            return;
        }
        if (checkPreload(chance, slotId, config, configInfo)) {
            final long startTime = System.currentTimeMillis();
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "preloadAd start chance:" + chance
                                + " slotId:" + slotId
                );
            }
            Analytics.reportAdPreloadStart(chance, slotId, configInfo);
            Ad ad = new Ad.Builder(context, slotId)
                    .isPreLoad(true)
                    .build();
            AdManager.getInstance().loadAd(context, ad, new OnAdLoadListener() {
                public void onLoad(IAd iAd) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(
                                "preloadAd onLoad chance:" + chance
                                        + " used:" + (System.currentTimeMillis() - startTime) + "ms"
                                        + " cached:" + AdManager.getInstance().isCached(slotId)
                        );
                    }
                    Analytics.reportAdPreloadLoaded(chance, slotId, configInfo);
                    checkStartDefender("ad_load", config.getSlotId(), config, configInfo);
                }

                public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(
                                "preloadAd onLoadInterstitialAd chance:" + chance
                                        + " used:" + (System.currentTimeMillis() - startTime) + "ms"
                        );
                    }
                    Analytics.reportAdPreloadInterstitialLoaded(chance, slotId, configInfo);
                }

                public void onLoadFailed(AdError adError) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(
                                "preloadAd onLoadFailed chance:" + chance
                                        + " used:" + (System.currentTimeMillis() - startTime) + "ms"
                        );
                    }
                    Analytics.reportAdPreloadFailed(chance, slotId, configInfo);
                }
            });
        }
    }

    public boolean showDefender(String chance, String slotId, Config config, ConfigInfo configInfo) {
        if (logger.isDebugEnabled()) {
            logger.debug("showDefender start chance:" + chance);
        }
        DefenderActivity.start(context, chance, slotId, config, configInfo);
        return true;
    }

    public static boolean checkShowCondition(Context context, Config config, ConfigInfo configInfo, CheckerCallback callback) {
        boolean result;
        if (!ConfigUtil.Defender.isFunctionOpen(configInfo)) {
            return callback == null ? false : callback.onFunctionClosed(config, configInfo);
        }
        if (configInfo == null || !configInfo.isSetDefenderConfig()) {
            result = callback == null ? false : callback.onConfigMissing(config, configInfo);
            return result;
        }
        int dailyCount = ConfigUtil.Defender.getDailyShowLimit(configInfo);
        int showCount = DefenderLogic.getDailyShowCount(context);
        if (showCount >= dailyCount) {
            result = callback == null ? false : callback.onDailyLimitReached(config, configInfo, dailyCount, showCount);
            return result;
        }
        if (!ConfigUtil.isTimeInPeriod(System.currentTimeMillis(), ConfigUtil.Defender.getTimePeriod(configInfo))) {
            result = callback == null ? false : callback.onOutsidePeriod(config, configInfo);
            return result;
        }
        if (CommonSdk.isBlocked(context)) {
            result = callback == null ? false : callback.onBlocked(config, configInfo);
            return result;
        }
        if (!AndroidUtil.isNetworkAvailable(context)) {
            result = callback == null ? false : callback.onNetworkUnavailable(config, configInfo);
            return result;
        }
        result = true;
        return result;
    }

    public boolean checkStartDefender(final String chance, final String slotId, final Config config, final ConfigInfo configInfo) {
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "checkStartDefender start"
                            + " chance:" + chance
                            + " config:" + ThriftUtil.toDebugString(config)
                            + " configInfo:" + ThriftUtil.toDebugString(configInfo)
            );
        }
        Analytics.reportDefenderCheckStart(chance, configInfo);

        int callState = AndroidUtil.getCallState(context);
        boolean isCallIdle = callState == TelephonyManager.CALL_STATE_IDLE;
        if (!isCallIdle) {
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "checkStartDefender false"
                                + " chance:" + chance
                                + " isCallIdle:" + isCallIdle
                );
            }
            Analytics.reportDefenderCheckFailCalling(chance, configInfo);
            return false;
        }

        boolean isScreenOn = AndroidUtil.isScreenOn(context);
        if (isScreenOn) {
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "checkStartDefender false"
                                + " chance:" + chance
                                + " isScreenOn:" + isScreenOn
                );
            }
            Analytics.reportDefenderCheckFailScreenOn(chance, configInfo);
            return false;
        }

        final boolean result = checkShowCondition(context, config, configInfo, new CheckerCallback() {
            @Override
            public boolean onFunctionClosed(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkStartDefender false"
                                    + " chance:" + chance
                                    + " functionOpen:" + result
                    );
                }
                Analytics.reportDefenderCheckFailFuncClosed(chance, configInfo);
                return result;
            }

            @Override
            public boolean onConfigMissing(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkStartDefender false"
                                    + " chance:" + chance
                                    + " defenderConfig:" + null
                    );
                }
                Analytics.reportDefenderCheckFailNoConfig(chance, configInfo);
                return result;
            }

            @Override
            public boolean onDailyLimitReached(Config config, ConfigInfo configInfo, int dailyCleanCountLimit, int dailyCleanCount) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkStartDefender false"
                                    + " chance:" + chance
                                    + " dailyCleanCountLimit:" + dailyCleanCountLimit
                                    + " dailyCleanCount:" + dailyCleanCount
                    );
                }
                Analytics.reportDefenderCheckFailCountLimit(chance, dailyCleanCount, dailyCleanCountLimit, configInfo);
                return result;
            }

            @Override
            public boolean onOutsidePeriod(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkStartDefender false"
                                    + " chance:" + chance
                                    + " timeInPeriod:" + result
                    );
                }
                Analytics.reportDefenderCheckFailTimePeriodLimit(chance, configInfo);
                return result;
            }

            @Override
            public boolean onBlocked(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkStartDefender false"
                                    + " chance:" + chance
                                    + " isBlocked:" + result
                    );
                }
                Analytics.reportDefenderCheckFailLocationDisabled(chance, configInfo);
                return result;
            }

            @Override
            public boolean onNetworkUnavailable(Config config, ConfigInfo configInfo) {
                final boolean result = false;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "checkStartDefender false"
                                    + " chance:" + chance
                                    + " networkAvailable:" + result
                    );
                }
                Analytics.reportDefenderCheckFailNoNetwork(chance, configInfo);
                return result;
            }
        });
        if (!result) {
            return false;
        }

        long defenderTimeInterval = ConfigUtil.Defender.getShowInterval(configInfo);
        long current = System.currentTimeMillis();
        long lastTimeShowDefender = DefenderLogic.getLastShowTime(context);
        if (current - lastTimeShowDefender < defenderTimeInterval) {
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "checkStartDefender false"
                                + " chance:" + chance
                                + " defenderTimeInterval:" + defenderTimeInterval
                                + " current:" + current
                                + " lastTimeShowDefender:" + lastTimeShowDefender
                );
            }
            Analytics.reportDefenderCheckFailIntervalLimit(chance, current - lastTimeShowDefender, defenderTimeInterval, configInfo);
            return false;
        }

        String priorPkgName = PriorityUtil.getPriorRunningPackageName(context, configInfo.getPriorityConfig());
        if (!context.getPackageName().equals(priorPkgName)) {
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "checkStartDefender false"
                                + " chance:" + chance
                                + " priorRunningPackageName:" + priorPkgName
                );
            }

            Analytics.reportDefenderCheckFailPriorPkg(priorPkgName, chance, configInfo);
            return false;
        }

        boolean adCached = AdManager.getInstance().isCached(slotId);
        if (!adCached) {
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "checkStartDefender false"
                                + " chance:" + chance
                                + " adCached:" + adCached
                );
            }
            Analytics.reportDefenderCheckFailNoAdCached(chance, slotId, configInfo);
            return false;
        }

        return showDefender(chance, slotId, config, configInfo);
    }

    private static long getLastShowTime(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getLong("last_time_show_defender", 0);
    }

    private static int getDailyShowCount(Context context) {
        String nowDate = TimeUtil.getTodayDate();
        SharedPreferences preferences = getPreferences(context);
        if (nowDate.equals(preferences.getString("daily_show_defender_date", null))) {
            return preferences.getInt("daily_show_defender_count", 0);
        }
        return 0;
    }

    public static int recordShowDefender(Context context) {
        String nowDate = TimeUtil.getTodayDate();
        SharedPreferences preferences = getPreferences(context);
        boolean isToday = nowDate.equals(preferences.getString("daily_show_defender_date", null));
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_time_show_defender", System.currentTimeMillis());
        int count = 1;
        if (isToday) {
            count = preferences.getInt("daily_show_defender_count", 0);
            count += 1;
            editor.putInt("daily_show_defender_count", count);
        } else {
            editor.putString("daily_show_defender_date", nowDate);
            editor.putInt("daily_show_defender_count", 1);
        }
        editor.apply();
        return count;
    }


    public interface CheckerCallback {
        boolean onFunctionClosed(Config config, ConfigInfo configInfo);

        boolean onConfigMissing(Config config, ConfigInfo configInfo);

        boolean onDailyLimitReached(Config config, ConfigInfo configInfo, int dailyCleanCountLimit, int dailyCleanCount);

        boolean onOutsidePeriod(Config config, ConfigInfo configInfo);

        boolean onBlocked(Config config, ConfigInfo configInfo);

        boolean onNetworkUnavailable(Config config, ConfigInfo configInfo);
    }
}
