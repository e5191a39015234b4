/*
 * Turns SDK events into calls on the DefenderSdk.AnalyticsProvider installed through setProvider,
 * all under the category "defendersdk". Countable events, namely init and config-sync results, go
 * to onEvent with only an action and a label. Every other event goes to onDetailedEvent with
 * label, value and extra slots, plus an eid derived from the passed ConfigInfo by
 * ConfigUtil.getFileVersion. With no provider set, each event is written as a warning log and not
 * delivered. With a provider set, the event is also debug-logged when debug logging is on. The
 * provider is a single static field shared by every caller.
 */
package com.google.android.gms.defender.analytics;

import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.defender.ConfigUtil;
import com.google.android.gms.defender.DefenderSdk;
import com.google.android.gms.defender.model.Config;
import com.google.android.gms.defender.model.ConfigInfo;
import com.google.android.gms.defender.util.log.LoggerFactory;

public class Analytics {
    static final Logger logger = LoggerFactory.getLogger("Analytics");

    /**
     * Every event sent from here carries this category, through both onEvent and onDetailedEvent.
     */
    protected static final String CATEGORY = "defendersdk";

    /**
     * Null until setProvider runs, or after it is passed null; each send path checks it before
     * calling it.
     */
    static DefenderSdk.AnalyticsProvider provider;

