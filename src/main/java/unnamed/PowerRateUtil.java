package unnamed;

import pro.fast.booster.MyApp;

/**
 * The usage-time factors that BatteryInfo's estimates scale by: a rate of 1.0 makes a full
 * battery last 36 hours. A battery of 4000 mAh or more gets the full rate, a smaller one a
 * proportionally smaller rate; the max rate is what an optimized phone reaches, 10 % more.
 */
public class PowerRateUtil {

    private static final double FULL_RATE_CAPACITY = 4000;
    private static final double OPTIMIZED_GAIN = 1.1;

    public static double getMinRate() {
        double capacity = PowerProfileUtil.getBatteryCapacity(MyApp.getAppContext());
        return Math.max(0.2, Math.min(1.0, capacity / FULL_RATE_CAPACITY));
    }

    public static double getMaxRate() {
        return Math.min(1.0 * OPTIMIZED_GAIN, getMinRate() * OPTIMIZED_GAIN);
    }
}
