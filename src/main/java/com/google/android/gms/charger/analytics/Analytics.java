/*
 * Turns SDK lifecycle, ad, screen, power and feature-check events into analytics calls on one
 * static ChargerSdk.AnalyticsProvider that is installed through setProvider. Report methods turn
 * their arguments into strings (booleans become "1" or "0", numbers go through Integer.toString or
 * Long.toString) and send them down one of two paths. sendCountableEvent passes a category, action
 * and label to trackEvent. sendEventWithConfig adds ConfigUtil.getFileVersion(configInfo) as a
 * sixth field and goes through sendEvent to trackEventDetailed. Both paths use the fixed category
 * "chargersdk" and an action string fixed per method. Until a non-null provider is set, events are
 * logged as warnings and dropped, since this class keeps no queue.
 */
package com.google.android.gms.charger.analytics;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.util.StringUtil;
import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.news.model.NewsInfo;

/**
 * Every member is static and the class has no instance fields, so callers report events straight
 * through the class without creating an instance.
 */
public class Analytics {
    /**
     * Shared by both send paths: it logs a warning when an event is dropped for lack of a
     * provider, and a debug trace of each delivered event.
     */
    static final Logger logger = LoggerFactory.getLogger("Analytics");

    /**
     * The only mutable state here, read on every send by both paths. It is null until setProvider
     * runs, and each later setProvider call replaces it for all events sent after that.
     */
    static ChargerSdk.AnalyticsProvider provider;

    /**
     * No check is made on the argument. Passing null puts the class back into the warn-and-drop
     * mode for every event that follows.
     */
    public static void setProvider(ChargerSdk.AnalyticsProvider provider) {
        Analytics.provider = provider;
    }

    /**
     * Puts the detailed fields in the order trackEventDetailed expects: category, action, label,
     * value, extra, eid. Null fields are forwarded unchanged. In the log strings Java
     * concatenation prints them as "null", so a missing label shows as "label:null".
     */
    private static void sendEvent(String action, String label, String value, String extra, String eid) {
        if (provider == null) {
            // Unlike the debug trace below, this concatenation is built whenever the provider is
            // missing. The event is not stored or retried, so events reported before setProvider
            // are lost.
            logger.warn("sendEvent without provider category:chargersdk action:" + action + " label:" + label + " value:" + value + " extra:" + extra + " eid:" + eid);
        } else {
            // This message is built only when logger.isDebugEnabled() returns true, which keeps the
            // concatenation off this path otherwise. The provider call below runs either way.
            if (logger.isDebugEnabled()) {
                logger.debug("sendEvent category:chargersdk action:" + action + " label:" + label + " value:" + value + " extra:" + extra + " eid:" + eid);
            }
            // The argument order here is the contract every detailed report relies on. Swapping
            // label and value in this call would shift those columns for every event sent through
            // sendEventWithConfig.
            provider.trackEventDetailed("chargersdk", action, label, value, extra, eid);
        }
    }

