package com.google.android.gms.charger;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.common.thrift.ThriftUtil;

import java.util.Calendar;

/**
 * Reads the config items with their defaults, and carries chance, slot id, config, config info
 * and an extra string in the screens' intents and fragment arguments.
 */
public class ConfigUtil {
    static final String EXTRA_CHANCE = "chance";
    static final String EXTRA_SLOT_ID = "slot_id";
    static final String EXTRA_CONFIG = "config";
    static final String EXTRA_CONFIG_INFO = "config_info";
    static final String EXTRA_EXTRA = "extra";
    static final String EXTRA_FLAG = "flag";

    public static void fillIntent(Intent intent, String chance, String slotId, Config config, ConfigInfo configInfo, String extra) {
        Bundle bundle = new Bundle();
        fillBundle(bundle, chance, slotId, config, configInfo, extra);
        intent.putExtras(bundle);
    }

    public static void fillBundle(Bundle bundle, String chance, String slotId, Config config, ConfigInfo configInfo, String extra) {
        bundle.putString(EXTRA_CHANCE, chance);
        bundle.putString(EXTRA_SLOT_ID, slotId);
        ThriftUtil.putExtra(bundle, EXTRA_CONFIG, config);
        ThriftUtil.putExtra(bundle, EXTRA_CONFIG_INFO, configInfo);
        bundle.putString(EXTRA_EXTRA, extra);
    }

    /** What made the screen show (e.g. "power_connected"); logged and reported with it. */
    public static String getChance(Bundle bundle) {
        return bundle != null ? bundle.getString(EXTRA_CHANCE) : null;
    }

    public static String getSlotId(Bundle bundle) {
        return bundle != null ? bundle.getString(EXTRA_SLOT_ID) : null;
    }

    public static Config getConfig(Bundle bundle) {
        return ThriftUtil.getExtra(bundle, EXTRA_CONFIG, Config.class);
    }

    public static ConfigInfo getConfigInfo(Bundle bundle) {
        return ThriftUtil.getExtra(bundle, EXTRA_CONFIG_INFO, ConfigInfo.class);
    }

    public static String getExtra(Bundle bundle) {
        return bundle != null ? bundle.getString(EXTRA_EXTRA) : null;
    }

