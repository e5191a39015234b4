/*
 * Turns SDK occurrences into analytics events under one fixed category and hands them to a
 * pluggable provider held in a static field. Each public report method picks a fixed action string
 * and turns its arguments into strings. Two paths lead out: countable events go through
 * sendCountableEvent to the provider's three-argument reportEvent. Config-scoped events go through
 * sendEventForConfig and sendEvent to reportEventWithParams, with an eid taken from
 * ConfigUtil.getFileVersion. Until setProvider has stored a non-null provider, every event is only
 * logged at warn level and dropped, with nothing buffered for later.
 */
package com.google.android.gms.cleaner.analytics;

import com.google.android.gms.cleaner.CleanerSdk;
import com.google.android.gms.cleaner.ConfigUtil;
import com.google.android.gms.cleaner.model.Config;
import com.google.android.gms.cleaner.model.ConfigInfo;
import com.google.android.gms.cleaner.util.log.LoggerFactory;
import com.google.android.gms.common.util.log.Logger;

public class Analytics {
	/**
	 * Both send paths share this logger: warn for events dropped because no provider is set, debug
	 * for events that are forwarded.
	 */
	final static Logger logger = LoggerFactory.getLogger("Analytics");
	
	/**
	 * Passed as the category on every provider call and printed in every log line, so changing it
	 * moves all events to a new category at once.
	 */
	static final String CATEGORY = "cleanersdk";
	
	/**
	 * Replaces the shared provider with no checks; passing null makes every later report log and
	 * drop. Nothing is queued, so events reported before the first call with a real provider are
	 * lost. Call it before any report method whose events should count.
	 */
	public static void setProvider(CleanerSdk.AnalyticsProvider p) {
		provider = p;
	}
	
	/**
	 * Arguments map in order onto reportEventWithParams(category, action, label, value, extra,
	 * eid). Null label, value or extra are passed on unchanged; reportOnScreenOff, for example,
	 * sends its action, three nulls and the eid.
	 */
	private static void sendEvent(String action, String label, String value, String extra, String eid) {
		if(provider == null) {
			logger.warn("sendEvent without provider category:" + CATEGORY + " action:" + action + " label:" + label + " value:" + value + " extra:" + extra + " eid:" + eid);
			// Returning here means the provider call below is skipped entirely, so a missing
			// provider never causes a null dereference.
			return ;
		}

		// The detailed message is only concatenated when logger.isDebugEnabled() returns true. The no-provider
		// branch above builds its message every time.
		if(logger.isDebugEnabled()) {
            logger.debug("sendEvent category:" + CATEGORY + " action:" + action + " label:" + label + " value:" + value + " extra:" + extra + " eid:" + eid);
        }

		// Worked example: reportAutoCleanCheckFailCountLimit(3, 5, info) arrives here as
		// ("cleanersdk", "cleanersdk_auto_clean_check_fail_count_limit", null, "3", "5",
		// ConfigUtil.getFileVersion(info)).
		provider.reportEventWithParams(CATEGORY, action, label, value, extra, eid);
	}

	/**
	 * Adds an eid derived from configInfo, so every config-scoped event carries it. configInfo may
	 * be null, and whatever ConfigUtil.getFileVersion returns for null is sent as the eid.
	 */
	private static void sendEventForConfig(String action, String label, String value, String extra, ConfigInfo configInfo) {
		sendEvent(action, label, value, extra, ConfigUtil.getFileVersion(configInfo));
	}

	/**
	 * The countable path carries only category, action and label, with no value, extra or eid. Any
	 * config version it reports must go in the label, as reportConfigInfoSyncSuccess does.
	 */
	private static void sendCountableEvent(String action, String label) {
		// Uses the same drop-and-warn rule as sendEvent, so neither path can reach a null
		// provider.
		if(provider == null) {
			logger.warn("sendCountableEvent without provider category:" + CATEGORY + " action:" + action + " label:" + label);
			return ;
		}

		if(logger.isDebugEnabled()) {
            logger.debug("sendCountableEvent category:" + CATEGORY + " action:" + action + " label:" + label);
        }

		// This is the three-argument form, reportEvent, unlike the six-argument call in
		// sendEvent.
		provider.reportEvent(CATEGORY, action, label);
	}

