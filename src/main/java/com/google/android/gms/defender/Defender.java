package com.google.android.gms.defender;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.ConfigStore;
import com.google.android.gms.defender.analytics.Analytics;
import com.google.android.gms.defender.model.Config;
import com.google.android.gms.defender.model.ConfigInfo;

/**
 * The defender SDK's core: keeps the config (the user's switches and threshold) across starts and
 * hands it to DefenderSdk in CONFIG_UPDATED after each change.
 */
public class Defender {
    static final String ACTION_CONFIG_UPDATED = "com.google.android.gms.defender.CONFIG_UPDATED";
    private static final String PREFS = "defendersdk_core";

    private static Config config = new Config();
    private static ConfigInfo configInfo = new ConfigInfo();

    public static <T extends TBase> T getExtra(Intent intent, String key, Class<T> type) {
        return ThriftUtil.getExtra(intent, key, type);
    }

    public static synchronized void startInit(Context context, Config newConfig) {
        Config saved = ConfigStore.load(context, PREFS, "config", Config.class);
        if (saved != null) {
            if (saved.isSetEnabledState()) {
                newConfig.setEnabledState(saved.getEnabledState());
                newConfig.setInitEnabled(saved.getEnabledState() == 1);
            }
            if (saved.isSetPowerLimitEnable()) {
                newConfig.setPowerLimitEnable(saved.isPowerLimitEnable());
            }
            if (saved.isSetPowerLimitThresholdEnable()) {
                newConfig.setPowerLimitThresholdEnable(saved.isPowerLimitThresholdEnable());
            }
            if (saved.isSetPowerLimitThreshold()) {
                newConfig.setPowerLimitThreshold(saved.getPowerLimitThreshold());
            }
        }
        ConfigInfo savedInfo = ConfigStore.load(context, PREFS, "config_info", ConfigInfo.class);
        if (savedInfo != null) {
            configInfo = savedInfo;
        }
        config = newConfig;
        Analytics.logInit(config);
        saveAndPublish(context);
    }

    /** The SDK switch. */
    public static synchronized void startUpdateConfigUseRealUserPresent(Context context, Config changed) {
        config.setEnabledState(changed.getEnabledState());
        Analytics.logEnforcePowerLimitEnable(changed.getEnabledState(), configInfo);
        saveAndPublish(context);
    }

    public static synchronized void startUpdateConfigPowerLimitEnable(Context context, Config changed) {
        config.setPowerLimitEnable(changed.isPowerLimitEnable());
        Analytics.logUserChangePowerLimitEnable(changed.isPowerLimitEnable(), configInfo);
        saveAndPublish(context);
    }

    public static synchronized void startUpdateConfigPowerLimitThresholdEnable(Context context, Config changed) {
        config.setPowerLimitThresholdEnable(changed.isPowerLimitThresholdEnable());
        Analytics.logUserChangePowerLimitThresholdEnable(changed.isPowerLimitThresholdEnable(), configInfo);
        saveAndPublish(context);
    }

    public static synchronized void startUpdateConfigPowerLimitThreshold(Context context, Config changed) {
        config.setPowerLimitThreshold(changed.getPowerLimitThreshold());
        Analytics.logUserSetPowerLimitThreshold(changed.getPowerLimitThreshold(), configInfo);
        saveAndPublish(context);
    }

    private static void saveAndPublish(Context context) {
        ConfigStore.save(context, PREFS, "config", config);
        ConfigStore.save(context, PREFS, "config_info", configInfo);
        ConfigStore.publish(context, ACTION_CONFIG_UPDATED, config, configInfo);
    }
}
