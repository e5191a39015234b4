/*
 * Holds the SDK's process-wide state: the application context, a cached Config and ConfigInfo, and
 * the analytics provider handed to Analytics. init runs first. It stores the application context,
 * installs the provider, registers a receiver for CONFIG_UPDATED broadcasts, and passes a fresh
 * Config with app id, key and ad ids to Defender.startInit. Each setter changes the cached Config
 * in place and hands it, with appContext, to a matching Defender update call, so the setters need
 * init to have set appContext first. Getters read the cached Config through ConfigUtil, and the
 * receiver swaps in whatever Config or ConfigInfo a broadcast carries.
 */
package com.google.android.gms.defender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.defender.analytics.Analytics;
import com.google.android.gms.defender.model.Config;
import com.google.android.gms.defender.model.ConfigInfo;
import com.google.android.gms.defender.util.log.LoggerFactory;

public class DefenderSdk {
    static final Logger logger = LoggerFactory.getLogger("DefenderSdk");

    /**
     * Application context kept for the process lifetime; it is null until init assigns it.
     */
    static Context appContext;

    /**
     * Starts as an empty Config so getters have an object to read before any broadcast arrives;
     * updateConfig replaces the whole object rather than merging into it.
     */
    static Config config = new Config();

    static ConfigInfo configInfo = new ConfigInfo();

    public static interface AnalyticsProvider {
        public void onEvent(String category, String action, String label);

        public void onDetailedEvent(String category, String action, String label, String value, String extra, String eid);
    }

    public static void setLoggingEnabled(boolean enabled) {
        LoggerFactory.setVerbose(enabled);
        LoggerFactory.setDebug(enabled);
    }

    /**
     * Each argument replaces its cached counterpart only when non-null, so a broadcast carrying
     * just one of the two extras leaves the other cached value as it was.
     */
    private static void updateConfig(Config cfg, ConfigInfo cfgInfo) {
        if (cfg!=null) {
            config = cfg;
        }
        if (cfgInfo!=null) {
            configInfo = cfgInfo;
        }
    }

    // Keeps the cached config in sync with CONFIG_UPDATED broadcasts.
    static final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (logger.isDebugEnabled()) {
                logger.debug("onReceive intent:" + intent);
            }
            // A null intent yields a null action, which the equals check below rejects without a
            // NullPointerException.
            String action = intent!=null ? intent.getAction() : null;
            if ("com.google.android.gms.defender.CONFIG_UPDATED".equals(action)) {
                // Either extra may be absent and come back null; updateConfig then keeps the
                // current cached value for it.
                Config cfg = Defender.getExtra(intent, "config", Config.class);
                ConfigInfo cfgInfo = Defender.getExtra(intent, "config_info", ConfigInfo.class);

                updateConfig(cfg, cfgInfo);

                if (logger.isDebugEnabled()) {
                    // Logs the received extras, which may be null, not the resulting cached
                    // objects.
                    logger.debug("onReceive config:" + ThriftUtil.toDebugString(cfg) + " configInfo:" + ThriftUtil.toDebugString(cfgInfo));
                }
            }
        }
    };

    public static void init(Context context, String appId, String apiKey, AnalyticsProvider analyticsProvider) {
        // Storing the application context keeps this static field from holding on to a short-lived
        // component such as an Activity.
        appContext = context.getApplicationContext();

        Analytics.setProvider(analyticsProvider);

        // Registration comes before startInit, so a CONFIG_UPDATED broadcast sent while
        // initialization is running is already received.
        AndroidUtil.registerReceiver(appContext, configReceiver, new IntentFilter("com.google.android.gms.defender.CONFIG_UPDATED"));

        // This local shadows the static field: the cached config is not touched here and changes
        // only when a broadcast delivers a new one.
        Config config = new Config();
        config.setAppId(appId);
        config.setApiKey(apiKey);
        config.setAdPlacementId("3300");
        config.setPrimaryAdUnitId("00401");
        config.setSecondaryAdUnitId("00402");

        Defender.startInit(appContext, config);
    }

    public static void setEnabledState(final boolean enabled) {
        Config cfg = DefenderSdk.config;
        // Mutates the cached object directly, so isEnabled reflects the change at once, before any
        // broadcast comes back; true is stored as 1 and false as 0.
        cfg.setEnabledState(enabled ? 1 : 0);
        Defender.startUpdateConfigUseRealUserPresent(appContext, cfg);
    }

    public static boolean isEnabled() {
        return ConfigUtil.isEnabled(config);
    }

    public static void setAdvancedEnabled(final boolean enabled) {
        Config cfg = DefenderSdk.config;
        cfg.setPowerLimitEnable(enabled);
        Defender.startUpdateConfigPowerLimitEnable(appContext, cfg);
    }

    public static boolean isAdvancedEnabled() {
        return ConfigUtil.isPowerLimitEnabled(config);
    }

    public static void setAutoShowEnabled(boolean enabled) {
        Config cfg = DefenderSdk.config;
        cfg.setPowerLimitThresholdEnable(enabled);
        Defender.startUpdateConfigPowerLimitThresholdEnable(appContext, cfg);
    }

    public static int getPowerLimitThreshold() {
        return ConfigUtil.getPowerLimitThreshold(config);
    }

    public static void setPowerLimitThreshold(int threshold) {
        // The threshold is clamped before it is stored, so the cached Config and the update call
        // both see the same clamped value.
        threshold = ConfigUtil.clampPercent(threshold);
        Config cfg = DefenderSdk.config;
        cfg.setPowerLimitThreshold(threshold);
        Defender.startUpdateConfigPowerLimitThreshold(appContext, cfg);
    }

    public static String getSettingsAction(Context context) {
        // For example, package "com.example.app" gives the action
        // "com.example.app.DEFENDER_SETTINGS".
        return context.getPackageName() + ".DEFENDER_SETTINGS";
    }

    public static void openSettings(Context context) {
        String packageName = context.getPackageName();

        // Both broadcasts are limited to the caller's own package by setPackage; the second action
        // is the package name with the suffix appended directly.
        context.sendBroadcast(new Intent(getSettingsAction(context)).setPackage(packageName));

        context.sendBroadcast(new Intent(packageName + "open_defender_settings").setPackage(packageName));
    }
}
