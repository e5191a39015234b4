package unnamed;

import android.content.Context;

/**
 * Reads the battery capacity that the device's power profile declares.
 */
public class PowerProfileUtil {

    /** Used when the power profile can't be read or declares no capacity. */
    private static final double DEFAULT_CAPACITY = 3000;

    /**
     * The capacity in mAh from com.android.internal.os.PowerProfile, or 3000 when it is unknown.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            double capacity = (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
            if (capacity > 0) {
                return capacity;
            }
        } catch (Throwable e) {
            DebugLog.log("PowerProfileUtil", "getBatteryCapacity: " + e);
        }
        return DEFAULT_CAPACITY;
    }
}
