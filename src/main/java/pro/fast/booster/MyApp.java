package pro.fast.booster;

import android.app.Application;
import android.content.Context;

import pro.fast.booster.data.BatteryInfo;

/**
 * The application: holds the app context, the last battery reading and the power-optimization
 * state that the screens share, and starts what runs for the app's whole life.
 */
public class MyApp extends Application {

    /** When the app or a splash screen last started; the splash screens log their timing from it. */
    public static long startTime;

    private static MyApp instance;
    private static volatile BatteryInfo batteryInfo;
    /** 3 once a power optimization has run in this process. */
    private static int activityCount;

    private double initialPower = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public static void setBatteryInfo(BatteryInfo info) {
        if (instance != null && instance.initialPower < 0 && info != null) {
            instance.initialPower = info.getCurrentPower();
        }
        batteryInfo = info;
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static void setActivityCount(int count) {
        activityCount = count;
    }

    /** The charge (mAh) of the first battery reading since the app started. */
    public double getInitialPower() {
        return initialPower < 0 ? getCurrentPower() : initialPower;
    }

    /** The charge (mAh) of the latest battery reading. */
    public double getCurrentPower() {
        return batteryInfo == null ? 0 : batteryInfo.getCurrentPower();
    }
}
