package com.google.android.gms.common.util.bind;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery, from the system's battery broadcast.
 */
public class BatterySubject extends Subject<BatterySubject.BatteryInfo> {

    public static class BatteryInfo {
        public final int level;
        public final int scale;
        public final int status;
        public final int plugged;
        /** °C */
        public final float temperature;

        public BatteryInfo(int level, int scale, int status, int plugged, float temperature) {
            this.level = level;
            this.scale = scale;
            this.status = status;
            this.plugged = plugged;
            this.temperature = temperature;
        }

        public int getPercentage() {
            return scale > 0 ? level * 100 / scale : level;
        }

        public boolean isCharging() {
            return plugged != 0;
        }

        /** Plugged in and full. */
        public boolean isFullCharging() {
            return isCharging() && (status == BatteryManager.BATTERY_STATUS_FULL || scale > 0 && level >= scale);
        }
    }

    public BatterySubject(Context context) {
        super(context);
        listen(new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public BatteryInfo getBatteryInfo() {
        return getValue();
    }

    @Override
    protected BatteryInfo read(Intent intent) {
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
        return new BatteryInfo(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN),
                intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f);
    }
}