	/**
	 * CleanerSdk初始化时调用
	 */
	public static void reportInit(Config config) {
		// The label is Boolean.toString(config.isInitEnabled()), so "true" or "false", only when config is
		// non-null and config.isSetInitEnabled() is true. A null config, or isSetInitEnabled() returning false, both report
		// "default".
		sendCountableEvent("cleanersdk_init", config != null && config.isSetInitEnabled() ? Boolean.toString(config.isInitEnabled()) : "default");
	}

	/**
	 * 在线配置变化时调用
	 */
	public static void reportConfigInfoSyncSuccess(ConfigInfo configInfo) {
		// The file version goes in the label here, not in an eid, because the countable path has
		// no eid slot.
		sendCountableEvent("cleanersdk_config_info_sync_success", ConfigUtil.getFileVersion(configInfo));
	}

	/**
	 * 在线配置同步失败时调用
	 */
	public static void reportConfigInfoSyncFailed(int errorCode) {
		// The error code becomes a decimal string label, so -1 is reported as "-1".
		sendCountableEvent("cleanersdk_config_info_sync_failed", Integer.toString(errorCode));
	}

	/**
	 * 在线配置未发生变化时调用
	 */
	public static void reportConfigInfoSyncNotChanged(int httpCode) {
		// The HTTP code is sent as a plain decimal label; an int of 200 becomes "200".
		sendCountableEvent("cleanersdk_config_info_sync_not_changed", Integer.toString(httpCode));
	}

	/**
	 * 用户改变“后台自动闲时清理”选项时调用
	 */
	public static void reportUserChangeAutoClean(boolean enabled, ConfigInfo configInfo) {
		// Booleans are sent as "1" or "0" in the value slot, and the label stays null. Every
		// boolean argument in this class uses the same "1"/"0" form.
		sendEventForConfig("cleanersdk_user_change_auto_clean", null, enabled ? "1" : "0", null, configInfo);
	}

	/**
	 * 用户设置过“内存不足”阈值时调用
	 */
	public static void reportUserSetMemoryThreshold(int memoryThreshold, ConfigInfo configInfo) {
		// The threshold goes into the value slot as decimal text, with the label and extra both
		// null.
		sendEventForConfig("cleanersdk_user_set_memory_threshold", null, Integer.toString(memoryThreshold), null, configInfo);
	}

	/**
	 * 打开“后台自动闲时清理”选项时调用，可能是用户主动打开，也可能是被强制打开
	 */
	public static void reportEnforceAutoClean(int from, ConfigInfo configInfo) {
		// The payload matches reportAutoEnforceAutoClean; only the action string tells the two
		// events apart.
		sendEventForConfig("cleanersdk_enforce_auto_clean", null, Integer.toString(from), null, configInfo);
	}

	/**
	 * 打开“后台自动闲时清理”选项时调用，可能是用户主动打开，也可能是被强制打开，上报类型加了Auto作为区分
	 */
	public static void reportAutoEnforceAutoClean(int from, ConfigInfo configInfo) {
		// The from code goes in the value slot, as in reportEnforceAutoClean, and only the action
		// name differs.
		sendEventForConfig("cleanersdk_auto_enforce_auto_clean", null, Integer.toString(from), null, configInfo);
	}

	/**
	 * 屏幕关闭时上报
	 */
	public static void reportOnScreenOff(ConfigInfo configInfo) {
		// Screen and battery events carry no label, value or extra, so only the action and eid
		// distinguish them.
		sendEventForConfig("cleanersdk_on_screen_off", null, null, null, configInfo);
	}

	/**
	 * 屏幕打开时上报
	 */
	public static void reportOnScreenOn(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_on_screen_on", null, null, null, configInfo);
	}
	
