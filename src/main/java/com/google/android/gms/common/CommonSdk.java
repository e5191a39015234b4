package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.bind.SettingsSubject;
import com.google.android.gms.common.util.bind.Subject;
import com.google.android.gms.common.util.bind.TimeSubject;

import java.util.Locale;

/**
 * The base library's entry: the system subjects the SDK screens bind to (one of each per
 * process, fed by the system broadcasts), the location block and the "real user present" signal.
 */
public class CommonSdk {
    public static final String ACTION_REAL_USER_PRESENT = "com.google.android.gms.common.REAL_USER_PRESENT";

    private static BatterySubject batterySubject;
    private static SettingsSubject settingsSubject;
    private static TimeSubject timeSubject;
    private static WifiEnabledSubject wifiEnabledSubject;
    private static AirplaneModeSubject airplaneModeSubject;

    public static synchronized BatterySubject getBatterySubject(Context context) {
        if (batterySubject == null) {
            batterySubject = new BatterySubject(context);
        }
        return batterySubject;
    }

    public static synchronized SettingsSubject getSettingsSubject(Context context) {
        if (settingsSubject == null) {
            settingsSubject = new SettingsSubject(context);
        }
        return settingsSubject;
    }

    public static synchronized TimeSubject getTimeSubject(Context context) {
        if (timeSubject == null) {
            timeSubject = new TimeSubject(context);
        }
        return timeSubject;
    }

    public static synchronized Subject<Boolean> getWifiEnabledSubject(Context context) {
        if (wifiEnabledSubject == null) {
            wifiEnabledSubject = new WifiEnabledSubject(context);
        }
        return wifiEnabledSubject;
    }

    public static synchronized Subject<Boolean> getAirplaneModeSubject(Context context) {
        if (airplaneModeSubject == null) {
            airplaneModeSubject = new AirplaneModeSubject(context);
        }
        return airplaneModeSubject;
    }

    /**
     * Reads every subject in use again (a screen coming up shows the current state, also of what
     * changed without a broadcast).
     */
    public static synchronized void update(Context context) {
        Subject<?>[] subjects = {batterySubject, settingsSubject, timeSubject, wifiEnabledSubject, airplaneModeSubject};
        for (Subject<?> subject : subjects) {
            if (subject != null) {
                subject.update();
            }
        }
    }

    /**
     * True when the device's country (SIM, else network, else locale) is one the SDK functions
     * must not show in: the lower-case ISO codes in the base library's preference
     * "blocked_countries", comma separated. It is empty unless a config has filled it.
     */
    public static boolean isBlocked(Context context) {
        String blocked = context.getSharedPreferences("common_sdk", Context.MODE_PRIVATE).getString("blocked_countries", "");
        if (blocked.trim().length() == 0) {
            return false;
        }
        String country = getCountry(context);
        for (String code : blocked.split(",")) {
            if (code.trim().equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    private static String getCountry(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String sim = manager.getSimCountryIso();
                if (sim != null && sim.length() > 0) {
                    return sim.toLowerCase(Locale.US);
                }
                String network = manager.getNetworkCountryIso();
                if (network != null && network.length() > 0) {
                    return network.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            // fall back to the locale
        }
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }

    /**
     * Tells the SDK screens that the user is really at the device (the lock screen they covered
     * is gone), so that they close.
     */
    public static void triggerRealUserPresent(Context context) {
        context.sendBroadcast(new Intent(ACTION_REAL_USER_PRESENT).setPackage(context.getPackageName()));
    }

    static class WifiEnabledSubject extends Subject<Boolean> {
        WifiEnabledSubject(Context context) {
            super(context);
            listen(new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        }

        @Override
        protected Boolean read(Intent intent) {
            if (intent != null) {
                return intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED;
            }
            return SettingsSubject.isWifiEnabled(context);
        }
    }

    static class AirplaneModeSubject extends Subject<Boolean> {
        AirplaneModeSubject(Context context) {
            super(context);
            listen(new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        }

        @Override
        protected Boolean read(Intent intent) {
            if (intent != null && intent.hasExtra("state")) {
                return intent.getBooleanExtra("state", false);
            }
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }
    }
}
