package com.google.android.gms.cleaner;

import com.google.android.gms.cleaner.model.AreaCloseStrategy;
import com.google.android.gms.cleaner.model.BtnCloseStrategy;
import com.google.android.gms.cleaner.model.Config;
import com.google.android.gms.cleaner.model.ConfigInfo;
import com.google.android.gms.cleaner.model.DismissStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * This utility is used to get config items from the config model.
 */
public class ConfigUtil {
    /**
     * Return true if scan is enabled (if not set, default value is true).
     */
    public static boolean isScanEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().isScanEnabled() : true;
    }

    /**
     * Return true if switch is on (if not set, default value is false).
     */
    public static boolean isSwitchOn(Config currentConfig) {
        return currentConfig != null ? currentConfig.getSwitchState() == 1 : false;
    }

    /**
     * Return true if auto run is enabled (if not set, default value is true).
     */
    public static boolean isAutoRunEnabled(Config currentConfig) {
        if (currentConfig != null && currentConfig.isSetAutoRun()) {
            return currentConfig.isAutoRun();
        }

        return true;
    }

    /**
     * Return true if widget is enabled (default: false).
     */
    public static boolean isWidgetEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().isWidgetEnabled() : false;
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

    /**
     * If not set, default value is 70.
     */
    public static int getTriggerPercent(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getTriggerPercent() : 70;
    }

    /**
     * If not set, default value is /getTriggerPercent(currentConfigInfo)/.
     */
    public static int resolveThreshold(Config currentConfig, ConfigInfo currentConfigInfo) {
        if (currentConfig != null && currentConfig.isSetThreshold()) {
            return currentConfig.getThreshold();
        }

        return getTriggerPercent(currentConfigInfo);
    }

    /**
     * Return the retry count (default: 1).
     */
    public static int getRetryCount(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getRetryCount() : 1;
    }

    /**
     * Return the check interval milliseconds (default: 20 * 60 * 1000, that is, 20min).
     */
    public static long getCheckIntervalMillis(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getCheckInterval() : 20 * 60 * 1000;
    }

    /**
     * Return true if popup is enabled (default: true).
     */
    public static boolean isPopupEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().isPopupEnabled() : true;
    }

    /**
     * Return true if banner is enabled (default: true).
     */
    public static boolean isBannerEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().isBannerEnabled() : true;
    }

    /**
     * Return the sort mode (default: 0).
     */
    public static int getSortMode(Config currentConfig) {
        return currentConfig != null ? currentConfig.getSortMode() : 0;
    }

    /**
     * Return the prompt text.
     */
    public static String getPromptText(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getPromptText() : null;
    }

    /**
     * Return true if secondary is enabled (if not set, default value is true).
     */
    public static boolean isSecondaryEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo == null || currentConfigInfo.getSettings() == null ? true : (currentConfigInfo.getSettings().getSecondary() == 1);
    }

    /**
     * Return true if home is enabled (if not set, default value is true).
     */
    public static boolean isHomeEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo == null || currentConfigInfo.getSettings() == null ? true : (currentConfigInfo.getSettings().getHome() == 1);
    }

    /**
     * Return true if long press is enabled (if not set, default value is true).
     */
    public static boolean isLongPressEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo == null || currentConfigInfo.getSettings() == null ? true : (currentConfigInfo.getSettings().getLongPress() == 1L);
    }

    /**
     * Return the delay milliseconds (default: 10 * 60 * 1000, that is, 10 min).
     */
    public static long getDelayMillis(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getDelay() : 10 * 60 * 1000L;
    }

    /**
     * Return the maximum count (default: 0).
     */
    public static int getMaxCount(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getMaxCount() : 0;
    }

    /**
     * Return true if dismiss is enabled (default: true).
     */
    public static boolean isDismissEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo == null || currentConfigInfo.getSettings() == null ? true : (currentConfigInfo.getSettings().getDismiss() == 1);
    }

    /**
     * Return the timeout milliseconds (default: 1000 * 6, that is, 6s).
     */
    public static long getTimeoutMillis(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getTimeout() : 1000 * 6L;
    }

    /**
     * Return true if silent is enabled (if not set, default value is false).
     */
    public static boolean isSilentMode(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? (currentConfigInfo.getSettings().getSilent() == 1) : false;
    }

    /**
     * Return the style id (default: 0).
     */
    public static int getStyleId(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getStyleId() : 0;
    }

    /**
     * Return true if the animation is enabled.
     */
    public static boolean isAnimationEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? (currentConfigInfo.getSettings().getAnimation() == 1) : false;
    }

    /**
     * Return the size limit (default: 0).
     */
    public static long getSizeLimit(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getSizeLimit() : 0L;
    }

    /**
     * Return the min interval milliseconds (default: 0).
     */
    public static long getMinInterval(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getMinInterval() : 0L;
    }

    /**
     * The method returns the sdk key.
     */
    public static String getSdkKey(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null ? currentConfigInfo.getSdkKey() : null;
    }

    /**
     * Return true if preload is enabled.
     */
    public static boolean isPreloadEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? (currentConfigInfo.getSettings().getPreload() == 1) : false;
    }

    /**
     * Return true if show a float entry.
     */
    public static boolean isFloatEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? (currentConfigInfo.getSettings().getFloatEntry() == 1) : false;
    }

    /**
     * Return the Btn Close Strategy
     */
    public static int getBtnCloseStrategy(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getBtnCloseStrategy() :
                BtnCloseStrategy.DEFAULT.getValue();
    }

    /**
     * Return the area Close Strategy
     */
    public static int getAreaCloseStrategy(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getAreaCloseStrategy() :
                AreaCloseStrategy.DEFAULT.getValue();
    }

    /**
     * Return dismiss strategy
     */
    public static int getDismissStrategy(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getDismissStrategy() :
                DismissStrategy.DEFAULT.getValue();
    }

    /**
     * Return true if prefetch data.
     */
    public static boolean isPrefetchEnabled(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? (currentConfigInfo.getSettings().getPrefetch() == 1) : false;
    }

    /**
     * Return the expire milliseconds (default: 3 days).
     */
    public static long getExpireMillis(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getExpireTime() : 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Return the white list.
     */
    public static List<String> getWhiteList(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getWhiteList() : new ArrayList<String>();
    }

    /**
     * Return the report interval milliseconds (default: 1 day).
     */
    public static long getReportIntervalMillis(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getReportInterval() : 24 * 60 * 60 * 1000L;
    }

    /**
     * Return the report url
     */
    public static String getReportUrl(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null && currentConfigInfo.getSettings() != null ? currentConfigInfo.getSettings().getReportUrl() : null;
    }

    /**
     * The version of the config info, sent with the analytics events.
     */
    public static String getFileVersion(ConfigInfo currentConfigInfo) {
        return currentConfigInfo != null ? currentConfigInfo.getFileVersion() : null;
    }
}