	/**
	 * 检测到手机解锁时上报
	 */
	public static void reportOnUserPresent(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_on_user_present", null, null, null, configInfo);
	}

	/**
	 * 检测到“锁屏充电”界面显示时上报
	 */
	public static void reportOnShowBattery(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_on_show_battery", null, null, null, configInfo);
	}

	/**
	 * 检测到“锁屏充电”界面消失时上报
	 */
	public static void reportOnDismissBattery(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_on_dismiss_battery", null, null, null, configInfo);
	}

	/**
	 * APP KILL锁屏充电动画时上报
	 */
	public static void reportOnBatteryKillLockscreen(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_on_battery_kill_lockscreen", null, null, null, configInfo);
	}

	/**
	 * 启动预加载条件检测时上报
	 */
	public static void reportPreloadCheckStart(String from, ConfigInfo configInfo) {
		// Every preload-check method puts from in the label slot, so events from different callers
		// can be grouped by label.
		sendEventForConfig("cleanersdk_preload_check_start", from, null, null, configInfo);
	}

	/**
	 * 预加载条件检测被跳过时调用，不上报任何事件
	 */
	public static void reportPreloadCheckSkipped(String from, ConfigInfo configInfo) {
	}

	/**
	 * 预加载条件检测时检测到功能关闭时预加载结束时上报
	 */
	public static void reportPreloadCheckFailFuncClosed(String from, ConfigInfo configInfo) {
		// Same layout as the other preload-check failures: from in the label, value and extra
		// null.
		sendEventForConfig("cleanersdk_preload_check_fail_func_closed", from, null, null, configInfo);
	}

	/**
	 * 预加载条件检测时检测到动弹开关未打开时上报
	 */
	public static void reportPreloadCheckFailAutoCleanClosed(String from, boolean configChanged, boolean dialogClosed, ConfigInfo configInfo) {
		// configChanged goes in the value slot and dialogClosed in extra; for example (true,
		// false) sends "1" and "0".
		sendEventForConfig("cleanersdk_preload_check_fail_auto_clean_closed", from, configChanged ? "1" : "0", dialogClosed ? "1" : "0", configInfo);
	}

	/**
	 * 预加载条件检测时检测到未加载在线配置时上报
	 */
	public static void reportPreloadCheckFailNoConfig(String from, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_preload_check_fail_no_config", from, null, null, configInfo);
	}

	/**
	 * 预加载条件检测时检测到每天允许的预加载次数已经用尽时上报
	 */
	public static void reportPreloadCheckFailCountLimit(String from, int finishCount, int countLimit, ConfigInfo configInfo) {
		// finishCount goes in value and countLimit in extra; a caller at 3 of 3 sends "3" and "3".
		sendEventForConfig("cleanersdk_preload_check_fail_count_limit", from, Integer.toString(finishCount), Integer.toString(countLimit), configInfo);
	}
	
	/**
	 * 预加载条件检测时检测到禁用的位置服务，不能确定是否在黑名单中
	 */
	public static void reportPreloadCheckFailLocationDisabled(String from, ConfigInfo configInfo) {
		// Only from and the eid are sent, with no location detail.
		sendEventForConfig("cleanersdk_preload_check_fail_location_disabled", from, null, null, configInfo);
	}

	/**
	 * 预加载条件检测时检测到没有网络时上报
	 */
	public static void reportPreloadCheckFailNoNetwork(String from, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_preload_check_fail_no_network", from, null, null, configInfo);
	}

	/**
	 * 启动广告获取时上报
	 */
	public static void reportAdPreloadStart(String from, String type, ConfigInfo configInfo) {
		// Ad preload events put from in the label and the ad type in the value slot.
		sendEventForConfig("cleanersdk_ad_preload_start", from, type, null, configInfo);
	}

	/**
	 * 广告获取成功时上报
	 */
	public static void reportAdPreloadLoaded(String from, String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_preload_loaded", from, type, null, configInfo);
	}