    /**
     * Null label, value or extra are passed to the provider as they are; in the log text they show
     * as "null" because string concatenation renders null that way.
     */
    private static void sendEvent(String action, String label, String value, String extra, String eid) {
        if (provider==null) {
            logger.warn("sendEvent without provider" +
                    " category:" + CATEGORY +
                    " action:" + action +
                    " label:" + label +
                    " value:" + value +
                    " extra:" + extra +
                    " eid:" + eid);
        } else {
            // The check keeps the concatenated message from being built when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug("sendEvent" +
                        " category:" + CATEGORY +
                        " action:" + action +
                        " label:" + label +
                        " value:" + value +
                        " extra:" + extra +
                        " eid:" + eid);
            }
            provider.onDetailedEvent(CATEGORY, action, label, value, extra, eid);
        }
    }

    /**
     * Resolves the eid from ConfigInfo. For example, logOnScreenOn(info) ends in a call with
     * action "defendersdk_on_screen_on", null label, value and extra, and eid
     * getFileVersion(info).
     */
    private static void sendEvent(String action, String label, String value, String extra, ConfigInfo configInfo) {
        sendEvent(action, label, value, extra, ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * Countable events carry only action and label; there is no value, extra or eid slot.
     */
    private static void sendCountableEvent(String action, String label) {
        if (provider==null) {
            logger.warn("sendCountableEvent without provider" +
                    " category:" + CATEGORY +
                    " action:" + action +
                    " label:" + label);
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("sendCountableEvent" +
                        " category:" + CATEGORY +
                        " action:" + action +
                        " label:" + label);
            }
            provider.onEvent(CATEGORY, action, label);
        }
    }

    /**
     * Replaces any earlier provider; passing null makes later events fall back to warning logs.
     */
    public static void setProvider(DefenderSdk.AnalyticsProvider params) {
        provider = params;
    }

    /**
     * The label is "default" when config is null or initEnabled was never set; otherwise it is
     * "true" or "false" from Boolean.toString.
     */
    public static void logInit(Config config) {
        String label = "default";
        if (config!=null && config.isSetInitEnabled()) {
            label = Boolean.toString(config.isInitEnabled());
        }
        sendCountableEvent("defendersdk_init", label);
    }

    public static void logConfigInfoSyncSuccess(ConfigInfo configInfo) {
        // The label is the file version of the newly synced ConfigInfo.
        sendCountableEvent("defendersdk_config_info_sync_success", ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * The error code becomes a decimal label, for example -1 becomes "-1".
     */
    public static void logConfigInfoSyncFailed(int errCode) {
        sendCountableEvent("defendersdk_config_info_sync_failed", Integer.toString(errCode));
    }

    /**
     * The status code becomes a decimal label in the same way as the failure code.
     */
    public static void logConfigInfoSyncNotChanged(int statusCode) {
        sendCountableEvent("defendersdk_config_info_sync_not_changed", Integer.toString(statusCode));
    }

    /**
     * The user's choice goes in the value slot as "1" or "0", and the label is null.
     */
    public static void logUserChangePowerLimitEnable(boolean enabled, ConfigInfo configInfo) {
        sendEvent("defendersdk_user_change_power_limit_enable", null, enabled ? "1" : "0", null, configInfo);
    }

    public static void logUserChangePowerLimitThresholdEnable(boolean enabled, ConfigInfo configInfo) {
        sendEvent("defendersdk_user_change_power_limit_threshold_enable", null, enabled ? "1" : "0", null, configInfo);
    }

    /**
     * The threshold goes in as a decimal string, for example 20 becomes "20".
     */
    public static void logUserSetPowerLimitThreshold(int threshold, ConfigInfo configInfo) {
        sendEvent("defendersdk_user_set_power_limit_threshold", null, Integer.toString(threshold), null, configInfo);
    }

    /**
     * The int is passed through as it is, not reduced to "0" or "1", so any stored state value
     * shows up in the event.
     */
    public static void logEnforcePowerLimitEnable(int enabled, ConfigInfo configInfo) {
        sendEvent("defendersdk_enforce_power_limit_enable", null, Integer.toString(enabled), null, configInfo);
    }

    public static void logAutoEnforcePowerLimitEnable(int enabled, ConfigInfo configInfo) {
        sendEvent("defendersdk_auto_enforce_power_limit_enable", null, Integer.toString(enabled), null, configInfo);
    }

    /**
     * Screen, presence and battery lifecycle events carry nothing but the action and the eid.
     */
    public static void logOnScreenOff(ConfigInfo configInfo) {
        sendEvent("defendersdk_on_screen_off", null, null, null, configInfo);
    }

    public static void logOnScreenOn(ConfigInfo configInfo) {
        sendEvent("defendersdk_on_screen_on", null, null, null, configInfo);
    }

    public static void logOnUserPresent(ConfigInfo configInfo) {
        sendEvent("defendersdk_on_user_present", null, null, null, configInfo);
    }

    public static void logOnShowBattery(ConfigInfo configInfo) {
        sendEvent("defendersdk_on_show_battery", null, null, null, configInfo);
    }

    public static void logOnDismissBattery(ConfigInfo configInfo) {
        sendEvent("defendersdk_on_dismiss_battery", null, null, null, configInfo);
    }

    public static void logOnBatteryKillLockscreen(ConfigInfo configInfo) {
        sendEvent("defendersdk_on_battery_kill_lockscreen", null, null, null, configInfo);
    }

    /**
     * Preload-check events put the package name in the label slot.
     */
    public static void logPreloadCheckStart(String pkg, ConfigInfo configInfo) {
        sendEvent("defendersdk_preload_check_start", pkg, null, null, configInfo);
    }

    public static void logPreloadCheck(String pkg, ConfigInfo configInfo) {

    }

    public static void logPreloadCheckFailLockscreenRestricted(String pkg, ConfigInfo configInfo) {
        sendEvent("defendersdk_preload_check_fail_lockscreen_restricted", pkg, null, null, configInfo);
    }

    public static void logPreloadCheckFailFuncClosed(String pkg, ConfigInfo configInfo) {
        sendEvent("defendersdk_preload_check_fail_func_closed", pkg, null, null, configInfo);
    }

    /**
     * The enabled flag goes in value and the advanced flag in extra, each as "1" or "0", so both
     * states appear in one event.
     */
    public static void logPreloadCheckFailDefenderClosed(String pkg, boolean enabled, boolean advanced, ConfigInfo configInfo) {
        sendEvent("defendersdk_preload_check_fail_defender_closed", pkg, enabled ? "1" : "0", advanced ? "1" : "0", configInfo);
    }

    public static void logPreloadCheckFailNoConfig(String pkg, ConfigInfo configInfo) {
        sendEvent("defendersdk_preload_check_fail_no_config", pkg, null, null, configInfo);
    }

    /**
     * Today's count goes in value and the total count in extra, for example 3 and 12 become "3"
     * and "12".
     */
    public static void logPreloadCheckFailCountLimit(String pkg, int todayShownCount, int totalShownCount, ConfigInfo configInfo) {
        sendEvent("defendersdk_preload_check_fail_count_limit", pkg, Integer.toString(todayShownCount), Integer.toString(totalShownCount), configInfo);
    }

    public static void logPreloadCheckFailLocationDisabled(String pkg, ConfigInfo configInfo) {
        sendEvent("defendersdk_preload_check_fail_location_disabled", pkg, null, null, configInfo);
    }

    public static void logPreloadCheckFailNoNetwork(String pkg, ConfigInfo configInfo) {
        sendEvent("defendersdk_preload_check_fail_no_network", pkg, null, null, configInfo);
    }

    /**
     * Ad preload events put the package in label and the ad unit type in value.
     */
    public static void logAdPreloadStart(String pkg, String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_preload_start", pkg, adUType, null, configInfo);
    }

    public static void logAdPreloadLoaded(String pkg, String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_preload_loaded", pkg, adUType, null, configInfo);
    }

    public static void logAdPreloadFailed(String pkg, String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_preload_failed", pkg, adUType, null, configInfo);
    }

    public static void logAdPreloadInterstitialLoaded(String pkg, String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_preload_interstitial_loaded", pkg, adUType, null, configInfo);
    }

    /**
     * Ad load events leave label null, unlike the preload events, which carry a package name.
     */
    public static void logAdLoadStart(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_load_start", null, adUType, null, configInfo);
    }

    public static void logAdLoadLoaded(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_load_loaded", null, adUType, null, configInfo);
    }

    public static void logAdLoadFailed(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_load_failed", null, adUType, null, configInfo);
    }

    public static void logAdLoadInterstitialLoaded(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_load_interstitial_loaded", null, adUType, null, configInfo);
    }

    public static void logAdAdded(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_added", null, adUType, null, configInfo);
    }

    public static void logAdClicked(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_clicked", null, adUType, null, configInfo);
    }

    public static void logAdCancel(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_cancel", null, adUType, null, configInfo);
    }

    public static void logAdPrivacyIconClicked(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_ad_privacy_icon_clicked", null, adUType, null, configInfo);
    }

    /**
     * The floated flag is sent as the label, "1" or "0", so floated and non-floated views can be
     * told apart.
     */
    public static void logDefenderViewAttachWindow(boolean floated, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_view_attach_window", floated ? "1" : "0", null, null, configInfo);
    }

    public static void logDefenderViewDetachWindow(boolean floated, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_view_detach_window", floated ? "1" : "0", null, null, configInfo);
    }

    public static void logDefenderViewSettingClicked(boolean floated, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_view_btn_setting_clicked", floated ? "1" : "0", null, null, configInfo);
    }

    public static void logDefenderViewCloseClicked(boolean floated, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_view_btn_close_clicked", floated ? "1" : "0", null, null, configInfo);
    }

    /**
     * This group calls the String overload directly with a computed eid, which gives the same
     * result as the ConfigInfo overload.
     */
    public static void logDefenderDismissOnScreenOff(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_dismiss_defender_on_screen_off", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderDismissOnUserPresent(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_dismiss_defender_on_user_present", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckStart(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_start", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckFailLockscreenRestricted(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_lockscreen_restricted", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckFailBatteryShowing(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_battery_showing", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckFailCalling(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_calling", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckFailFuncClosed(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_func_closed", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckFailDefenderClosed(boolean enabled, boolean advanced, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_defender_closed", null, enabled ? "1" : "0", advanced ? "1" : "0", ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckFailNoConfig(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_no_config", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * Both durations are longs written as decimal strings, the install duration in value and the
     * first-show duration in extra.
     */
    public static void logDefenderCheckFailFirstShowTimesLimit(long installedDuration, long firstShowDuration, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_first_show_times_limit", null, Long.toString(installedDuration), Long.toString(firstShowDuration), ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * The last shown time goes in value and the interval in extra, both as decimal longs.
     */
    public static void logDefenderCheckFailIntervalLimit(long lastShownTime, long interval, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_interval_limit", null, Long.toString(lastShownTime), Long.toString(interval), ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * Mirrors the preload count-limit event but with a null label, since no package is involved.
     */
    public static void logDefenderCheckFailCountLimit(int todayShownCount, int totalShownCount, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_count_limit", null, Integer.toString(todayShownCount), Integer.toString(totalShownCount), ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckFailLocationDisabled(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_location_disabled", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderCheckFailNoNetwork(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_no_network", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * The battery level goes in value and the threshold in extra, for example level 35 with
     * threshold 20 gives "35" and "20".
     */
    public static void logDefenderCheckFailBatteryNotLow(int level, int threshold, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_battery_not_low", null, Integer.toString(level), Integer.toString(threshold), ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * Here the package name goes in value, not in label as it does for preload events.
     */
    public static void logDefenderCheckFailPriorPkg(String pkg, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_prior_pkg", null, pkg, null, ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * The ad unit type that had no cached ad goes in value.
     */
    public static void logDefenderCheckFailNoAdCached(String adUType, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_check_fail_no_ad_cached", null, adUType, null, ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * Whether the app was installed goes in label as "1" or "0", and the duration goes in value as
     * a decimal int.
     */
    public static void logDefenderShowSuccess(boolean isInstalledApp, int duration, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_show_success", isInstalledApp ? "1" : "0", Integer.toString(duration), null, ConfigUtil.getFileVersion(configInfo));
    }

    public static void logDefenderShowFailedShowing(ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_show_failed_showing", null, null, null, ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * The rejected UI type goes in value as a decimal string.
     */
    public static void logDefenderShowFailedUiType(int uiType, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_show_failed_ui_type", null, Integer.toString(uiType), null, ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * The exception message goes in value and the caller tag in extra; either one may be null and
     * is then forwarded as null.
     */
    public static void logDefenderShowFailedException(String exMsg, String who, ConfigInfo configInfo) {
        sendEvent("defendersdk_defender_show_failed_exception", null, exMsg, who, ConfigUtil.getFileVersion(configInfo));
    }
}
