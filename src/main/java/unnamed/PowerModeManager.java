/*
 * A process-wide singleton that holds the current power-mode id (0, 1 or 2) and persists it under
 * PREF_KEY_MODE. getModes builds the three preset PowerModeConfig objects. applyMode makes one of
 * them current: it records the id, logs an event, persists the id, pushes the config's values
 * through PowerModeSettings and broadcasts the new brightness and lock time.
 * getAdjustedBatteryLevel combines battery info with the stored mode and the mode_setting_enable
 * flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

public class PowerModeManager {
    private static PowerModeManager instance;
    private Context context;
    private int mode;

    public static PowerModeManager getInstance() {
        if (instance == null) {
            // Always built from the application context, so any caller can use getInstance without
            // passing a Context.
            instance = new PowerModeManager(MyApp.getAppContext());
        }
        return instance;
    }

    private PowerModeManager(Context context) {
        this.context = context.getApplicationContext();
        // Reads 0 when no mode was ever saved.
        this.mode = PrefsUtil.get(this.context, "PREF_KEY_MODE", 0);
        // Every case assigns the value it already has, and there is no default, so a stored value
        // such as 5 is kept unchanged.
        switch (this.mode) {
            case 0:
                this.mode = 0;
                break;
            case 1:
                this.mode = 1;
                break;
            case 2:
                this.mode = 2;
                break;
        }
    }

    public void applyMode(PowerModeConfig modeConfig) {
        // The id is updated before anything is persisted or applied, so getMode returns the new id
        // straight away.
        mode = modeConfig.getId();
        reportModeShown(mode);
        PrefsUtil.put(context, "PREF_KEY_MODE", mode);

        saveModeSettings(modeConfig);
        // The quick-toggle card relabels its brightness and lock-time tiles from this.
        context.sendBroadcast(new Intent("battery.MODE_STATE_CHANGED")
                .putExtra("SMART_SAVE_BRIGHTNESS", modeConfig.getBrightnessPercent())
                .putExtra("lockTime", modeConfig.getBrightnessTimeout() * 1000));
    }

    private void reportModeShown(int mode) {
        // Ids outside 0 to 2 log no event.
        switch (mode) {
            case 0:
                EventTracker2.trackEvent("SSSmartSaveModelShow", null, null);
                break;
            case 1:
                EventTracker2.trackEvent("SSLongestLifeModelShow", null, null);
                break;
            case 2:
                EventTracker2.trackEvent("SSSleepModelShow", null, null);
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    public void setModeSettingEnabled(boolean enabled) {
        PrefsUtil.put(context, "mode_setting_enable", enabled);
    }

    public boolean isModeSettingEnabled() {
        return PrefsUtil.get(context, "mode_setting_enable");
    }

    public int getAdjustedBatteryLevel() {
        // Starts from the usable minutes in battery info. Only mode 2 with the setting enabled
        // adds 25, so 120 becomes 145; modes 0 and 1 return the value unchanged.
        int time = MyApp.getBatteryInfo().getUsableMinutes();
        if (isModeSettingEnabled()) {
            switch (mode) {
                case 1:
                    break;
                case 2:
                    time += 25;
                    break;
                case 0:
                    break;
            }
        }

        return time;
    }

    /**
     * Builds a new list on every call, ordered by id, so list index equals id.
     */
    public List<PowerModeConfig> getModes() {
        List<PowerModeConfig> modes = new ArrayList<PowerModeConfig>();

        PowerModeConfig smartConfig = new PowerModeConfig();
        smartConfig.setId(0);
        smartConfig.setTitle(context.getString(R.string.save_mode_default));
        smartConfig.setDescription(context.getString(R.string.defualt_mode_desc));
        // Mode 0 sets duration -1, while mode 1 uses 5*60 = 300 and mode 2 uses 60.
        smartConfig.setDuration(-1);
        smartConfig.setBluetoothEnabled(true);
        smartConfig.setAutoSync(true);
        smartConfig.setWifiEnabled(false);
        smartConfig.setGpsEnabled(false);
        smartConfig.setNotificationsEnabled(false);
        smartConfig.setSoundEnabled(false);
        smartConfig.setDataMode(1);
        smartConfig.setCpuLimit(2);
        smartConfig.setBrightnessLevel(50);
        smartConfig.setVibrateEnabled(false);
        smartConfig.setScreenTimeout(30);
        modes.add(smartConfig);

        PowerModeConfig longestBagLife = new PowerModeConfig();
        longestBagLife.setId(1);
        longestBagLife.setTitle(context.getString(R.string.save_mode_long_life));
        longestBagLife.setDescription(context.getString(R.string.super_mode_desc));
        longestBagLife.setDuration(5 * 60);
        longestBagLife.setBluetoothEnabled(true);
        longestBagLife.setBrightnessLevel(30);
        longestBagLife.setScreenTimeout(30);
        longestBagLife.setCpuLimit(0);
        longestBagLife.setGpsEnabled(false);
        longestBagLife.setAutoSync(true);
        longestBagLife.setVibrateEnabled(false);
        longestBagLife.setDataMode(0);
        longestBagLife.setWifiEnabled(false);
        longestBagLife.setNotificationsEnabled(false);
        longestBagLife.setSoundEnabled(false);

        modes.add(longestBagLife);

        PowerModeConfig sleep = new PowerModeConfig();
        sleep.setId(2);
        sleep.setTitle(context.getString(R.string.save_mode_sleep));
        sleep.setDescription(context.getString(R.string.sleep_mode_desc));
        sleep.setDuration(60);
        sleep.setBluetoothEnabled(true);
        sleep.setBrightnessLevel(30);
        sleep.setScreenTimeout(30);
        sleep.setCpuLimit(0);
        sleep.setGpsEnabled(false);
        sleep.setAutoSync(true);
        sleep.setVibrateEnabled(false);
        sleep.setDataMode(1);
        sleep.setWifiEnabled(false);
        sleep.setNotificationsEnabled(false);
        sleep.setSoundEnabled(false);
        modes.add(sleep);

        return modes;
    }

    private void saveModeSettings(PowerModeConfig config) {
        PowerModeSettings.setAppList(config.getPackageList());
        // Maps a 0 to 100 percent value onto the 0 to 255 range: 50 gives (50.1 / 100) * 255 =
        // 127.755, truncated to 127; 100 gives 255.
        int brightness = (int) ((config.getBrightnessPercent() + 0.1f)/100 * 255);
        PowerModeSettings.setBrightness(context, brightness);
        int timeOut = config.getBrightnessTimeout();
        PowerModeSettings.setScreenTimeout(context, timeOut);
        // State 0 turns Wi-Fi off and 1 turns it on; any other value leaves it as it is.
        switch (config.getWifiState()) {
            case 0:
                PowerModeSettings.setWifiEnabled(context, false);
                break;
            case 1:
                PowerModeSettings.setWifiEnabled(context, true);
                break;
        }
        PowerModeSettings.setCpuLimit(config.getCpuLimit());
        PowerModeSettings.setDataMode(context, config.getDataMode());
        // Bluetooth follows the same rule: 0 off, 1 on, anything else unchanged.
        switch (config.getBluetoothState()) {
            case 0:
                PowerModeSettings.setBluetoothEnabled(context, false);
                break;
            case 1:
                PowerModeSettings.setBluetoothEnabled(context, true);
                break;
        }
        PowerModeSettings.setSyncInterval(config.getSyncInterval());
        PowerModeSettings.setVibrateMode(context, config.getVibrateState());
    }
}
