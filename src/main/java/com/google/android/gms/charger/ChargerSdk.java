package com.google.android.gms.charger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.news.NewsSdk;

import unnamed.BrowserProbe;

public class ChargerSdk {
	public interface AnalyticsProvider{
		public void trackEvent(String category, String action, String label);
		public void trackEventDetailed(String category, String action, String label, String mediationNameSource, String mediationNameMedium, String mediationNameKeyword);
	}

	static final Logger logger = LoggerFactory.getLogger("ChargerSdk");
	
	static Context appContext;
	static Config config = new Config();
	static ConfigInfo configInfo = new ConfigInfo();
	
	static final BroadcastReceiver configReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(logger.isDebugEnabled()) logger.debug("onReceive intent:" + intent);
			String action = intent != null ? intent.getAction() : null;
			if ("com.google.android.gms.charger.CONFIG_UPDATED".equals(action)) {
				Config config = Charger.readExtra(intent, "config", Config.class);
				ConfigInfo configInfo = Charger.readExtra(intent, "config_info", ConfigInfo.class);
				updateConfig(config, configInfo);
				if(logger.isDebugEnabled()) logger.debug("onReceive config:" + ThriftUtil.toDebugString(config) + " configInfo:" + ThriftUtil.toDebugString(configInfo));
			}
		}
	};
	
	public static void setDebug(boolean enabled) {
		LoggerFactory.setEnabled(enabled);
		LoggerFactory.setDebugEnabled(enabled);
		BrowserProbe.setDebug(enabled);
		NewsSdk.setDebug(enabled);
	}

	private static void updateConfig(Config config, ConfigInfo configInfo) {
		if(config != null) {
			ChargerSdk.config = config;
		}
		if(configInfo != null) {
			ChargerSdk.configInfo = configInfo;
		}
	}
	/**
	 * main api for init charger 
	 * 
	 * @param context
	 * @param appId app id
	 * @param appKey app key
	 * @param analytics analytics provider for charger, to send out events
	 * 
	 */
	public static void init(Context context, String appId, String appKey, AnalyticsProvider analytics) {
		appContext = context.getApplicationContext();
		Analytics.setProvider(analytics);
		AndroidUtil.registerReceiver(appContext, configReceiver, new IntentFilter("com.google.android.gms.charger.CONFIG_UPDATED"));
		Config config = new Config();
		config.setAppId(appId);
		config.setAppKey(appKey);
		config.setChannelId("3200");
		config.setChargerAdUnitId("00101");
		config.setLockerAdUnitId("00701");
		config.setFanAdUnitId("00602");
		config.setFanSecondaryAdUnitId("00601");
		config.setNewsAdUnitId("00901");
		config.setExtraAdUnitId("01001");
		Charger.init(appContext, config);
		BrowserProbe.init(appContext);
		NewsSdk.init(appContext, new NewsSdk.Configuration.Builder().setBaseUrl("http://reg.feed-host.example").setApiHost("http://capi.feed-host.example").setH5Host("http://www.feed-portal.example").setAppId("YOUR_APP_ID").setAppSecret("YOUR_APP_SECRET").build());
	}
	
	public static void setLockerEnabled(boolean enabled) {
		Config configMirror = config;
		configMirror.setLockerState(enabled ? 1 : 0);
		Charger.updateLockerConfig(appContext, configMirror);
	}
	
	public static boolean isChargerEnabled() {
		return ConfigUtil.Charger.isEnabled(config);
	}

	public static void setChargerEnabled(boolean enabled) {
		Config configMirror = config;
		configMirror.setChargerEnabled(enabled);
		Charger.updateChargerConfig(appContext, configMirror);
	}
	
	public static boolean isLockerEnabled() {
		return ConfigUtil.Locker.isEnabled(config);
	}

	public static void setFanEnabled(boolean enabled) {
		Config configMirror = config;
		configMirror.setFanEnabled(enabled);
		Charger.updateFanConfig(appContext, configMirror);
	}

	public static void setNewsEnabled(boolean enabled) {
		Config configMirror = config;
		configMirror.setNewsEnabled(enabled);
		Charger.updateNewsConfig(appContext, configMirror);
	}

	public static boolean isFanEnabled() {
		return ConfigUtil.Fan.isEnabled(config);
	}
}
