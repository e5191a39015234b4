package com.google.android.gms.common.util;

/**
 * Puts a temperature (°C) on the 0..100 scale of a gauge.
 */
public class TemperatureUtil {
    public static int getCpuTemperaturePercent(float celsius) {
        return percent(celsius, 20f, 90f);
    }

    public static int getBatteryTemperaturePercent(int celsius) {
        return percent(celsius, 15f, 55f);
    }

    private static int percent(float celsius, float low, float high) {
        float percent = (celsius - low) * 100f / (high - low);
        return Math.round(Math.max(0f, Math.min(100f, percent)));
    }
}