    /**
     * The fifth field is always ConfigUtil.getFileVersion(configInfo). It is evaluated before sendEvent checks
     * the provider, so it runs even when no provider is set. Whatever it returns for a null
     * configInfo is sent as is.
     */
    private static void sendEventWithConfig(String action, String label, String value, String extra, ConfigInfo configInfo) {
        sendEvent(action, label, value, extra, ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * A three-field path with no value, extra or eid slot. reportInit and the three config-sync
     * reports use it, so their single piece of data travels in the label.
     */
    private static void sendCountableEvent(String action, String label) {
        if (provider == null) {
            // Missing-provider handling matches sendEvent: the event is logged at warn level and
            // dropped, not queued.
            logger.warn("sendCountableEvent without provider category:chargersdk action:" + action + " label:" + label);
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("sendCountableEvent category:chargersdk action:" + action + " label:" + label);
            }
            // Only the category, action and label reach the provider here, so anything a caller
            // needs recorded has to be folded into the label string first.
            provider.trackEvent("chargersdk", action, label);
        }
    }

    /**
     * The label is "default" when config is null or config.isSetInitEnabled() is false. Otherwise it is
     * config.isInitEnabled() as text, either "true" or "false". The null test comes first, so config.isSetInitEnabled() is
     * never called on null.
     */
    public static void reportInit(Config config) {
        // Traced cases: config null gives "default". A config whose isSetInitEnabled() is true and
        // whose isInitEnabled() is false gives "false". The same config with isInitEnabled() true
        // gives "true".
        sendCountableEvent("chargersdk_init", config != null && config.isSetInitEnabled() ? Boolean.toString(config.isInitEnabled()) : "default");
    }

    /**
     * The label is ConfigUtil.getFileVersion(configInfo), the same derivation that detailed events put in their
     * last field.
     */
    public static void reportConfigInfoSyncSuccess(ConfigInfo configInfo) {
        sendCountableEvent("chargersdk_config_info_sync_success", ConfigUtil.getFileVersion(configInfo));
    }

    /**
     * The error code becomes the label in decimal, so an errorCode of -1 is recorded as "-1". No
     * range check is made, and any int is sent unchanged.
     */
    public static void reportConfigInfoSyncFailed(int errorCode) {
        sendCountableEvent("chargersdk_config_info_sync_failed", Integer.toString(errorCode));
    }

    /**
     * The type is sent as its decimal text in the label, the only slot this countable path offers.
     */
    public static void reportConfigInfoSyncNotChanged(int type) {
        sendCountableEvent("chargersdk_config_info_sync_not_changed", Integer.toString(type));
    }

    /**
     * A null allIds sends a null value and skips the StringUtil.join call entirely. Label and extra
     * are always null for this event.
     */
    public static void reportAdmobInclude(String[] allIds, ConfigInfo configInfo) {
        // Starts as null so that a missing array leads to a null value rather than an empty
        // string.
        String value = null;
        if (allIds != null) {
            value = StringUtil.join(allIds, ",");
        }
        // The joined ids are carried in the value slot. The config file version goes into eid
        // through sendEventWithConfig.
        sendEventWithConfig("chargersdk_admob_include", null, value, null, configInfo);
    }

    /**
     * isP0 is encoded as "1" for true and "0" for false. Every isP0 parameter in this class uses
     * that encoding, in the value slot.
     */
    public static void reportUserChangeCharger(boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_user_change_charger", null, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Sends no label, value or extra. Only the action and the config file version distinguish this
     * event.
     */
    public static void reportUserChangeTitleResourceId(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_user_change_title_resource_id", null, null, null, configInfo);
    }

    /**
     * Payload is the same as the title variant; only the action string differs.
     */
    public static void reportUserChangeIconResourceId(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_user_change_icon_resource_id", null, null, null, configInfo);
    }

    /**
     * Payload is the same as the title and icon variants; only the action string differs.
     */
    public static void reportUserChangeNameDescResourceId(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_user_change_name_desc_resource_id", null, null, null, configInfo);
    }

    /**
     * The int is sent in decimal in the value slot. For example, enforceCharger 2 is recorded as
     * value "2" with label and extra null.
     */
    public static void reportEnforceCharger(int enforceCharger, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_enforce_charger", null, Integer.toString(enforceCharger), null, configInfo);
    }

    /**
     * Encoded like reportEnforceCharger: autoEnforecCharger goes through Integer.toString into the
     * value slot.
     */
    public static void reportAutoEnforceCharger(int autoEnforecCharger, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_auto_enforce_charger", null, Integer.toString(autoEnforecCharger), null, configInfo);
    }

    /**
     * The screen and user-present events that follow carry no label or value. Each records only
     * its action and the config file version.
     */
    public static void reportOnScreenOff(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_screen_off", null, null, null, configInfo);
    }

    public static void reportOnScreenOn(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_screen_on", null, null, null, configInfo);
    }

    public static void reportOnUserPresent(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_user_present", null, null, null, configInfo);
    }

    /**
     * The state name goes into the label, and a null stateName is sent as a null label. Value and
     * extra stay null.
     */
    public static void reportOnStateChanged(String stateName, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_state_changed", stateName, null, null, configInfo);
    }

    /**
     * The battery and power events below carry only their action and the config file version. The
     * caller's ConfigInfo is the only varying data.
     */
    public static void reportOnBatteryLow(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_battery_low", null, null, null, configInfo);
    }

    public static void reportOnBatteryOkay(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_battery_okay", null, null, null, configInfo);
    }

    public static void reportOnPowerConnected(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_power_connected", null, null, null, configInfo);
    }

    public static void reportOnPowerDisconnected(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_power_disconnected", null, null, null, configInfo);
    }

    /**
     * Records only the action and the config file version.
     */
    public static void reportOnShowCharger(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_on_show_charger", null, null, null, configInfo);
    }

    /**
     * In the preload check group, channel goes into the label and from into the value. A query on
     * the label column groups these events by channel, not by origin.
     */
    public static void reportPreloadCheckStart(String channel, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_preload_check_start", channel, from, null, configInfo);
    }

    public static void reportPreloadCheckNoop(String channel, String from, ConfigInfo configInfo) {
    }

    /**
     * Uses the same channel/from layout as reportPreloadCheckStart.
     */
    public static void reportPreloadCheckFailFuncClosed(String channel, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_preload_check_fail_func_closed", channel, from, null, configInfo);
    }

    /**
     * Uses the same channel/from layout, with extra left null.
     */
    public static void reportPreloadCheckFailNoConfig(String channel, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_preload_check_fail_no_config", channel, from, null, configInfo);
    }

    /**
     * This is the only preload check event that fills extra: retryCount goes there in decimal, so
     * a count of 3 is recorded as "3".
     */
    public static void reportPreloadCheckFailCountLimit(String channel, String from, int retryCount, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_preload_check_fail_count_limit", channel, from, Integer.toString(retryCount), configInfo);
    }

    /**
     * Same channel/from layout, with no extra.
     */
    public static void reportPreloadCheckFailTimePeriodLimit(String channel, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_preload_check_fail_time_period_limit", channel, from, null, configInfo);
    }

    /**
     * Same channel/from layout, with no extra.
     */
    public static void reportPreloadCheckFailLocationDisabled(String channel, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_preload_check_fail_location_disabled", channel, from, null, configInfo);
    }

    /**
     * Same channel/from layout, with no extra.
     */
    public static void reportPreloadCheckFailNoNetwork(String channel, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_preload_check_fail_no_network", channel, from, null, configInfo);
    }

    /**
     * In the ad preload group, type goes into the label and adId into the value. The four preload
     * outcomes differ only in their action strings.
     */
    public static void reportAdPreloadStart(String type, String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_preload_start", type, adId, null, configInfo);
    }

    /**
     * Same type/adId layout as the preload start event.
     */
    public static void reportAdPreloadLoaded(String type, String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_preload_loaded", type, adId, null, configInfo);
    }

    /**
     * Same type/adId layout. No error detail is recorded for the failure.
     */
    public static void reportAdPreloadFailed(String type, String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_preload_failed", type, adId, null, configInfo);
    }

    /**
     * Same type/adId layout, under a separate action for interstitial loads.
     */
    public static void reportAdPreloadInterstitialLoaded(String type, String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_preload_interstitial_loaded", type, adId, null, configInfo);
    }

    /**
     * Ad load events leave the label null and carry adId in the value. This differs from the
     * preload group, which puts a type in the label.
     */
    public static void reportAdLoadStart(String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_load_start", null, adId, null, configInfo);
    }

    /**
     * Same null-label, adId-value layout as reportAdLoadStart.
     */
    public static void reportAdLoadLoaded(String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_load_loaded", null, adId, null, configInfo);
    }

    /**
     * Same layout. No failure reason is sent.
     */
    public static void reportAdLoadFailed(String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_load_failed", null, adId, null, configInfo);
    }

    /**
     * Same layout, under the interstitial-specific action.
     */
    public static void reportAdLoadInterstitialLoaded(String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_load_interstitial_loaded", null, adId, null, configInfo);
    }

    /**
     * The ad interaction events below keep the same layout: label null, adId as value, extra null.
     */
    public static void reportAdAdded(String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_added", null, adId, null, configInfo);
    }

    /**
     * Same adId-in-value layout.
     */
    public static void reportAdClicked(String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_clicked", null, adId, null, configInfo);
    }

    /**
     * Same adId-in-value layout.
     */
    public static void reportAdCancel(String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_cancel", null, adId, null, configInfo);
    }

    /**
     * Same adId-in-value layout.
     */
    public static void reportAdPrivacyIconClicked(String adId, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_ad_privacy_icon_clicked", null, adId, null, configInfo);
    }

    /**
     * In the charger check group, from is the label. Start and most failure events send nothing
     * else besides the config file version.
     */
    public static void reportChargerCheckStart(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_start", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportChargerCheckFailCalling(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_calling", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportChargerCheckFailNotPlugged(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_not_plugged", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportChargerCheckFailFuncClosed(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_func_closed", from, null, null, configInfo);
    }

    /**
     * Adds the isP0 flag as "1" or "0" in the value slot, next to from in the label.
     */
    public static void reportChargerCheckFailChargerClosed(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_charger_closed", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportChargerCheckFailNoConfig(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_no_config", from, null, null, configInfo);
    }

    /**
     * The measured interval goes into value and the configured interval into extra, both in
     * decimal via Long.toString. For example, 90000 and 3600000 are sent as "90000" and "3600000".
     * No unit conversion happens here, so the units the caller used are what is recorded.
     */
    public static void reportChargerCheckFailIntervalLimit(String from, long interval, long configInterval, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_interval_limit", from, Long.toString(interval), Long.toString(configInterval), configInfo);
    }

    /**
     * The current retry count goes into value and the configured limit into extra. For example, 5
     * and 3 are recorded as value "5" and extra "3".
     */
    public static void reportChargerCheckFailCountLimit(String from, int retryCount, int configRetryCount, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_count_limit", from, Integer.toString(retryCount), Integer.toString(configRetryCount), configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportChargerCheckFailLocationDisabled(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_location_disabled", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportChargerCheckFailNoNetwork(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_no_network", from, null, null, configInfo);
    }

    /**
     * Here priorPkg takes the label and from moves to the value. This is the reverse of the other
     * charger check failures, where from is the label.
     */
    public static void reportChargerCheckFailPriorPkg(String priorPkg, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_prior_pkg", priorPkg, from, null, configInfo);
    }

    /**
     * from is the label and status the value. A null status is sent as a null value.
     */
    public static void reportChargerCheckFailNoAdOpen(String from, String status, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_check_fail_no_ad_open", from, status, null, configInfo);
    }

    /**
     * Fills all three slots: from as label, isP0 as "1" or "0" in value, and format in decimal in
     * extra. For example, isP0 false with format 1 gives value "0" and extra "1".
     */
    public static void reportChargerLaunch(String from, boolean isP0, int format, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_launch", from, (isP0 ? "1" : "0"), Integer.toString(format), configInfo);
    }

    /**
     * from as label and isP0 as "1" or "0" in value. The window and user-action events that follow
     * share this layout.
     */
    public static void reportChargerRelaunch(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_relaunch", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout as the relaunch event.
     */
    public static void reportChargerAttachWindow(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_attach_window", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout. Paired with the attach event by action name only; no id links the
     * two.
     */
    public static void reportChargerDetachWindow(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_detach_window", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportChargerBtnSettingClicked(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_btn_setting_clicked", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportChargerUserClosed(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_charger_user_closed", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Locker counterpart of reportUserChangeCharger: label null, isP0 as "1" or "0" in value.
     */
    public static void reportUserChangeLocker(boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_user_change_locker", null, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * The int is sent in decimal in the value slot, as in reportEnforceCharger.
     */
    public static void reportEnforceLocker(int enforceLocker, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_enforce_locker", null, Integer.toString(enforceLocker), null, configInfo);
    }

    /**
     * autoEnforecLocker is encoded like enforceLocker, through Integer.toString into value.
     */
    public static void reportAutoEnforceLocker(int autoEnforecLocker, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_auto_enforce_locker", null, Integer.toString(autoEnforecLocker), null, configInfo);
    }

    /**
     * The locker check group follows the charger check layout: from is the label unless a method
     * places another argument first.
     */
    public static void reportLockerCheckStart(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_start", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportLockerCheckFailCalling(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_calling", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportLockerCheckFailFuncClosed(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_func_closed", from, null, null, configInfo);
    }

    /**
     * Adds isP0 as "1" or "0" in value.
     */
    public static void reportLockerCheckFailLockerClosed(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_locker_closed", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportLockerCheckFailNoConfig(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_no_config", from, null, null, configInfo);
    }

    /**
     * Measured interval in value, configured interval in extra, both in decimal and without unit
     * conversion.
     */
    public static void reportLockerCheckFailIntervalLimit(String from, long interval, long configInterval, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_interval_limit", from, Long.toString(interval), Long.toString(configInterval), configInfo);
    }

    /**
     * Current retry count in value, configured limit in extra.
     */
    public static void reportLockerCheckFailCountLimit(String from, int retryCount, int configRetryCount, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_count_limit", from, Integer.toString(retryCount), Integer.toString(configRetryCount), configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportLockerCheckFailLocationDisabled(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_location_disabled", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportLockerCheckFailNoNetwork(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_no_network", from, null, null, configInfo);
    }

    /**
     * priorPkg is the label and from the value, the same swapped layout as the charger
     * prior-package event.
     */
    public static void reportLockerCheckFailPriorPkg(String priorPkg, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_prior_pkg", priorPkg, from, null, configInfo);
    }

    /**
     * The version string goes into the value slot, where the charger variant puts status.
     */
    public static void reportLockerCheckFailNoAdOpen(String from, String version, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_check_fail_no_ad_open", from, version, null, configInfo);
    }

    /**
     * Same three-slot layout as reportChargerLaunch: from, isP0 as "1" or "0", format in decimal
     * in extra.
     */
    public static void reportLockerLaunch(String from, boolean isP0, int format, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_launch", from, (isP0 ? "1" : "0"), Integer.toString(format), configInfo);
    }

    /**
     * from as label and isP0 as "1" or "0" in value. This layout holds for the locker window and
     * button events below.
     */
    public static void reportLockerRelaunch(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_relaunch", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportLockerAttachWindow(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_attach_window", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportLockerDetachWindow(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_detach_window", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportLockerUserClosed(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_user_closed", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportLockerCleanClick(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_clean_click", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportLockerBtnSettingClicked(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_btn_setting_clicked", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportLockerBtnToolClicked(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_btn_tool_clicked", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    public static void reportLockerNewsClicked(NewsInfo news, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_news_clicked", null, null, null, configInfo);
    }

    /**
     * No label, value or extra. Only the action and the config file version are recorded.
     */
    public static void reportLockerUpdateInit(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_update_init", null, null, null, configInfo);
    }

    /**
     * Same payload as the update-init event, under its own action.
     */
    public static void reportLockerUpdateDisable(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_locker_update_disable", null, null, null, configInfo);
    }

    /**
     * The defender check group uses from as the label. It adds a screen-on failure and a
     * time-period failure that the locker group lacks.
     */
    public static void reportDefenderCheckStart(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_start", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportDefenderCheckFailScreenOn(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_screen_on", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportDefenderCheckFailCalling(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_calling", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportDefenderCheckFailFuncClosed(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_func_closed", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportDefenderCheckFailNoConfig(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_no_config", from, null, null, configInfo);
    }

    /**
     * Measured interval in value, configured interval in extra, in decimal via Long.toString.
     */
    public static void reportDefenderCheckFailIntervalLimit(String from, long interval, long configInterval, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_interval_limit", from, Long.toString(interval), Long.toString(configInterval), configInfo);
    }

    /**
     * Current retry count in value, configured limit in extra, in decimal via Integer.toString.
     */
    public static void reportDefenderCheckFailCountLimit(String from, int retryCount, int configRetryCount, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_count_limit", from, Integer.toString(retryCount), Integer.toString(configRetryCount), configInfo);
    }

    /**
     * Unlike the interval and count failures, no numbers are sent, only from as the label.
     */
    public static void reportDefenderCheckFailTimePeriodLimit(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_time_period_limit", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportDefenderCheckFailLocationDisabled(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_location_disabled", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportDefenderCheckFailNoNetwork(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_no_network", from, null, null, configInfo);
    }

    /**
     * priorPkg is the label and from the value, the swapped layout used by every prior-package
     * event in this class.
     */
    public static void reportDefenderCheckFailPriorPkg(String priorPkg, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_prior_pkg", priorPkg, from, null, configInfo);
    }

    /**
     * from is the label and version the value.
     */
    public static void reportDefenderCheckFailNoAdCached(String from, String version, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_check_fail_no_ad_cached", from, version, null, configInfo);
    }

    /**
     * Three-slot layout: from, isP0 as "1" or "0", and format in decimal in extra.
     */
    public static void reportDefenderLaunch(String from, boolean isP0, int format, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_launch", from, (isP0 ? "1" : "0"), Integer.toString(format), configInfo);
    }

    /**
     * from as label and isP0 as "1" or "0" in value, as in the other relaunch events.
     */
    public static void reportDefenderRelaunch(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_relaunch", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportDefenderAttachWindow(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_attach_window", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportDefenderDetachWindow(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_detach_window", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportDefenderUserClosed(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_defender_user_closed", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * The notification check group puts from in the label, like the defender group.
     */
    public static void reportNotificationCheckStart(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_start", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportNotificationCheckFailCalling(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_calling", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportNotificationCheckFailFuncClosed(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_func_closed", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportNotificationCheckFailNoConfig(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_no_config", from, null, null, configInfo);
    }

    /**
     * Measured interval in value, configured interval in extra, both in decimal.
     */
    public static void reportNotificationCheckFailIntervalLimit(String from, long interval, long configInterval, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_interval_limit", from, Long.toString(interval), Long.toString(configInterval), configInfo);
    }

    /**
     * Current retry count in value, configured limit in extra, both in decimal.
     */
    public static void reportNotificationCheckFailCountLimit(String from, int retryCount, int configRetryCount, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_count_limit", from, Integer.toString(retryCount), Integer.toString(configRetryCount), configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportNotificationCheckFailTimePeriodLimit(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_time_period_limit", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportNotificationCheckFailLocationDisabled(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_location_disabled", from, null, null, configInfo);
    }

    /**
     * from is the label, with value and extra null.
     */
    public static void reportNotificationCheckFailNoNetwork(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_no_network", from, null, null, configInfo);
    }

    /**
     * priorPkg is the label and from the value.
     */
    public static void reportNotificationCheckFailPriorPkg(String priorPkg, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_prior_pkg", priorPkg, from, null, configInfo);
    }

    /**
     * from is the label and version the value.
     */
    public static void reportNotificationCheckFailNoAdCached(String from, String version, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_no_ad_cached", from, version, null, configInfo);
    }

    /**
     * from is the label and the package name the value, so a null package name is sent as a null
     * value.
     */
    public static void reportNotificationCheckFailNotAppOrHome(String from, String packageName, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_check_fail_not_app_or_home", from, packageName, null, configInfo);
    }

    /**
     * The reason takes the label and from moves to the value, so cancels group by reason rather
     * than by origin.
     */
    public static void reportNotificationCancel(String reason, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_cancel", reason, from, null, configInfo);
    }

    /**
     * Notification panel events use from as label and isP0 as "1" or "0" in value, matching the
     * other feature launch events except that no format is sent.
     */
    public static void reportNotificationPanelLaunch(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_panel_launch", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportNotificationPanelRelaunch(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_panel_relaunch", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportNotificationPanelAttachWindow(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_panel_attach_window", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportNotificationPanelDetachWindow(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_panel_detach_window", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * Same from/isP0 layout.
     */
    public static void reportNotificationPanelUserClosed(String from, boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_notification_panel_user_closed", from, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * In the call preload group, preloadVersion is the label and from the value.
     */
    public static void reportCallPreloadCheckStart(String preloadVersion, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_preload_check_start", preloadVersion, from, null, configInfo);
    }

    /**
     * Same preloadVersion/from layout.
     */
    public static void reportCallPreloadCheckFailFunctionClosed(String preloadVersion, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_preload_check_fail_function_closed", preloadVersion, from, null, configInfo);
    }

    public static void reportCallPreloadCheckFailNoConfig(String preloadVersion, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_preload_cehck_fail_no_config", preloadVersion, from, null, configInfo);
    }

    /**
     * Same preloadVersion/from layout.
     */
    public static void reportCallPreloadCheckFailNoNetwork(String preloadVersion, String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_preload_check_fail_no_network", preloadVersion, from, null, configInfo);
    }

    /**
     * The call check and call ad events below send no label, value or extra, only the action and
     * the config file version.
     */
    public static void reportCallCheckStart(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_check_start", null, null, null, configInfo);
    }

    /**
     * Only the action and the config file version.
     */
    public static void reportCallCheckFailFunctionClosed(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_check_fail_function_closed", null, null, null, configInfo);
    }

    /**
     * Only the action and the config file version.
     */
    public static void reportCallCheckFailNoConfig(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_check_fail_no_config", null, null, null, configInfo);
    }

    /**
     * Only the action and the config file version.
     */
    public static void reportCallCheckFailNoNetwork(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_check_fail_no_network", null, null, null, configInfo);
    }

    /**
     * Only the action and the config file version.
     */
    public static void reportCallFailAutoClose(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_fail_auto_close", null, null, null, configInfo);
    }

    /**
     * Only the action and the config file version.
     */
    public static void reportCallAdShowSuccess(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_ad_show_success", null, null, null, configInfo);
    }

    /**
     * Only the action and the config file version.
     */
    public static void reportCallAdUserClosed(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_call_ad_user_closed", null, null, null, configInfo);
    }

    /**
     * Fan counterpart of reportUserChangeCharger: label null, isP0 as "1" or "0" in value.
     */
    public static void reportUserChangeFan(boolean isP0, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_user_change_fan", null, (isP0 ? "1" : "0"), null, configInfo);
    }

    /**
     * enforceFan is sent in decimal in the value slot.
     */
    public static void reportEnforceFan(int enforceFan, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_enforce_fan", null, Integer.toString(enforceFan), null, configInfo);
    }

    /**
     * autoEnforecFan is encoded the same way, through Integer.toString into value.
     */
    public static void reportAutoEnforceFan(int autoEnforecFan, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_auto_enforce_fan", null, Integer.toString(autoEnforecFan), null, configInfo);
    }

    /**
     * from is the label. This is the only fan check event here, and it records only the
     * function-closed case.
     */
    public static void reportFanCheckFailFuncClosed(String from, ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_fan_check_fail_func_closed", from, null, null, configInfo);
    }

    /**
     * Only the action and the config file version are recorded.
     */
    public static void reportFanUserShow(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_fan_user_show", null, null, null, configInfo);
    }

    /**
     * Only the action and the config file version, under the closed action.
     */
    public static void reportFanUserClosed(ConfigInfo configInfo) {
        sendEventWithConfig("chargersdk_fan_user_closed", null, null, null, configInfo);
    }
}
