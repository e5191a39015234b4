package com.google.android.gms.defender;

import com.google.android.gms.defender.model.Config;
import com.google.android.gms.defender.model.ConfigInfo;

/**
 * Reads the config items with their defaults.
 */
public class ConfigUtil {

    /** The version of the config info, sent with the analytics events. */
    public static String getFileVersion(ConfigInfo configInfo) {
        return configInfo != null ? configInfo.getFileVersion() : null;
    }

    /** The SDK switch (default: off). */
    public static boolean isEnabled(Config config) {
        return config != null && config.getEnabledState() == 1;
    }

    public static boolean isPowerLimitEnabled(Config config) {
        return config != null && config.isPowerLimitEnable();
    }

    /** The battery level (%) of the power limit (default: 20). */
    public static int getPowerLimitThreshold(Config config) {
        return config != null ? config.getPowerLimitThreshold() : new Config().getPowerLimitThreshold();
    }

    public static int clampPercent(int percent) {
        if (percent < 10) {
            percent = 10;
        }
        if (percent > 90) {
            percent = 90;
        }
        return percent;
    }
}
