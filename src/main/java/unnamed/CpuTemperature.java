package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import pro.fast.booster.MyApp;

/**
 * The CPU temperature in whole degrees Celsius, from the kernel's thermal zones.
 */
public class CpuTemperature {

    private static final String THERMAL_DIR = "/sys/class/thermal";

    /**
     * The zone whose type names the CPU (cpu, tsens, soc, mtktscpu, ...), else the hottest
     * plausible zone; where no zone can be read, the battery temperature, which follows it.
     */
    public static int getTemperature() {
        int cpu = Integer.MIN_VALUE;
        int hottest = Integer.MIN_VALUE;
        File[] zones = new File(THERMAL_DIR).listFiles();
        if (zones != null) {
            for (File zone : zones) {
                if (!zone.getName().startsWith("thermal_zone")) {
                    continue;
                }
                Integer celsius = toCelsius(readLine(new File(zone, "temp")));
                if (celsius == null) {
                    continue;
                }
                String type = readLine(new File(zone, "type"));
                if (cpu == Integer.MIN_VALUE && type != null && isCpuZone(type.toLowerCase())) {
                    cpu = celsius;
                }
                hottest = Math.max(hottest, celsius);
            }
        }
        if (cpu != Integer.MIN_VALUE) {
            return cpu;
        }
        if (hottest != Integer.MIN_VALUE) {
            return hottest;
        }
        return batteryTemperature();
    }

    private static boolean isCpuZone(String type) {
        return type.contains("cpu") || type.contains("tsens") || type.contains("soc") || type.contains("exynos");
    }

    /**
     * Zones report millidegrees (45000) or, on some kernels, degrees (45). Values outside 0..150
     * degrees are sensor errors.
     */
    private static Integer toCelsius(String raw) {
        if (raw == null) {
            return null;
        }
        try {
            long value = Long.parseLong(raw.trim());
            if (Math.abs(value) >= 1000) {
                value /= 1000;
            }
            return value > 0 && value < 150 ? (int) value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String readLine(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static int batteryTemperature() {
        Intent battery = MyApp.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }
}
