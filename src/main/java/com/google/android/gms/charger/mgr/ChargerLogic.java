package com.google.android.gms.charger.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.ui.BaseActivity;
import com.google.android.gms.charger.ui.ChargerActivity;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.PriorityUtil;
import com.google.android.gms.common.util.TimeUtil;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.log.Logger;

/**
 * The charging lock screen: shows ChargerActivity when power is connected, and again when the
 * screen goes off while charging (so it is what the user sees on waking the phone), if the user
 * has the charger on, no call is going and this app is the prior one of those carrying the SDK.
 * Unplugging closes it. The news lock screen inside it takes the locker's ad slot, the plain
 * charging screen the charger's.
 */
public class ChargerLogic implements ChargerMgr.Logic {
    static final Logger logger = LoggerFactory.getLogger("ChargerLogic");

    final Context context;
    BatterySubject.BatteryInfo batteryInfo;

    public ChargerLogic(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigUpdated(Config config, ConfigInfo configInfo) {
    }

    @Override
    public void onConfigRefreshed(Config config, ConfigInfo configInfo) {
    }

    @Override
    public boolean onScreenOff(boolean applyed, Config config, ConfigInfo configInfo) {
        return !applyed && checkShowCharger("screen_off", batteryInfo != null && batteryInfo.isCharging(), config, configInfo);
    }

    @Override
    public boolean onScreenOn(boolean applyed, Config config, ConfigInfo configInfo) {
        return false;
    }

    @Override
    public boolean onCustomEvent(boolean applyed, Config config, ConfigInfo configInfo) {
        return false;
    }

    @Override
    public boolean onPhoneState(boolean applyed, Config config, ConfigInfo configInfo, String state) {
        return false;
    }

    @Override
    public boolean onBatteryStatus(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
        return false;
    }

    @Override
    public boolean onBatteryLow(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onBatteryHealthy(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onPowerConnected(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
        return !applyed && checkShowCharger("power_connected", true, config, configInfo);
    }

    @Override
    public boolean onPowerDisconnected(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
        BaseActivity.dismiss(ChargerActivity.getCurrentInstance());
        return false;
    }

    @Override
    public boolean onShowCharger(boolean applyed, Config config, ConfigInfo configInfo) {
        return false;
    }

    boolean checkShowCharger(String chance, boolean plugged, Config config, ConfigInfo configInfo) {
        Analytics.reportChargerCheckStart(chance, configInfo);
        if (AndroidUtil.getCallState(context) != TelephonyManager.CALL_STATE_IDLE) {
            if (logger.isDebugEnabled()) logger.debug("checkShowCharger false chance:" + chance + " isCallIdle:false");
            Analytics.reportChargerCheckFailCalling(chance, configInfo);
            return false;
        }
        if (!plugged) {
            if (logger.isDebugEnabled()) logger.debug("checkShowCharger false chance:" + chance + " plugged:false");
            Analytics.reportChargerCheckFailNotPlugged(chance, configInfo);
            return false;
        }
        if (!ConfigUtil.Charger.isEnabled(config)) {
            if (logger.isDebugEnabled()) logger.debug("checkShowCharger false chance:" + chance + " chargerEnabled:false");
            Analytics.reportChargerCheckFailChargerClosed(chance, config != null && config.isSetChargerEnabled(), configInfo);
            return false;
        }
        String priorPkgName = PriorityUtil.getPriorRunningPackageName(context, configInfo != null ? configInfo.getPriorityConfig() : null);
        if (!context.getPackageName().equals(priorPkgName)) {
            if (logger.isDebugEnabled()) logger.debug("checkShowCharger false chance:" + chance + " priorRunningPackageName:" + priorPkgName);
            Analytics.reportChargerCheckFailPriorPkg(priorPkgName, chance, configInfo);
            return false;
        }
        String slotId = ConfigUtil.Locker.isEnabled(config) ? config.getLockerAdUnitId() : config.getChargerAdUnitId();
        if (logger.isDebugEnabled()) logger.debug("checkShowCharger ok chance:" + chance + " slotId:" + slotId);
        ChargerActivity.launch(context, chance, slotId, config, configInfo);
        return true;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("charger_status", Context.MODE_PRIVATE);
    }

    /** Notes a show of the charger screen; returns how many times it has shown today. */
    public static int recordShowCharger(Context context) {
        String nowDate = TimeUtil.getTodayDate();
        SharedPreferences preferences = getPreferences(context);
        boolean isToday = nowDate.equals(preferences.getString("daily_show_charger_date", null));
        int count = isToday ? preferences.getInt("daily_show_charger_count", 0) + 1 : 1;
        preferences.edit()
                .putString("daily_show_charger_date", nowDate)
                .putInt("daily_show_charger_count", count)
                .apply();
        return count;
    }
}
