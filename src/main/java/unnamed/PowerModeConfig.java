package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * The settings of one power-saving mode. PowerModeManager builds and applies it; the mode list hands
 * it to PowerSaveModeUpdateActivity as the "bean" extra, which reads the same values under its own
 * names (states: 0 off, 1 on).
 */
public class PowerModeConfig implements Serializable {

    private int id;
    private String title;
    private String description;
    /** Auto-clean interval in minutes, -1 for never. */
    private int duration;
    private boolean bluetoothEnabled;
    private boolean wifiEnabled;
    private boolean gpsEnabled;
    private boolean notificationsEnabled;
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    private boolean autoSync;
    private int dataMode;
    private int cpuLimit;
    /** Percent, 0..100. */
    private int brightnessLevel;
    /** Seconds. */
    private int screenTimeout;
    private List<String> packageList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAutoCleanMinutes() {
        return duration;
    }

    public void setBluetoothEnabled(boolean enabled) {
        this.bluetoothEnabled = enabled;
    }

    public boolean isBluetoothOn() {
        return bluetoothEnabled;
    }

    public int getBluetoothState() {
        return bluetoothEnabled ? 1 : 0;
    }

    public void setWifiEnabled(boolean enabled) {
        this.wifiEnabled = enabled;
    }

    public int getWifiState() {
        return wifiEnabled ? 1 : 0;
    }

    public void setGpsEnabled(boolean enabled) {
        this.gpsEnabled = enabled;
    }

    public void setNotificationsEnabled(boolean enabled) {
        this.notificationsEnabled = enabled;
    }

    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    public boolean isSilentOn() {
        return !soundEnabled;
    }

    public boolean isFeedbackSoundOn() {
        return soundEnabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        this.vibrateEnabled = enabled;
    }

    /** Haptic feedback follows the vibration setting. */
    public boolean isFeedbackOn() {
        return vibrateEnabled;
    }

    public int getVibratorState() {
        return vibrateEnabled ? 1 : 0;
    }

    public int getVibrateState() {
        return getVibratorState();
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public boolean isAutoSyncOn() {
        return autoSync;
    }

    /** 1 keeps the system's sync running, 0 stops it. */
    public int getSyncInterval() {
        return autoSync ? 1 : 0;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public int getDataMode() {
        return dataMode;
    }

    public void setCpuLimit(int cpuLimit) {
        this.cpuLimit = cpuLimit;
    }

    public int getCpuLimit() {
        return cpuLimit;
    }

    public void setBrightnessLevel(int percent) {
        this.brightnessLevel = percent;
    }

    public int getBrightness() {
        return brightnessLevel;
    }

    public int getBrightnessPercent() {
        return brightnessLevel;
    }

    public void setScreenTimeout(int seconds) {
        this.screenTimeout = seconds;
    }

    public int getDelaySeconds() {
        return screenTimeout;
    }

    public int getBrightnessTimeout() {
        return screenTimeout;
    }

    /** The apps the mode closes; none unless set. */
    public List<String> getPackageList() {
        return packageList;
    }
}
