package com.google.android.gms.charger.mgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.charger.Charger;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.log.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * Owns the SDK's logics (charger screen, defender screen, ad notification, call screen, fan menu)
 * and hands each system event to them in that order. An event handler returns true when it acted
 * on the event (e.g. showed its screen); the later logics get that as "applyed" and stay back.
 * The config and config info come from the core's CONFIG_UPDATED: the first one is onConfigUpdated,
 * later ones onConfigRefreshed.
 */
public class ChargerMgr {

    public interface Logic {
        void onConfigUpdated(Config config, ConfigInfo configInfo);

        void onConfigRefreshed(Config config, ConfigInfo configInfo);

        boolean onScreenOff(boolean applyed, Config config, ConfigInfo configInfo);

        boolean onScreenOn(boolean applyed, Config config, ConfigInfo configInfo);

        /** The user unlocked the device (user present). */
        boolean onCustomEvent(boolean applyed, Config config, ConfigInfo configInfo);

        boolean onPhoneState(boolean applyed, Config config, ConfigInfo configInfo, String state);

        boolean onBatteryStatus(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo);

        boolean onBatteryLow(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo);

        boolean onBatteryHealthy(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo);

        boolean onPowerConnected(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo);

        boolean onPowerDisconnected(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo);

        /** The charger screen was shown for power connected. */
        boolean onShowCharger(boolean applyed, Config config, ConfigInfo configInfo);
    }

    static final Logger logger = LoggerFactory.getLogger("ChargerMgr");
    static final String ACTION_CONFIG_UPDATED = "com.google.android.gms.charger.CONFIG_UPDATED";

    private static ChargerMgr instance;

    final Context context;
    final List<Logic> logics;
    Config config;
    ConfigInfo configInfo;

    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                handle(intent);
            }
        }
    };

    /**
     * Starts the logics once per application (again for a new application context) and has them
     * follow the system events; called by Charger.init before it publishes the config.
     */
    public static synchronized ChargerMgr start(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new ChargerMgr(appContext);
            IntentFilter filter = new IntentFilter(ACTION_CONFIG_UPDATED);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_BATTERY_LOW);
            filter.addAction(Intent.ACTION_BATTERY_OKAY);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            AndroidUtil.registerReceiver(appContext, instance.receiver, filter);
        }
        return instance;
    }

    ChargerMgr(Context context) {
        this.context = context;
        logics = Arrays.<Logic>asList(new ChargerLogic(context), new DefenderLogic(context), new NotificationLogic(context),
                new CallLogic(context), new FanMenuLogic(context));
    }

    void handle(Intent intent) {
        String action = intent.getAction();
        if (logger.isDebugEnabled()) logger.debug("handle action:" + action);
        if (ACTION_CONFIG_UPDATED.equals(action)) {
            updateConfig(Charger.readExtra(intent, "config", Config.class), Charger.readExtra(intent, "config_info", ConfigInfo.class));
            return;
        }
        Config config = this.config;
        ConfigInfo configInfo = this.configInfo;
        if (config == null) {
            return;
        }
        BatterySubject.BatteryInfo batteryInfo = Intent.ACTION_BATTERY_CHANGED.equals(action) ? readBattery(intent) : readBattery(null);
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        report(action, state, configInfo);
        boolean applied = false;
        for (Logic logic : logics) {
            boolean result = false;
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    result = logic.onScreenOff(applied, config, configInfo);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    result = logic.onScreenOn(applied, config, configInfo);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    result = logic.onCustomEvent(applied, config, configInfo);
                    break;
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                    result = logic.onPhoneState(applied, config, configInfo, state);
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    result = logic.onBatteryStatus(applied, config, configInfo, batteryInfo);
                    break;
                case Intent.ACTION_BATTERY_LOW:
                    result = logic.onBatteryLow(applied, config, configInfo, batteryInfo);
                    break;
                case Intent.ACTION_BATTERY_OKAY:
                    result = logic.onBatteryHealthy(applied, config, configInfo, batteryInfo);
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    result = logic.onPowerConnected(applied, config, configInfo, batteryInfo);
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    result = logic.onPowerDisconnected(applied, config, configInfo, batteryInfo);
                    break;
                default:
                    break;
            }
            applied |= result;
        }
        if (Intent.ACTION_POWER_CONNECTED.equals(action) && applied) {
            Analytics.reportOnShowCharger(configInfo);
            boolean shown = false;
            for (Logic logic : logics) {
                shown |= logic.onShowCharger(shown, config, configInfo);
            }
        }
    }

    private void updateConfig(Config config, ConfigInfo configInfo) {
        if (config == null || configInfo == null) {
            return;
        }
        boolean first = this.config == null;
        this.config = config;
        this.configInfo = configInfo;
        for (Logic logic : logics) {
            if (first) {
                logic.onConfigUpdated(config, configInfo);
            } else {
                logic.onConfigRefreshed(config, configInfo);
            }
        }
    }

    private static void report(String action, String state, ConfigInfo configInfo) {
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                Analytics.reportOnScreenOff(configInfo);
                break;
            case Intent.ACTION_SCREEN_ON:
                Analytics.reportOnScreenOn(configInfo);
                break;
            case Intent.ACTION_USER_PRESENT:
                Analytics.reportOnUserPresent(configInfo);
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                Analytics.reportOnStateChanged(state, configInfo);
                break;
            case Intent.ACTION_BATTERY_LOW:
                Analytics.reportOnBatteryLow(configInfo);
                break;
            case Intent.ACTION_BATTERY_OKAY:
                Analytics.reportOnBatteryOkay(configInfo);
                break;
            case Intent.ACTION_POWER_CONNECTED:
                Analytics.reportOnPowerConnected(configInfo);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                Analytics.reportOnPowerDisconnected(configInfo);
                break;
            default:
                break;
        }
    }

    /** The battery as the given BATTERY_CHANGED tells, else as the system's sticky one does now. */
    private BatterySubject.BatteryInfo readBattery(Intent intent) {
        if (intent == null) {
            try {
                intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {
                intent = null;
            }
        }
        if (intent == null) {
            return null;
        }
        return new BatterySubject.BatteryInfo(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
                intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
    }
}
