/*
 * Throttles a repeated action using one DailyCounter stored under the DOWNLOAD_CONFIG name. The
 * counter supplies today's count and the last access time, and setLastTime is the writer shown
 * here. isThrottled combines a daily cap with a minimum gap since the last recorded time and
 * returns true as soon as either one blocks.
 */
package unnamed;

import android.content.Context;

import java.util.Date;

public class FrequencyLimiter {

    public enum LimitType{
        DOWNLOAD_CONFIG,
    }


    /**
     * Created on the first getInstance call. Later calls ignore their Context argument.
     */
    private static FrequencyLimiter instance;

    private final Context appContext;
    private DailyCounter prefs;

    public static FrequencyLimiter getInstance(Context appContext) {
        if (instance == null) {
            instance = new FrequencyLimiter(appContext);
        }
        return instance;
    }

    public FrequencyLimiter(Context appContext) {
        // Keeps only the application context, so an Activity passed in is not held.
        this.appContext = appContext.getApplicationContext();
        prefs = new DailyCounter(this.appContext, LimitType.DOWNLOAD_CONFIG.name());
    }

    public int getCount(LimitType type) {
        int count = 0 ;
        switch (type) {
            case DOWNLOAD_CONFIG:
                count = prefs.getTodayTimes();
                break;
            default:
                break;
        }
        return count;
    }

    public long getLastTime(LimitType type) {
        long time = 0 ;
        switch (type) {
            case DOWNLOAD_CONFIG:
                time = prefs.getLastTime();
                break;
            default:
                break;
        }
        return time;
    }

    public void setLastTime(LimitType limitType, long time) {
        switch (limitType) {
            case DOWNLOAD_CONFIG:
                prefs.recordAccess(time);
                break;
            default:
                break;
        }
    }


    /**
     * @param interval 毫秒为单位
     * @param maxCount 最大次数
     */
    public boolean isThrottled(LimitType type, long interval, int maxCount) {
        int count = getCount(type);
        // Equality passes the cap. With maxCount 3, a count of 3 is allowed and 4 is throttled.
        if (count > maxCount ) {
            DebugLog2.logError("YBPref", "超过最大次数了" + type.name() + "," + count + "," + maxCount);
            return true;
        }

        long time = System.currentTimeMillis();
        long last = getLastTime(type);
        // Example: with interval 600000 (ten minutes) and a last time five minutes ago, the
        // difference of 300000 is below the interval, so the call is throttled. A last time of 0
        // passes any realistic interval.
        if (time - last < interval) {
            DebugLog2.logError("YBPref",  "时间太短  " + type.name() + "," + new Date(time).toGMTString()
                    + "," + new Date(last).toGMTString());
            return true;
        }

        return false;
    }

}