	/**
	 * 广告获取失败时上报
	 */
	public static void reportAdPreloadFailed(String from, String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_preload_failed", from, type, null, configInfo);
	}

	/**
	 * 插屏广告获取成功时上报
	 */
	public static void reportAdPreloadInterstitialLoaded(String from, String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_preload_interstitial_loaded", from, type, null, configInfo);
	}

	/**
	 * 启动广告获取时上报
	 */
	public static void reportAdLoadStart(String type, ConfigInfo configInfo) {
		// Unlike the preload variants, ad load events take no from, so the label is null and the
		// type stays in the value slot.
		sendEventForConfig("cleanersdk_ad_load_start", null, type, null, configInfo);
	}

	/**
	 * 广告获取成功时上报
	 */
	public static void reportAdLoadLoaded(String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_load_loaded", null, type, null, configInfo);
	}

	/**
	 * 广告获取失败时上报
	 */
	public static void reportAdLoadFailed(String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_load_failed", null, type, null, configInfo);
	}

	/**
	 * 插屏广告获取成功时上报
	 */
	public static void reportAdLoadInterstitialLoaded(String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_load_interstitial_loaded", null, type, null, configInfo);
	}

	/**
	 * 广告添加到浮窗时上报
	 */
	public static void reportAdAdded(String type, ConfigInfo configInfo) {
		// The ad type goes in the value slot, as in the other ad events, so all ad events can be
		// split by type the same way.
		sendEventForConfig("cleanersdk_ad_added", null, type, null, configInfo);
	}

	/**
	 * 广告点击时上报
	 */
	public static void reportAdClicked(String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_clicked", null, type, null, configInfo);
	}

	/**
	 * 广告无需展示时上报
     */
	public static void reportAdCancel(String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_cancel", null, type, null, configInfo);
	}

	/**
	 * 广告隐私图标点击时上报
	 */
	public static void reportAdPrivacyIconClicked(String type, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_ad_privacy_icon_clicked", null, type, null, configInfo);
	}

	/**
	 * 屏幕关闭时关闭“后台自动闲时清理”功能时调用
	 */
	public static void reportAutoCleanDismissCleanOnScreenOff(ConfigInfo configInfo) {
		// Both dismiss events send nothing beyond the action and eid.
		sendEventForConfig("cleanersdk_auto_clean_dismiss_clean_on_screen_off", null, null, null, configInfo);
	}

	/**
	 * 电话状态变化时关闭“后台自动闲时清理”功能时调用
	 */
	public static void reportAutoCleanDismissCleanOnPhoneStateChanged(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_dismiss_clean_on_phone_state_changed", null, null, null, configInfo);
	}

	/**
	 * 启动“后台自动闲时清理”时上报
	 */
	public static void reportAutoCleanCheckStart(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_check_start", null, null, null, configInfo);
	}
	
	/**
	 * 启动“后台自动闲时清理”时检测到锁屏受限时上报
	 */
	public static void reportAutoCleanCheckFailLockscreenRestricted(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_check_fail_lockscreen_restricted", null, null, null, configInfo);
	}
	
	/**
	 * 检测到“锁屏充电”界面正在显示时上报
	 */
	public static void reportAutoCleanCheckFailBatteryShowing(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_check_fail_battery_showing", null, null, null, configInfo);
	}
	
	/**
	 * 启动“后台自动闲时清理”时检测到正在通话时上报
	 */
	public static void reportAutoCleanCheckFailCalling(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_check_fail_calling", null, null, null, configInfo);
	}

	/**
	 * 启动“后台自动闲时清理”时检测到功能关闭时上报
	 */
	public static void reportAutoCleanCheckFailFuncClosed(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_check_fail_func_closed", null, null, null, configInfo);
	}

	/**
	 * 启动“后台自动闲时清理”时检测到动弹开关未打开时上报
	 */
	public static void reportAutoCleanCheckFailAutoCleanClosed(boolean configChanged, boolean dialogClosed, ConfigInfo configInfo) {
		// Same "1"/"0" encoding as the preload variant, but the label is null because there is no
		// from.
		sendEventForConfig("cleanersdk_auto_clean_check_fail_auto_clean_closed", null, configChanged ? "1" : "0", dialogClosed ? "1" : "0", configInfo);
	}

