package com.google.android.gms.cleaner.model;

import com.google.android.gms.common.thrift.TStructBase;

import java.util.List;

/**
 * The remote side of the configuration: the SDK key, the version of the config and the settings
 * of the clean functions (ConfigUtil reads them with their defaults).
 */
public class ConfigInfo extends TStructBase {

    public ConfigInfo() {
        super(Field.string(1, "sdk_key"),
                Field.string(2, "file_version"),
                Field.struct(3, "settings", Settings.class));
    }

    public String getSdkKey() {
        return getString(0);
    }

    public String getFileVersion() {
        return getString(1);
    }

    public Settings getSettings() {
        return (Settings) get(2);
    }

    public static class Settings extends TStructBase {
        public Settings() {
            super(Field.bool(1, "scan_enabled", true),
                    Field.bool(2, "widget_enabled", false),
                    Field.i32(3, "trigger_percent", 70),
                    Field.i32(4, "retry_count", 1),
                    Field.i64(5, "check_interval", 20 * 60 * 1000L),
                    Field.bool(6, "popup_enabled", true),
                    Field.bool(7, "banner_enabled", true),
                    Field.string(8, "prompt_text"),
                    Field.i32(9, "secondary", 1),
                    Field.i32(10, "home", 1),
                    Field.i64(11, "long_press", 1L),
                    Field.i64(12, "delay", 10 * 60 * 1000L),
                    Field.i32(13, "max_count", 0),
                    Field.i32(14, "dismiss", 1),
                    Field.i64(15, "timeout", 6000L),
                    Field.i32(16, "silent", 0),
                    Field.i32(17, "style_id", 0),
                    Field.i32(18, "animation", 0),
                    Field.i64(19, "size_limit", 0L),
                    Field.i64(20, "min_interval", 0L),
                    Field.i32(21, "preload", 0),
                    Field.i32(22, "float_entry", 0),
                    Field.i32(23, "btn_close_strategy", BtnCloseStrategy.DEFAULT.getValue()),
                    Field.i32(24, "area_close_strategy", AreaCloseStrategy.DEFAULT.getValue()),
                    Field.i32(25, "dismiss_strategy", DismissStrategy.DEFAULT.getValue()),
                    Field.i32(26, "prefetch", 0),
                    Field.i64(27, "expire_time", 3 * 24 * 60 * 60 * 1000L),
                    Field.strings(28, "white_list"),
                    Field.i64(29, "report_interval", 24 * 60 * 60 * 1000L),
                    Field.string(30, "report_url"));
        }

        public boolean isScanEnabled() {
            return getBool(0);
        }

        public boolean isWidgetEnabled() {
            return getBool(1);
        }

        public int getTriggerPercent() {
            return getInt(2);
        }

        public int getRetryCount() {
            return getInt(3);
        }

        public long getCheckInterval() {
            return getLong(4);
        }

        public boolean isPopupEnabled() {
            return getBool(5);
        }

        public boolean isBannerEnabled() {
            return getBool(6);
        }

        public String getPromptText() {
            return getString(7);
        }

        public int getSecondary() {
            return getInt(8);
        }

        public int getHome() {
            return getInt(9);
        }

        public long getLongPress() {
            return getLong(10);
        }

        public long getDelay() {
            return getLong(11);
        }

        public int getMaxCount() {
            return getInt(12);
        }

        public int getDismiss() {
            return getInt(13);
        }

        public long getTimeout() {
            return getLong(14);
        }

        public int getSilent() {
            return getInt(15);
        }

        public int getStyleId() {
            return getInt(16);
        }

        public int getAnimation() {
            return getInt(17);
        }

        public long getSizeLimit() {
            return getLong(18);
        }

        public long getMinInterval() {
            return getLong(19);
        }

        public int getPreload() {
            return getInt(20);
        }

        public int getFloatEntry() {
            return getInt(21);
        }

        public int getBtnCloseStrategy() {
            return getInt(22);
        }

        public int getAreaCloseStrategy() {
            return getInt(23);
        }

        public int getDismissStrategy() {
            return getInt(24);
        }

        public int getPrefetch() {
            return getInt(25);
        }

        public long getExpireTime() {
            return getLong(26);
        }

        public List<String> getWhiteList() {
            return getStrings(27);
        }

        public long getReportInterval() {
            return getLong(28);
        }

        public String getReportUrl() {
            return getString(29);
        }
    }
}
