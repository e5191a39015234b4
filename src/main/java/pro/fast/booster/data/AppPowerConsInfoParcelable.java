/*
 * Carries one app's power-consumption figures between Android components as a Parcelable. The
 * public constructor copies the values out of an AppPowerConsInfo. writeToParcel flattens them,
 * and CREATOR rebuilds an instance through the Parcel constructor, which reads the same five
 * values in the same order. loadIcon2 resolves the stored package name to the app's icon through
 * the PackageManager.
 */
package pro.fast.booster.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppPowerConsInfo;

public class AppPowerConsInfoParcelable implements Parcelable {

    private double consumption;
    private long usageTime;
    private String packageName;
    private double percent;

    private int count = 0;

    public int getCount() {
        return count;
    }

    public long getUsageTime() {
        return usageTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getPercent() {
        return percent;
    }

    /**
     * Maps the source's getters onto fields one to one: weight becomes consumption, size becomes
     * the usage time, name becomes the package, drain factor becomes the percent and power level
     * becomes the count.
     */
    public AppPowerConsInfoParcelable(AppPowerConsInfo appPowerConsInfo) {
        this.consumption = appPowerConsInfo.getWeight();
        this.usageTime = appPowerConsInfo.getSize();
        this.packageName = appPowerConsInfo.getName();
        this.percent = appPowerConsInfo.getDrainFactor();
        this.count = appPowerConsInfo.getPowerLevel();
    }

    /**
     * Reads double, long, String, double, int in exactly the order writeToParcel writes them.
     * Changing one side without the other shifts every later field.
     */
    protected AppPowerConsInfoParcelable(Parcel in) {
        consumption = in.readDouble();
        usageTime = in.readLong();
        packageName = in.readString();
        percent = in.readDouble();
        count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(consumption);
        dest.writeLong(usageTime);
        dest.writeString(packageName);
        dest.writeDouble(percent);
        dest.writeInt(count);
    }

    public static final Creator<AppPowerConsInfoParcelable> CREATOR = new Creator<AppPowerConsInfoParcelable>() {
        @Override
        public AppPowerConsInfoParcelable createFromParcel(Parcel in) {
            return new AppPowerConsInfoParcelable(in);
        }

        @Override
        public AppPowerConsInfoParcelable[] newArray(int size) {
            return new AppPowerConsInfoParcelable[size];
        }
    };

    /**
     * Returns null when the package is not installed, because the NameNotFoundException is only
     * printed, so callers must cope with a missing icon.
     */
    public Drawable loadIcon2(Context context)
    {
        PackageManager pm = context.getPackageManager();

        Drawable icon = null;

        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            icon = ai.loadIcon(pm);

        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return icon;
    }
}
