package com.google.android.gms.common.util.bind;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * The quick settings of the lock-screen tools: Wi-Fi, Bluetooth, ringtone, vibrate and the
 * screen-off timeout. The value is the name of the setting that changed last ("all" at first);
 * the binders read the settings themselves.
 */
public class SettingsSubject extends Subject<String> {
    /** The screen-off timeouts the tool steps through (ms). */
    public static final int[] SCREEN_OFF_TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000};

    private static SettingsSubject current;

    public SettingsSubject(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        listen(filter);
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT),
                false, new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        setValue(Settings.System.SCREEN_OFF_TIMEOUT);
                    }
                });
        current = this;
    }

    @Override
    protected String read(Intent intent) {
        return intent != null ? intent.getAction() : "all";
    }

    private static void changed(String setting) {
        if (current != null) {
            current.setValue(setting);
        }
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            manager.setWifiEnabled(enabled);
            changed(WifiManager.WIFI_STATE_CHANGED_ACTION);
        } catch (Exception e) {
            // not allowed
        }
    }

    public static boolean isBluetoothEnabled(Context context) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setBluetoothEnabled(Context context, boolean enabled) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                if (enabled) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
                changed(BluetoothAdapter.ACTION_STATE_CHANGED);
            }
        } catch (Exception e) {
            // not allowed
        }
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isRingtoneEnabled(Context context) {
        return audio(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /** On: the ringer rings; off: silent. */
    public static void setRingtoneEnabled(Context context, boolean enabled) {
        setRingerMode(context, enabled ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
    }

    public static boolean isVibrateEnabled(Context context) {
        return audio(context).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    /** On: the ringer only vibrates; off: it rings. */
    public static void setVibrateEnabled(Context context, boolean enabled) {
        setRingerMode(context, enabled ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
    }

    private static void setRingerMode(Context context, int mode) {
        try {
            audio(context).setRingerMode(mode);
            changed(AudioManager.RINGER_MODE_CHANGED_ACTION);
        } catch (Exception e) {
            // silent modes need Do Not Disturb access
        }
    }

    public static int getScreenOffTimeout(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, SCREEN_OFF_TIMEOUTS[1]);
    }

    public static void setScreenOffTimeout(Context context, int timeout) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
            changed(Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            // needs the "modify system settings" access
        }
    }

    /** The step after timeout, back to the first after the last. */
    public static int nextScreenOffTimeout(Context context, int timeout) {
        for (int step : SCREEN_OFF_TIMEOUTS) {
            if (step > timeout) {
                return step;
            }
        }
        return SCREEN_OFF_TIMEOUTS[0];
    }

    /** The index of timeout's step: 0 for the shortest. */
    public static int getScreenOffTimeoutLevel(int timeout) {
        int level = 0;
        for (int i = 0; i < SCREEN_OFF_TIMEOUTS.length; i++) {
            if (timeout >= SCREEN_OFF_TIMEOUTS[i]) {
                level = i;
            }
        }
        return level;
    }
}
