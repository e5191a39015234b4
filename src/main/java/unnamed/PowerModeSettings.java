package unnamed;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.FileWriter;
import java.util.List;

import pro.fast.booster.MyApp;

/**
 * Puts the values of a power mode into the system: brightness, screen timeout, radios, sync,
 * vibration, mobile data, the CPU's top frequency and the apps to close.
 */
public class PowerModeSettings {

    public static void setAppList(List<String> packages) {
        if (packages == null) {
            return;
        }
        ActivityManager am = (ActivityManager) MyApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (String pkg : packages) {
            am.killBackgroundProcesses(pkg);
        }
    }

    /** level 0..255 */
    public static void setBrightness(Context context, int level) {
        BrightnessHelper.setBrightness(context, level);
    }

    public static void setScreenTimeout(Context context, int seconds) {
        SystemSettingsUtils.setScreenOffTimeout(context, seconds * 1000);
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            wifi.setWifiEnabled(enabled);
        }
    }

    public static void setBluetoothEnabled(Context context, boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (enabled) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /** 0 stops the system's automatic sync, any other value lets it run. */
    public static void setSyncInterval(int interval) {
        ContentResolver.setMasterSyncAutomatically(interval != 0);
    }

    /** 0 off, 1 on; other values leave vibration as it is. */
    public static void setVibrateMode(Context context, int state) {
        if (state == 0 || state == 1) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, state);
        }
    }

    /** 0 turns mobile data off, 1 on. Only a privileged app may; otherwise data stays as it is. */
    public static void setDataMode(Context context, int mode) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            tm.setDataEnabled(mode != 0);
        } catch (SecurityException e) {
            DebugLog2.logInfo("PowerModeSettings", "mobile data not changed: " + e.getMessage());
        }
    }

    /**
     * Caps each core's frequency: level 0 at a third of its range, 1 at two thirds, 2 at the top.
     * The cpufreq files are writable only with root; otherwise the cores run as before.
     */
    public static void setCpuLimit(int level) {
        File[] cpus = new File("/sys/devices/system/cpu").listFiles();
        if (cpus == null) {
            return;
        }
        for (File cpu : cpus) {
            File freq = new File(cpu, "cpufreq");
            if (!cpu.getName().matches("cpu[0-9]+") || !freq.isDirectory()) {
                continue;
            }
            try {
                long min = readLong(new File(freq, "cpuinfo_min_freq"));
                long max = readLong(new File(freq, "cpuinfo_max_freq"));
                FileWriter writer = new FileWriter(new File(freq, "scaling_max_freq"));
                try {
                    writer.write(String.valueOf(min + (max - min) * (Math.min(level, 2) + 1) / 3));
                } finally {
                    writer.close();
                }
            } catch (Exception e) {
                DebugLog2.logInfo("PowerModeSettings", "cpu limit not set on " + cpu.getName());
            }
        }
    }

    private static long readLong(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            return Long.parseLong(reader.readLine().trim());
        } finally {
            reader.close();
        }
    }
}
