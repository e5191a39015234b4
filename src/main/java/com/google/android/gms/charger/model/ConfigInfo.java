package com.google.android.gms.charger.model;

import com.google.android.gms.common.thrift.TStructBase;

import java.util.List;

/**
 * The remote side of the configuration: one section per function (charger screen, news locker,
 * fan menu, defender screen, ad notification, call screen) and the priority list of the host
 * apps that carry this SDK. A missing section reads as its defaults (ConfigUtil).
 */
public class ConfigInfo extends TStructBase {
    private static final int FILE_VERSION = 0, CHARGER = 1, LOCKER = 2, FAN = 3, DEFENDER = 4, NOTIFICATION = 5,
            CALL = 6, PRIORITY = 7;

    public ConfigInfo() {
        super(Field.string(1, "file_version"),
                Field.struct(2, "charger", ChargerConfig.class),
                Field.struct(3, "locker", LockerConfig.class),
                Field.struct(4, "fan", FanConfig.class),
                Field.struct(5, "defender", DefenderConfig.class),
                Field.struct(6, "notification", NotificationConfig.class),
                Field.struct(7, "call", CallConfig.class),
                Field.strings(8, "priority"));
    }

    public String getFileVersion() {
        return getString(FILE_VERSION);
    }

    public ChargerConfig getChargerConfig() {
        return (ChargerConfig) get(CHARGER);
    }

    public LockerConfig getLockerConfig() {
        return (LockerConfig) get(LOCKER);
    }

    public FanConfig getFanConfig() {
        return (FanConfig) get(FAN);
    }

    public boolean isSetDefenderConfig() {
        return isSet(DEFENDER);
    }

    public DefenderConfig getDefenderConfig() {
        return (DefenderConfig) get(DEFENDER);
    }

    public boolean hasNotificationConfig() {
        return isSet(NOTIFICATION);
    }

    public NotificationConfig getNotificationConfig() {
        return (NotificationConfig) get(NOTIFICATION);
    }

    public CallConfig getCallConfig() {
        return (CallConfig) get(CALL);
    }

    /**
     * Packages of the apps that carry this SDK, highest priority first: of those installed, only
     * the first shows the SDK's screens.
     */
    public List<String> getPriorityConfig() {
        return getStrings(PRIORITY);
    }

    /**
     * Gives every missing section its defaults. The SDK runs on these until a config info with
     * the sections arrives (the core keeps the one it has; this build fetches none).
     */
    public ConfigInfo fillDefaults() {
        if (!isSet(CHARGER)) set(CHARGER, new ChargerConfig());
        if (!isSet(LOCKER)) set(LOCKER, new LockerConfig());
        if (!isSet(FAN)) set(FAN, new FanConfig());
        if (!isSet(DEFENDER)) set(DEFENDER, new DefenderConfig());
        if (!isSet(NOTIFICATION)) set(NOTIFICATION, new NotificationConfig());
        if (!isSet(CALL)) set(CALL, new CallConfig());
        return this;
    }

    public static class ChargerConfig extends TStructBase {
        public ChargerConfig() {
            super(Field.string(1, "background"),
                    Field.bool(2, "dismiss_keyguard", true),
                    Field.bool(3, "window_view_enabled", false),
                    Field.i64(4, "wake_up_interval", 0L),
                    Field.i64(5, "wake_up_duration", 0L));
        }

        public String getBackground() {
            return getString(0);
        }

        public boolean isDismissKeyguard() {
            return getBool(1);
        }

        public boolean isWindowViewEnabled() {
            return getBool(2);
        }

        public long getWakeUpInterval() {
            return getLong(3);
        }

        public long getWakeUpDuration() {
            return getLong(4);
        }
    }

    public static class LockerConfig extends TStructBase {
        public LockerConfig() {
            super(Field.bool(1, "app_icon_enabled", false),
                    Field.bool(2, "app_title_enabled", false),
                    Field.string(3, "app_title"),
                    Field.i32(4, "ad_position", 1),
                    Field.i32(5, "ad_interval", 3),
                    Field.i64(6, "ad_preload_interval", 10 * 60 * 1000L),
                    Field.i64(7, "ad_show_interval", 60 * 1000L),
                    Field.i64(8, "ad_load_interval", 5 * 60 * 1000L));
        }

