/*
 * Public entry point for the cleaner feature, holding its state in static fields. init saves the
 * application context and installs the analytics provider. It then registers a receiver for
 * config-updated broadcasts and hands Cleaner.init a Config carrying the license, partner, product
 * and slot ids. The receiver replaces config and configInfo from intent extras. The setters change
 * config in place and push the whole object through Cleaner.update*, and the getters read through
 * ConfigUtil. The setters pass appContext, which only init assigns, so init must come first.
 */
package com.google.android.gms.cleaner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.cleaner.analytics.Analytics;
import com.google.android.gms.cleaner.model.Config;
import com.google.android.gms.cleaner.model.ConfigInfo;
import com.google.android.gms.cleaner.setting.CleanSettingActivity;
import com.google.android.gms.cleaner.util.log.LoggerFactory;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.log.Logger;

public class CleanerSdk {
    public static interface AnalyticsProvider {
        public void reportEvent(String category, String action, String label);

        public void reportEventWithParams(final String category, final String action, final String label,
                                          final String value, final String extra, final String id);
    }

    static final Logger logger = LoggerFactory.getLogger("CleanerSdk");
    /**
     * Holds the application context rather than the caller's, so no Activity is kept alive by this
     * static field.
     */
    static Context appContext;

    /**
     * Replaced wholesale when a config broadcast arrives, so changes made through the setters are
     * overwritten by the next broadcast that carries a config.
     */
    static Config config = new Config();
    static ConfigInfo configInfo = new ConfigInfo();

    /**
     * Extras may be absent; updateConfig ignores null values, so a broadcast carrying only one of
     * the two objects leaves the other as it was.
     */
    static final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (logger.isDebugEnabled()) {
                logger.debug("onReceive intent:" + intent);
            }

            // A null intent yields a null action, which fails the equals check, so such calls do
            // nothing beyond the debug log.
            final String action = intent != null ? intent.getAction() : null;
            if ("com.google.android.gms.cleaner.CONFIG_UPDATED".equals(action)) {
                final Config newConfig = Cleaner.getExtra(intent, "config", Config.class);
                final ConfigInfo newConfigInfo = Cleaner.getExtra(intent, "config_info", ConfigInfo.class);

                // use new config
                updateConfig(newConfig, newConfigInfo);
                if (logger.isDebugEnabled()) {
                    logger.debug("onReceive config:" + ThriftUtil.toDebugString(newConfig) + " configInfo:" + ThriftUtil.toDebugString(newConfigInfo));
                }
            }
        }
    };

    /**
     * Turn on/off log.
     */
    public static void setDebug(boolean debug) {
        // One flag drives both debug and verbose levels, so they are always switched on or off
        // together.
        LoggerFactory.setDebugEnabled(debug);
        LoggerFactory.setVerboseEnabled(debug);
    }

    /**
     * Each argument is applied independently, so a null config can still be paired with a new
     * configInfo.
     */
    private static void updateConfig(Config newConfig, ConfigInfo newConfigInfo) {
        if (newConfig != null) {
            config = newConfig;
        }
        if (newConfigInfo != null) {
            // Keep the old value if configInfo is null.
            CleanerSdk.configInfo = newConfigInfo;
        }
    }

    public static void init(Context context, String licenseKey, final String partnerId, AnalyticsProvider analyticsProvider) {
        appContext = context.getApplicationContext();

        Analytics.setProvider(analyticsProvider);

        // The filter matches only the action the receiver tests, and registration uses the
        // application context stored just above.
        AndroidUtil.registerReceiver(appContext, configReceiver, new IntentFilter("com.google.android.gms.cleaner.CONFIG_UPDATED"));

        // Builds a fresh Config for Cleaner.init; the static config field is not assigned here and
        // stays as it was.
        final Config newConfig = new Config();
        newConfig.setLicenseKey(licenseKey);
        newConfig.setPartnerId(partnerId);
        newConfig.setProductId("3100");
        newConfig.setFirstSlotId("00201");
        newConfig.setSecondSlotId("00202");
        newConfig.setThirdSlotId("00203");

        Cleaner.init(appContext, newConfig);
    }

    /**
     * Use this interface to switch on/off the sdk for user.
     */
    public static void setEnabled(boolean enable) {
        // Maps the boolean to 1 or 0 in the shared config, then sends the whole config, not just
        // this field.
        CleanerSdk.config.setEnabledState(enable ? 1 : 0);
        Cleaner.updateEnabled(appContext, CleanerSdk.config);
    }

    /**
     * Return true if the feature is enabled, otherwise false.
     */
    public static boolean isEnabled() {
        // False when config is null or its switch state is anything other than 1.
        return ConfigUtil.isSwitchOn(config);
    }

    /**
     * Use this interface to switch on/off auto-clean for user.
     */
    public static void setAutoClean(boolean autoClean) {
        CleanerSdk.config.setAutoClean(autoClean);
        Cleaner.updateAutoClean(appContext, CleanerSdk.config);
    }

    /**
     * The method returns the current threshold to trigger auto-cleaning.
     */
    public static int getThreshold() {
        // Uses the threshold from config when one is set; otherwise it falls back to the trigger
        // percent in configInfo, or 70 when configInfo or its settings are null.
        return ConfigUtil.resolveThreshold(config, configInfo);
    }

    /**
     * The method sets the threshold to trigger auto-cleaning (10 <= the threshold <= 90).
     */
    public static void setThreshold(int threshold) {
        // Values outside 10–90 are pinned to the nearest bound, e.g. 5 becomes 10 and 95 becomes
        // 90.
        threshold = ConfigUtil.clampPercent(threshold);

        CleanerSdk.config.setThreshold(threshold);

        Cleaner.updateThreshold(appContext, CleanerSdk.config);
    }

    /**
     * Start to work.
     */
    public static void start(Context context) {
        Cleaner.start(context.getApplicationContext());
    }

    /**
     * Launch the setting activity (or activities).
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(context, CleanSettingActivity.class);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so it
        // is added only in that case.
        if (!(context instanceof Activity)) {// not an activity context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
