/*
 * Counts accesses per local calendar day for one user suffix, keeping the last access time and
 * today's count in a private preferences file under keys that end in that suffix. recordAccess is
 * the only method that raises the count, while getTodayTimes also resets it in storage when the
 * stored time falls on another day.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

public class DailyCounter {
    private final Context context;
    private final String userSuffix;
    private final String prefsName;
    private final SharedPreferences prefs;

    public DailyCounter(Context context, String userSuffix) {
        prefsName = "ybdlu";
        this.context = context;
        this.userSuffix = userSuffix;
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * The same day means the same year and day of year in the device's time zone; with no stored
     * time, the epoch is compared, so the count reads as 0.
     */
    public int getTodayTimes() {
        int times = 0;
        long lastTime = prefs.getLong("LastTime" + userSuffix, 0);
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTime(new Date(lastTime));

        Calendar todayCal = Calendar.getInstance();
        if (lastCal.get(Calendar.YEAR) != todayCal.get(Calendar.YEAR)
                || lastCal.get(Calendar.DAY_OF_YEAR) != todayCal.get(Calendar.DAY_OF_YEAR)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("TodayTimes" + userSuffix, 0);
            edit.commit();
        } else times = prefs.getInt("TodayTimes" + userSuffix, 0);
        return times;
    }

    public long getLastTime() {
        return prefs.getLong("LastTime" + userSuffix, 0);
    }

    /**
     * Reads through getTodayTimes, so a count from an earlier day restarts at 1; the supplied
     * when, not the current time, becomes LastTime for later day checks.
     */
    public void recordAccess(long when) {
        int todayTimes = getTodayTimes();
        todayTimes++;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("LastTime" + userSuffix, when);
        edit.putInt("TodayTimes" + userSuffix, todayTimes);
        edit.commit();
    }
}