        public boolean isAppIconEnabled() {
            return getBool(0);
        }

        public boolean isAppTitleEnabled() {
            return getBool(1);
        }

        public String getAppTitle() {
            return getString(2);
        }

        public int getAdPosition() {
            return getInt(3);
        }

        public int getAdInterval() {
            return getInt(4);
        }

        public long getAdPreloadInterval() {
            return getLong(5);
        }

        public long getAdShowInterval() {
            return getLong(6);
        }

        public long getAdLoadInterval() {
            return getLong(7);
        }
    }

    public static class FanConfig extends TStructBase {
        public FanConfig() {
            super(Field.bool(1, "function_open", true));
        }

        public boolean isFunctionOpen() {
            return getBool(0);
        }
    }

    public static class DefenderConfig extends TStructBase {
        public DefenderConfig() {
            super(Field.bool(1, "function_open", true),
                    Field.bool(2, "preload_on_screen_off", true),
                    Field.bool(3, "poll_preload", false),
                    Field.i64(4, "preload_ad_interval", 10 * 60 * 1000L),
                    Field.i32(5, "daily_show_limit", 3),
                    Field.string(6, "time_period"),
                    Field.i64(7, "show_interval", 60 * 60 * 1000L));
        }

        public boolean isFunctionOpen() {
            return getBool(0);
        }

        public boolean isPreloadOnScreenOff() {
            return getBool(1);
        }

        public boolean isPollPreload() {
            return getBool(2);
        }

        public long getPreloadAdInterval() {
            return getLong(3);
        }

        public int getDailyShowLimit() {
            return getInt(4);
        }

        public String getTimePeriod() {
            return getString(5);
        }

        public long getShowInterval() {
            return getLong(6);
        }
    }

    public static class NotificationConfig extends TStructBase {
        public NotificationConfig() {
            super(Field.bool(1, "function_open", true),
                    Field.i32(2, "daily_show_limit", 3),
                    Field.string(3, "time_period"),
                    Field.i64(4, "show_interval", 60 * 60 * 1000L),
                    Field.i64(5, "preload_ad_interval", 10 * 60 * 1000L),
                    Field.bool(6, "preload_ad_poll", false),
                    Field.bool(7, "preload_on_user_present", true),
                    Field.bool(8, "preload_on_screen_on", true),
                    Field.bool(9, "close_on_screen_off", false),
                    Field.bool(10, "show_on_home", true),
                    Field.bool(11, "show_on_app", false),
                    Field.string(12, "background"),
                    Field.i64(13, "wake_up_once", 0L),
                    Field.bool(14, "trigger_on_back", false));
        }

        public boolean isFunctionOpen() {
            return getBool(0);
        }

        public int getDailyShowLimit() {
            return getInt(1);
        }

        public String getTimePeriod() {
            return getString(2);
        }

        public long getShowInterval() {
            return getLong(3);
        }

        public long getPreloadAdInterval() {
            return getLong(4);
        }

        public boolean isPreloadAdPoll() {
            return getBool(5);
        }

        public boolean isPreloadOnUserPresent() {
            return getBool(6);
        }

        public boolean isPreloadOnScreenOn() {
            return getBool(7);
        }

        public boolean isCloseOnScreenOff() {
            return getBool(8);
        }

        public boolean isShowOnHome() {
            return getBool(9);
        }

        public boolean isShowOnApp() {
            return getBool(10);
        }

        public String getBackground() {
            return getString(11);
        }

        public long getWakeUpOnce() {
            return getLong(12);
        }

        public boolean isTriggerOnBack() {
            return getBool(13);
        }
    }

    public static class CallConfig extends TStructBase {
        public CallConfig() {
            super(Field.bool(1, "function_open", true),
                    Field.bool(2, "preload_enabled", true),
                    Field.i32(3, "preload_interval", 10 * 60 * 1000),
                    Field.bool(4, "auto_close", true),
                    Field.i32(5, "auto_close_delay", 3000));
        }

        public boolean isFunctionOpen() {
            return getBool(0);
        }

        public boolean isPreloadEnabled() {
            return getBool(1);
        }

        public int getPreloadInterval() {
            return getInt(2);
        }

        public boolean isAutoClose() {
            return getBool(3);
        }

        public int getAutoCloseDelay() {
            return getInt(4);
        }
    }
}
