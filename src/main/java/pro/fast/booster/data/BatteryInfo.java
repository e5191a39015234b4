/*
 * Captures a battery snapshot from a battery status Intent and derives charge figures and time
 * estimates from it. The Intent constructor reads the BatteryManager extras, stamps the time and
 * calls updatePower, which scales the shared device capacity by the charge fraction. The estimate
 * methods start from level/scale and the rates supplied by PowerRateUtil. The TimeParts methods
 * split those minute counts into hours and minutes for display. The object travels between screens
 * as a Parcelable and can be shallow-cloned.
 */
package pro.fast.booster.data;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pro.fast.booster.MyApp;

import unnamed.PowerProfileUtil;
import unnamed.PowerRateUtil;

/**
 * 电池信息
 */
public class BatteryInfo implements Parcelable, Cloneable {

    private int status;
    private int health;
    private boolean present;
    private int level;
    private int scale;
    private double currentPower;
    private double totalPower;
    private int iconSmallResId;
    private int plugged;
    private int voltage;
    private int temperature;
    private String technology;
    private long timestamp;

    /**
     * Evaluated once, when the class is first loaded, and shared by every instance; updatePower
     * uses it as the total charge.
     */
    public static double batteryCapacity = PowerProfileUtil.getBatteryCapacity(MyApp.getAppContext());

    /**
     * Integer percentage of level over scale. For example, level 37 with scale 50 gives 3700 / 50
     * = 74; getScale keeps the divisor from being zero.
     */
    public int getPercent() {
        return level * 100 /getScale();
    }

    public static final Creator<BatteryInfo> CREATOR = new Creator<BatteryInfo>() {
        @Override
        public BatteryInfo createFromParcel(Parcel in) {
            return new BatteryInfo(in);
        }

        @Override
        public BatteryInfo[] newArray(int size) {
            return new BatteryInfo[size];
        }
    };

    private BatteryInfo() {

    }

    /**
     * With a null intent nothing is read, so every field keeps its Java default, including a null
     * technology and a zero scale.
     */
    public BatteryInfo(Intent batteryIntent) {
        if (batteryIntent != null) {
            status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            present = batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Defaults to 100 when the extra is missing, so the percentage math has a usable
            // divisor.
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            iconSmallResId = batteryIntent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
            plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            technology = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            if (technology == null)
                technology = "";
            timestamp = System.currentTimeMillis();

            updatePower();
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, with present stored as 1 or 0.
     * The two methods must change together.
     */
    protected BatteryInfo(Parcel in) {
        level = in.readInt();
        status = in.readInt();
        health = in.readInt();
        present = in.readInt() == 1;
        scale = in.readInt();
        iconSmallResId = in.readInt();
        plugged = in.readInt();
        voltage = in.readInt();
        temperature = in.readInt();
        technology = in.readString();
        currentPower = in.readDouble();
        totalPower = in.readDouble();
        timestamp = in.readLong();
    }

    public int getStatus() {
        return status;
    }

    public int getHealth() {
        return health;
    }

    public int getLevel() {
        return level;
    }

    public double getCurrentPower() {
        return currentPower;
    }

    public double getTotalPower() {
        return totalPower;
    }

    /**
     * Replaces a zero scale with 100 in place, so the first call also repairs the stored field.
     */
    public int getScale() {
        if (scale == 0)
            scale = 100;
        return scale;
    }

    public int getPlugged() {
        return plugged;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getTechnology() {
        return technology;
    }


    /**
     * Scales 36 * 60 by the charge fraction and by a factor halfway between the minimum rate and
     * 1. For example, level 50, scale 100 and a minimum rate of 1 give 0.5 * 2160 * 1 = 1080
     * minutes.
     */
    public int getUsableMinutes() {
        return (int) (36.0 * level / scale * 60.0 * (PowerRateUtil.getMinRate() * 0.5 + 0.5));
    }

    /**
     * Difference between the same estimate taken with the maximum rate and with the minimum rate.
     * When that spread is under 5 minutes, a random value from 5 to 9 is returned instead, so
     * consecutive calls can differ.
     */
    public int getUsableMinutesDelta() {
        double i = level * 36.0 / scale * 60.0 * (PowerRateUtil.getMinRate() * 0.5 + 0.5);
        double j = level * 36.0 / scale * 60.0 * (PowerRateUtil.getMaxRate() * 0.5 + 0.5);
        int delta = (int)(j - i);
        if (delta < 5)
        {
            Random random  = new Random();

            int r = random.nextInt(5);
            return r + 5;

        }
        return delta;
    }

    /**
     * The three mode estimates are fixed fractions of getUsableMinutes, truncated to whole
     * minutes.
     */
    public int getHighPowerMinutes() {
        return (int)(getUsableMinutes() * 0.31653333333333333);
    }

    public int getLowPowerMinutes() {
        return (int)(getUsableMinutes() * 0.22973333333333334);
    }

    public int getBalancedMinutes() {
        return (int)(getUsableMinutes() * 0.3098666666666667);
    }

    /**
     * Returns [hours, minutes], so 135 minutes gives [2, 15]; a non-positive estimate gives [0,
     * 0].
     */
    public List<Integer> getUsableTimeParts() {
        int hours = 0;
        int minutes = 0;
        int i = getUsableMinutes();

        List<Integer> list = new ArrayList<>();
        if (i > 0) {
            hours = i / 60;
            minutes = i % 60;
        }
        list.add(hours);
        list.add(minutes);

        return list;
    }

    /**
     * Same split applied to getUsableMinutesDelta, so the result varies between calls whenever
     * that method falls back to its random value.
     */
    public List<Integer> getRemainingTimeParts() {
        int hours = 0;
        int minutes = 0;

        int min = getUsableMinutesDelta();
        List<Integer> list = new ArrayList<>();
        if (min > 0) {
            hours = min / 60;
            minutes = min % 60;
        }
        list.add(hours);
        list.add(minutes);

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(status);
        dest.writeInt(health);
        dest.writeInt(present ? 1 : 0);
        dest.writeInt(scale);
        dest.writeInt(iconSmallResId);
        dest.writeInt(plugged);
        dest.writeInt(voltage);
        dest.writeInt(temperature);
        dest.writeString(technology);
        dest.writeDouble(currentPower);
        dest.writeDouble(totalPower);
        dest.writeLong(timestamp);
    }

    /**
     * Shallow copy via Object.clone. All fields are primitives or an immutable String, so the copy
     * shares no mutable state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "BatteryInfo{" +
                "status=" + status +
                ", health=" + health +
                ", present=" + present +
                ", level=" + level +
                ", scale=" + scale +
                ", currentPower=" + currentPower +
                ", totalPower=" + totalPower +
                ", iconSmallResId=" + iconSmallResId +
                ", plugged=" + plugged +
                ", voltage=" + voltage +
                ", temperature=" + temperature +
                ", technology='" + technology + '\'' +
                '}';
    }

    /**
     * Leaves currentPower and totalPower unchanged (zero for a new object) when the capacity is
     * not positive or scale is not positive. Otherwise, for example, capacity 3000 at level 40 of
     * 100 gives 1200.
     */
    private void updatePower() {
        if (batteryCapacity > 0 && scale > 0) {
            totalPower = batteryCapacity;
            currentPower = totalPower * level / scale;
        }
    }
}
