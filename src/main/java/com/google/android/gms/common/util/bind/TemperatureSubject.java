package com.google.android.gms.common.util.bind;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The CPU temperature from the kernel's first thermal zone; read again on update().
 */
public class TemperatureSubject extends Subject<TemperatureSubject.TemperatureInfo> {

    public static class TemperatureInfo {
        /** °C */
        public final float temperature;

        public TemperatureInfo(float temperature) {
            this.temperature = temperature;
        }
    }

    public TemperatureSubject(Context context) {
        super(context);
    }

    @Override
    protected TemperatureInfo read(Intent intent) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"));
            try {
                float value = Float.parseFloat(reader.readLine().trim());
                // millidegrees on most kernels, degrees on some
                return new TemperatureInfo(value > 1000 ? value / 1000f : value);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