    public static boolean isFlagged(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_FLAG, false);
    }

    public static void setFlagged(Bundle bundle) {
        bundle.putBoolean(EXTRA_FLAG, true);
    }

    /**
     * True when period is empty or time's clock time lies in it. period is "HH:mm-HH:mm" in local
     * time; an end before the start runs over midnight ("22:00-06:00"). A period that does not
     * parse does not restrict.
     */
    public static boolean isTimeInPeriod(long time, String period) {
        if (period == null || period.trim().length() == 0) {
            return true;
        }
        String[] parts = period.trim().split("-");
        if (parts.length != 2) {
            return true;
        }
        int start = minutesOfDay(parts[0]);
        int end = minutesOfDay(parts[1]);
        if (start < 0 || end < 0) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return start <= end ? now >= start && now < end : now >= start || now < end;
    }

    private static int minutesOfDay(String text) {
        String[] hm = text.trim().split(":");
        try {
            int hour = Integer.parseInt(hm[0].trim());
            int minute = hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0;
            return hour >= 0 && hour <= 24 && minute >= 0 && minute < 60 ? hour * 60 + minute : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The version of the config info, sent with the analytics events. */
    public static String getFileVersion(ConfigInfo configInfo) {
        return configInfo != null ? configInfo.getFileVersion() : null;
    }

    public static class Charger {
        static ConfigInfo.ChargerConfig of(ConfigInfo configInfo) {
            ConfigInfo.ChargerConfig section = configInfo != null ? configInfo.getChargerConfig() : null;
            return section != null ? section : new ConfigInfo.ChargerConfig();
        }

        public static boolean isEnabled(Config config) {
            return config != null && config.isChargerEnabled();
        }

        public static String getBackground(ConfigInfo configInfo) {
            return of(configInfo).getBackground();
        }

        public static boolean isDismissKeyguard(ConfigInfo configInfo) {
            return of(configInfo).isDismissKeyguard();
        }

        public static boolean isWindowViewEnabled(ConfigInfo configInfo) {
            return of(configInfo).isWindowViewEnabled();
        }

        public static long getWakeUpInterval(ConfigInfo configInfo) {
            return of(configInfo).getWakeUpInterval();
        }

        public static long getWakeUpDuration(ConfigInfo configInfo) {
            return of(configInfo).getWakeUpDuration();
        }
    }

    public static class Locker {
        static ConfigInfo.LockerConfig of(ConfigInfo configInfo) {
            ConfigInfo.LockerConfig section = configInfo != null ? configInfo.getLockerConfig() : null;
            return section != null ? section : new ConfigInfo.LockerConfig();
        }

        public static boolean isEnabled(Config config) {
            return config != null && config.getLockerState() == 1;
        }

        public static boolean isAppIconEnabled(ConfigInfo configInfo) {
            return of(configInfo).isAppIconEnabled();
        }

        public static boolean isAppTitleEnabled(ConfigInfo configInfo) {
            return of(configInfo).isAppTitleEnabled();
        }

        public static String getAppTitle(ConfigInfo configInfo) {
            return of(configInfo).getAppTitle();
        }

        /** Index of the first ad page in the news carousel. */
        public static int getAdPosition(ConfigInfo configInfo) {
            return of(configInfo).getAdPosition();
        }

        /** News pages between two ad pages. */
        public static int getAdInterval(ConfigInfo configInfo) {
            return of(configInfo).getAdInterval();
        }

        public static long getAdPreloadInterval(ConfigInfo configInfo) {
            return of(configInfo).getAdPreloadInterval();
        }

        public static long getAdShowInterval(ConfigInfo configInfo) {
            return of(configInfo).getAdShowInterval();
        }

        public static long getAdLoadInterval(ConfigInfo configInfo) {
            return of(configInfo).getAdLoadInterval();
        }

        public static int getAppIconResId(Config config) {
            return config != null ? config.getAppIconResId() : 0;
        }

        public static int getAppTitleResId(Config config) {
            return config != null ? config.getAppTitleResId() : 0;
        }
    }

    public static class Fan {
        public static boolean isEnabled(Config config) {
            return config != null && config.isFanEnabled();
        }

        public static String getSlotId(Config config) {
            return config != null ? config.getFanAdUnitId() : null;
        }

        public static boolean isFunctionOpen(ConfigInfo configInfo) {
            ConfigInfo.FanConfig section = configInfo != null ? configInfo.getFanConfig() : null;
            return section == null || section.isFunctionOpen();
        }
    }

    public static class Defender {
        static ConfigInfo.DefenderConfig of(ConfigInfo configInfo) {
            ConfigInfo.DefenderConfig section = configInfo != null ? configInfo.getDefenderConfig() : null;
            return section != null ? section : new ConfigInfo.DefenderConfig();
        }

        public static boolean isFunctionOpen(ConfigInfo configInfo) {
            return of(configInfo).isFunctionOpen();
        }

        public static boolean isPreloadOnScreenOff(ConfigInfo configInfo) {
            return of(configInfo).isPreloadOnScreenOff();
        }

        public static boolean isPollPreloadEnabled(ConfigInfo configInfo) {
            return of(configInfo).isPollPreload();
        }

        public static long getPreloadAdInterval(ConfigInfo configInfo) {
            return of(configInfo).getPreloadAdInterval();
        }

        public static int getDailyShowLimit(ConfigInfo configInfo) {
            return of(configInfo).getDailyShowLimit();
        }

        public static String getTimePeriod(ConfigInfo configInfo) {
            return of(configInfo).getTimePeriod();
        }

        public static long getShowInterval(ConfigInfo configInfo) {
            return of(configInfo).getShowInterval();
        }
    }

    public static class Notification {
        static ConfigInfo.NotificationConfig of(ConfigInfo configInfo) {
            ConfigInfo.NotificationConfig section = configInfo != null ? configInfo.getNotificationConfig() : null;
            return section != null ? section : new ConfigInfo.NotificationConfig();
        }

        public static boolean isFunctionOpen(ConfigInfo configInfo) {
            return of(configInfo).isFunctionOpen();
        }

        public static int getDailyShowLimit(ConfigInfo configInfo) {
            return of(configInfo).getDailyShowLimit();
        }

        public static String getTimePeriod(ConfigInfo configInfo) {
            return of(configInfo).getTimePeriod();
        }

        public static long getShowInterval(ConfigInfo configInfo) {
            return of(configInfo).getShowInterval();
        }

        public static long getPreloadAdInterval(ConfigInfo configInfo) {
            return of(configInfo).getPreloadAdInterval();
        }

        public static boolean isPreloadAdPollEnabled(ConfigInfo configInfo) {
            return of(configInfo).isPreloadAdPoll();
        }

        public static boolean isPreloadOnUserPresent(ConfigInfo configInfo) {
            return of(configInfo).isPreloadOnUserPresent();
        }

        public static boolean isPreloadOnScreenOn(ConfigInfo configInfo) {
            return of(configInfo).isPreloadOnScreenOn();
        }

        public static boolean isCloseOnScreenOff(ConfigInfo configInfo) {
            return of(configInfo).isCloseOnScreenOff();
        }

        public static boolean isShowOnHome(ConfigInfo configInfo) {
            return of(configInfo).isShowOnHome();
        }

        public static boolean isShowOnApp(ConfigInfo configInfo) {
            return of(configInfo).isShowOnApp();
        }

        public static String getBackground(ConfigInfo configInfo) {
            return of(configInfo).getBackground();
        }

        /** How long the panel keeps the screen lit once it shows (ms, 0: not at all). */
        public static long getWakeUpOnce(ConfigInfo configInfo) {
            return of(configInfo).getWakeUpOnce();
        }

        public static boolean shouldTriggerOnBack(ConfigInfo configInfo) {
            return of(configInfo).isTriggerOnBack();
        }

        public static int getSmallIcon(Config config) {
            return config != null ? config.getSmallIconResId() : 0;
        }
    }

    public static class Call {
        static ConfigInfo.CallConfig of(ConfigInfo configInfo) {
            ConfigInfo.CallConfig section = configInfo != null ? configInfo.getCallConfig() : null;
            return section != null ? section : new ConfigInfo.CallConfig();
        }

        public static String getSlotId(Config config) {
            return config != null ? config.getSlotId() : null;
        }

        public static boolean isPreloadEnabled(ConfigInfo configInfo) {
            return of(configInfo).isPreloadEnabled();
        }

        public static int getPreloadInterval(ConfigInfo configInfo) {
            return of(configInfo).getPreloadInterval();
        }

        public static boolean isFunctionOpen(ConfigInfo configInfo) {
            return of(configInfo).isFunctionOpen();
        }

        public static boolean isAutoClose(ConfigInfo configInfo) {
            return of(configInfo).isAutoClose();
        }

        public static int getAutoCloseDelay(ConfigInfo configInfo) {
            return of(configInfo).getAutoCloseDelay();
        }
    }
}
