/*
 * Power-drain record for one package. PowerItem holds the name, percentage and time; this class
 * adds a drain rate (percentage divided by time) and a drain factor. For packages matched by
 * AppPackages, the factor is damped by the same power curve here and in setDrainFactor.
 * getPowerLevel tests the rate against PowerThresholds and the factor against this class's own
 * thresholds to give a level of 0, 1 or 2. Label and icon come from PackageManager on every call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** 应用耗电 对象
 */
public class AppPowerConsInfo extends PowerItem {
    private Context context;
    //低速阈值
    private double lowDrainThreshold = 0.01;

    //高速阈值
    private double highDrainThreshold = 0.03;

    //耗电率
    private double drainRate;

    //耗电因子
    private double drainFactor;

    //耗电等级
    private int level = 0;

    /**
     * Example: percentage 0.6 over timeSize 1 gives a rate of 0.6. For a listed package, a factor
     * of 0.05 becomes 5^0.65/100 ≈ 0.0285 and 0.005 becomes 0.5^0.65/100 ≈ 0.0064, so factors are
     * pulled toward 0.01, which maps to itself.
     */
    public AppPowerConsInfo(Context context,String packageName, double percentage, long timeSize,double drainFac){
        super(packageName,percentage,timeSize);
        this.context = context;
        this.drainFactor = drainFac;
        this.drainRate = percentage / timeSize; // 计算耗电率
        if (AppPackages.getPackageListText().contains(packageName)) {
            drainFactor = Math.pow(drainFactor*100,0.65)/100;
        }
        // Calling getPowerLevel here also stores the level in the field.
        DebugLog2.logInfo("AppPowerConsInfoShowing","应用名字 " + getAppLabel() + " 耗电因子 " + getPowerLevel());
    }

    public double getDrainFactor() {
        return drainFactor;
    }

    /**
     * Each tier needs both tests to pass. Tracing rate 0.6 with factor 0.0285: the rate clears the
     * high threshold of 0.5, but the factor is below 0.03, so the first branch fails. The rate
     * does clear 0.1 and the factor is at least 0.01, so the result is 1. Each call overwrites
     * level.
     */
    public int getPowerLevel() {
        if (drainRate > PowerLevels.PowerThresholds.highThreshold && drainFactor >= highDrainThreshold) {
            level = 2;
        } else if (drainRate > PowerLevels.PowerThresholds.midThreshold && drainFactor >= lowDrainThreshold) {
            level = 1;
        } else {
            level = 0;
        }
        return level;
    }

    /**
     * Only NameNotFoundException is caught; for a missing package the result is null.
     */
    public Drawable getIcon() {
        PackageManager manager = context.getPackageManager();
        Drawable drawable = null;
        try {
            ApplicationInfo info = manager.getApplicationInfo(name,0);
            drawable = info.loadIcon(manager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Any failure yields null.
     */
    public String getAppLabel() {
        String label = null;
        try {
            PackageManager manager = context.getPackageManager();
            label = manager.getApplicationInfo(name,0).loadLabel(manager).toString();
        } catch (Exception e) {
            // nothing to do
        }
        return label;
    }

    /**
     * 设置耗电因子
     * @param mDrainFactor 新耗电因子值
     */
    public void setDrainFactor(double mDrainFactor) {
        // Damps the value the same way as the constructor does, so pass a raw factor; passing a
        // value that is already damped damps it a second time.
        if (AppPackages.getPackageListText().contains(name)) {
            mDrainFactor = Math.pow(mDrainFactor * 100, 0.65) / 100;
        }
        this.drainFactor = mDrainFactor;
    }

    /**
     * 检测应用是否保护
     * @return true 表示保护，false表示不保护
     */
    public boolean isProtected() {
        return AppListUtil.isListed(context,name);
    }
}