	/**
	 * 启动“后台自动闲时清理”时检测到未加载在线配置时上报
	 */
	public static void reportAutoCleanCheckFailNoConfig(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_check_fail_no_config", null, null, null, configInfo);
	}

	/**
	 * 启动“后台自动闲时清理”时检测到未达到最小间隔时上报
	 */
	public static void reportAutoCleanCheckFailIntervalLimit(long lastInvokeTimestamp, long minInterval, ConfigInfo configInfo) {
		// Both longs are sent as Long.toString output with no unit conversion, so the receiving
		// side must read them in whatever units the caller used.
		sendEventForConfig("cleanersdk_auto_clean_check_fail_interval_limit", null, Long.toString(lastInvokeTimestamp), Long.toString(minInterval), configInfo);
	}

	/**
	 * 启动“后台自动闲时清理”时检测到每天允许的动弹次数已经用尽时上报
	 */
	public static void reportAutoCleanCheckFailCountLimit(int finishCount, int countLimit, ConfigInfo configInfo) {
		// finishCount goes in value and countLimit in extra, the same layout as the preload
		// count-limit event.
		sendEventForConfig("cleanersdk_auto_clean_check_fail_count_limit", null, Integer.toString(finishCount), Integer.toString(countLimit), configInfo);
	}
	
	/**
	 * 检测时发现位置服务被禁用，不能确定是否在黑名单时
	 */
	public static void reportAutoCleanCheckFailLocationDisabled(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_check_fail_location_disabled", null, null, null, configInfo);
	}

	/**
	 * 启动“后台自动闲时清理”时检测到没有网络时上报
	 */
	public static void reportAutoCleanCheckFailNoNetwork(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_check_fail_no_network", null, null, null, configInfo);
	}

	/**
	 * 新获取到的内存值小于边界值时上报
	 */
	public static void reportAutoCleanCheckFailMemoryNotLow(int memoryFree, int memoryThreshold, ConfigInfo configInfo) {
		// The free memory goes in value and the threshold in extra, both as decimal strings.
		sendEventForConfig("cleanersdk_auto_clean_check_fail_memory_not_low", null, Integer.toString(memoryFree), Integer.toString(memoryThreshold), configInfo);
	}

	/**
	 * 检测到前一个应用不满足条件时上报
	 */
	public static void reportAutoCleanCheckFailPriorPkg(String pkg, ConfigInfo configInfo) {
		// The package name goes in the value slot, and a null pkg is forwarded as null.
		sendEventForConfig("cleanersdk_auto_clean_check_fail_prior_pkg", null, pkg, null, configInfo);
	}

	/**
	 * 最终检测结束时无广告时上报
	 */
	public static void reportAutoCleanCheckFailNoAdCached(String adType, ConfigInfo configInfo) {
		// The ad type that had no cached ad goes in the value slot.
		sendEventForConfig("cleanersdk_auto_clean_check_fail_no_ad_cached", null, adType, null, configInfo);
	}

	/**
	 * 窗口展示成功时上报
	 */
	public static void reportAutoCleanShowSuccess(boolean clearTaskRunning, int internalAdCount, ConfigInfo configInfo) {
		// Here the clearTaskRunning flag goes in the label as "1"/"0" and the ad count in value.
		// Window and button events put their flag in the label, unlike check failures, which use
		// value and extra.
		sendEventForConfig("cleanersdk_auto_clean_show_success", clearTaskRunning ? "1" : "0", Integer.toString(internalAdCount), null, configInfo);
	}

	/**
	 * 展示窗口时上报
	 */
	public static void reportAutoCleanAttachWindow(boolean clearTaskRunning, ConfigInfo configInfo) {
		// Attach and detach send the same layout, so only the action name separates the two.
		sendEventForConfig("cleanersdk_auto_clean_attach_window", clearTaskRunning ? "1" : "0", null, null, configInfo);
	}

