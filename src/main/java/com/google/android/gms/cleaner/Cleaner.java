package com.google.android.gms.cleaner;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.google.android.gms.cleaner.analytics.Analytics;
import com.google.android.gms.cleaner.model.Config;
import com.google.android.gms.cleaner.model.ConfigInfo;
import com.google.android.gms.cleaner.util.log.LoggerFactory;
import com.google.android.gms.common.CommonSdk;
import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.ConfigStore;
import com.google.android.gms.common.util.TimeUtil;
import com.google.android.gms.common.util.log.Logger;

import java.util.List;

import mobi.fast.booster.R;

/**
 * The cleaner SDK's core: keeps the config (the user's switches and threshold) across starts,
 * hands it to CleanerSdk in CONFIG_UPDATED, and runs the auto clean: when the screen goes off
 * (idle) or the user unlocks, and the switches, the config's interval and daily count, the call
 * state and the location allow it, it closes the background apps once memory use has reached the
 * threshold.
 */
public class Cleaner {
    static final Logger logger = LoggerFactory.getLogger("Cleaner");

    static final String ACTION_CONFIG_UPDATED = "com.google.android.gms.cleaner.CONFIG_UPDATED";
    private static final String PREFS = "cleanersdk_core";

    private static Config config = new Config();
    private static ConfigInfo configInfo = new ConfigInfo();
    static BroadcastReceiver screenReceiver;

    public static <T extends TBase> T getExtra(Intent intent, String key, Class<T> type) {
        return ThriftUtil.getExtra(intent, key, type);
    }

    /** The config as the core holds it (the settings screen reads the switches from it). */
    public static synchronized Config getConfig() {
        return config;
    }

    public static synchronized void init(Context context, Config newConfig) {
        Config saved = ConfigStore.load(context, PREFS, "config", Config.class);
        if (saved != null) {
            if (saved.isSetSwitchState()) {
                newConfig.setEnabledState(saved.getSwitchState());
                newConfig.setInitEnabled(saved.getSwitchState() == 1);
            }
            if (saved.isSetAutoRun()) {
                newConfig.setAutoClean(saved.isAutoRun());
            }
            if (saved.isSetThreshold()) {
                newConfig.setThreshold(saved.getThreshold());
            }
        }
        ConfigInfo savedInfo = ConfigStore.load(context, PREFS, "config_info", ConfigInfo.class);
        if (savedInfo != null) {
            configInfo = savedInfo;
        }
        config = newConfig;
        Analytics.reportInit(config);
        saveAndPublish(context);
    }

    public static synchronized void updateEnabled(Context context, Config changed) {
        config.setEnabledState(changed.getSwitchState());
        saveAndPublish(context);
    }

    public static synchronized void updateAutoClean(Context context, Config changed) {
        config.setAutoClean(changed.isAutoRun());
        Analytics.reportUserChangeAutoClean(changed.isAutoRun(), configInfo);
        saveAndPublish(context);
    }

    public static synchronized void updateThreshold(Context context, Config changed) {
        config.setThreshold(changed.getThreshold());
        Analytics.reportUserSetMemoryThreshold(changed.getThreshold(), configInfo);
        saveAndPublish(context);
    }

    private static void saveAndPublish(Context context) {
        ConfigStore.save(context, PREFS, "config", config);
        ConfigStore.save(context, PREFS, "config_info", configInfo);
        ConfigStore.publish(context, ACTION_CONFIG_UPDATED, config, configInfo);
    }

    /**
     * Starts the auto clean (once per process).
     */
    public static synchronized void start(Context context) {
        if (screenReceiver != null) {
            return;
        }
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    Analytics.reportOnScreenOff(configInfo);
                    checkAutoClean(context, false);
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    Analytics.reportOnUserPresent(configInfo);
                    checkAutoClean(context, true);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        AndroidUtil.registerReceiver(context, screenReceiver, filter);
    }

    /**
     * Runs the auto clean when everything allows it; returns whether it ran. With showResult, a
     * toast tells how many apps were closed (when the config allows pop-ups).
     */
    static boolean checkAutoClean(final Context context, final boolean showResult) {
        final Config config;
        final ConfigInfo configInfo;
        synchronized (Cleaner.class) {
            config = Cleaner.config;
            configInfo = Cleaner.configInfo;
        }
        Analytics.reportAutoCleanCheckStart(configInfo);
        if (!ConfigUtil.isSwitchOn(config) || !ConfigUtil.isScanEnabled(configInfo)) {
            Analytics.reportAutoCleanCheckFailFuncClosed(configInfo);
            return false;
        }
        if (!ConfigUtil.isAutoRunEnabled(config)) {
            Analytics.reportAutoCleanCheckFailAutoCleanClosed(false, false, configInfo);
            return false;
        }
        if (AndroidUtil.getCallState(context) != TelephonyManager.CALL_STATE_IDLE) {
            Analytics.reportAutoCleanCheckFailCalling(configInfo);
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong("last_auto_clean_time", 0);
        long interval = ConfigUtil.getCheckIntervalMillis(configInfo);
        if (now - last < interval) {
            Analytics.reportAutoCleanCheckFailIntervalLimit(last, interval, configInfo);
            return false;
        }
        String today = TimeUtil.getTodayDate();
        int count = today.equals(prefs.getString("daily_auto_clean_date", null)) ? prefs.getInt("daily_auto_clean_count", 0) : 0;
        int maxCount = ConfigUtil.getMaxCount(configInfo);
        if (maxCount > 0 && count >= maxCount) {
            Analytics.reportAutoCleanCheckFailCountLimit(count, maxCount, configInfo);
            return false;
        }
        if (CommonSdk.isBlocked(context)) {
            Analytics.reportAutoCleanCheckFailLocationDisabled(configInfo);
            return false;
        }
        int used = getMemoryUsedPercent(context);
        int threshold = ConfigUtil.resolveThreshold(config, configInfo);
        if (used < threshold) {
            Analytics.reportAutoCleanCheckFailMemoryNotLow(100 - used, threshold, configInfo);
            return false;
        }
        prefs.edit().putLong("last_auto_clean_time", now)
                .putString("daily_auto_clean_date", today)
                .putInt("daily_auto_clean_count", count + 1)
                .apply();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int closed = closeBackgroundApps(context, ConfigUtil.getWhiteList(configInfo));
                if (logger.isDebugEnabled()) logger.debug("auto clean closed:" + closed);
                Analytics.reportAutoCleanShowSuccess(false, 0, configInfo);
                if (showResult && ConfigUtil.isPopupEnabled(configInfo) && !ConfigUtil.isSilentMode(configInfo)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.cleanersdk_auto_clean_done, closed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, "cleanersdk-clean").start();
        return true;
    }

    static int getMemoryUsedPercent(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem > 0 ? (int) (100 - info.availMem * 100 / info.totalMem) : 0;
    }

    /**
     * Closes the background processes of the installed apps other than the system's, this app
     * and the white list; returns how many apps it asked to close.
     */
    static int closeBackgroundApps(Context context, List<String> whiteList) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int closed = 0;
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.packageName.equals(context.getPackageName())
                    || whiteList != null && whiteList.contains(app.packageName)) {
                continue;
            }
            try {
                manager.killBackgroundProcesses(app.packageName);
                closed++;
            } catch (Exception e) {
                if (logger.isDebugEnabled()) logger.debug("close " + app.packageName, e);
            }
        }
        return closed;
    }
}