	/**
	 * 收起窗口时上报
	 */
	public static void reportAutoCleanDetachWindow(boolean clearTaskRunning, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_detach_window", clearTaskRunning ? "1" : "0", null, null, configInfo);
	}

	/**
	 * 在展示动弹广告前检测到窗口展示时上报
	 */
	public static void reportAutoCleanShowFailedShowing(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_show_failed_showing", null, null, null, configInfo);
	}

	/**
	 * 在展示动弹广告时发生异常上报
	 */
	public static void reportAutoCleanShowFailedException(String extra, String e, ConfigInfo configInfo) {
		// The arguments shift by one slot: extra goes into the value slot and e into the extra
		// slot.
		sendEventForConfig("cleanersdk_auto_clean_show_failed_exception", null, extra, e, configInfo);
	}

	/**
	 * 点击“设置”时上报
	 */
	public static void reportAutoCleanBtnSettingClicked(boolean clearTaskRunning, ConfigInfo configInfo) {
		// Button and area clicks all send only the clearTaskRunning flag in the label.
		sendEventForConfig("cleanersdk_auto_clean_btn_setting_clicked", clearTaskRunning ? "1" : "0", null, null, configInfo);
	}

	/**
	 * 点击“关闭”时上报
	 */
	public static void reportAutoCleanBtnCloseClicked(boolean clearTaskRunning, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_btn_close_clicked", clearTaskRunning ? "1" : "0", null, null, configInfo);
	}

	/**
	 * 点击“非广告区域”时上报
	 */
	public static void reportAutoCleanCloseAreaClicked(boolean clearTaskRunning, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_close_area_clicked", clearTaskRunning ? "1" : "0", null, null, configInfo);
	}

	/**
	 * 窗口自动收起时上报
	 */
	public static void reportAutoCleanAutoClosed(boolean clearTaskRunning, long duration, ConfigInfo configInfo) {
		// The duration is sent in the value slot via Long.toString, with its units as passed by
		// the caller.
		sendEventForConfig("cleanersdk_auto_clean_auto_closed", clearTaskRunning ? "1" : "0", Long.toString(duration), null, configInfo);
	}

	/**
	 * 发生设置变化而窗口收起时
	 */
	public static void reportAutoCleanOnConfigurationClosed(boolean clearTaskRunning, ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_auto_clean_on_configuration_closed", clearTaskRunning ? "1" : "0", null, null, configInfo);
	}

	/**
	 * 添加快捷方式时调用
	 */
	public static void reportCleanShortcutCreate(ConfigInfo configInfo) {
		// The shortcut events send only the action and the config's eid.
		sendEventForConfig("cleanersdk_clean_shortcut_create", null, null, null, configInfo);
	}

	/**
	 * 检测到快捷方式可能被删除时调用
	 */
	public static void reportCleanShortcutMaybeRemoved(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_clean_shortcut_maybe_removed", null, null, null, configInfo);
	}

	/**
	 * 快捷方式发生更新时调用
	 */
	public static void reportCleanShortcutUpdate(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_clean_shortcut_update", null, null, null, configInfo);
	}

	/**
	 * 快捷方式中转Activity创建时调用
	 */
	public static void reportCleanShortcutActivityCreate() {
		// This event has no config to attach, so its eid is always whatever ConfigUtil.getFileVersion returns
		// for null.
		sendEventForConfig("cleanersdk_on_clean_shortcut_activity_create", null, null, null, (ConfigInfo)null);
	}
	
	/**
	 * 点击快捷方式时调用
	 */
	public static void reportOnCleanShortcutClick(ConfigInfo configInfo) {
		sendEventForConfig("cleanersdk_on_clean_shortcut_click", null, null, null, configInfo);
	}

	/**
	 * Package-private static field read by both send paths and null until set. Classes in this
	 * package can assign it directly as well as through setProvider.
	 */
	static CleanerSdk.AnalyticsProvider provider;
}
