/*
 * Records the battery level once per call under an hour-of-day label and reads back the last three
 * days of those records. recordBatteryLevel writes an AppBatteryStat into a BatteryStore table
 * named "table" plus the compact date. loadRecentRecords builds the same table names for the day
 * before yesterday, yesterday and today, and queries them on a background thread. It wraps each
 * non-empty day in an AppGroup and posts the list to the listener on the main thread. Both paths
 * share one BatteryStore and one array of hour labels.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pro.fast.booster.data.BatteryInfo;

public class BatteryChangeManager {

    public static BatteryChangeManager instance;
    /**
     * Has 25 labels where the index is the hour of day. recordBatteryLevel only reaches indexes
     * 0–23, so "24:00" appears only in the label list handed to store.query.
     */
    private String[] hours;
    private BatteryStore store;
    /**
     * Bound to the main looper, so onRecordsLoaded runs on the main thread whichever thread called
     * loadRecentRecords.
     */
    private Handler handler;

    private BatteryChangeManager() {
        hours = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
                "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
                "20:00", "21:00", "22:00", "23:00", "24:00"};
        store = new BatteryStore();
        handler = new Handler(Looper.getMainLooper());
    }

    public static BatteryChangeManager getInstance() {
        if (instance == null) {
            instance = new BatteryChangeManager();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * The result arrives asynchronously, ordered oldest day first. Days with a null or empty query
     * result are left out, so the list holds 0 to 3 groups, and the listener is called even when
     * it is empty.
     */
    public void loadRecentRecords(final BatteryChangeListener listener) {
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<DayKey> allDayName = new ArrayList<DayKey>();
                Calendar c = Calendar.getInstance();
                // Calendar.add rolls over month and year boundaries, so two days before the 1st of
                // a month lands in the previous month.
                c.add(Calendar.DATE, -2);
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // The dashed form is the key shown in the AppGroup. The compact form names the
                // table and must match the pattern in recordBatteryLevel, or the reads miss the
                // tables that were written. Locale.US keeps the digits ASCII.
                DateFormat shortDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

                String dayStr = dateFormat.format(c.getTime());
                String shortDayStr = shortDateFormat.format(c.getTime());
                allDayName.add(new DayKey(dayStr, shortDayStr));

                // A fresh Calendar for each day makes every offset count from now, not from the
                // previously shifted value.
                c = Calendar.getInstance();
                c.add(Calendar.DATE, -1);
                String yesterdayStr = dateFormat.format(c.getTime());
                shortDayStr = shortDateFormat.format(c.getTime());
                allDayName.add(new DayKey(yesterdayStr, shortDayStr));

                c = Calendar.getInstance();
                String todayStr = dateFormat.format(c.getTime());
                shortDayStr = shortDateFormat.format(c.getTime());
                allDayName.add(new DayKey(todayStr, shortDayStr));

                DebugLog2.logInfo("BChange", "读取最近三天的耗电信息 " + dayStr + "," + yesterdayStr + "," + todayStr);

                final List<AppGroup> group = new ArrayList<AppGroup>();

                for (DayKey day : allDayName) {
                    // The table name is "table" followed by the eight-digit date, the same name
                    // recordBatteryLevel inserts into for that day.
                    List<AppBatteryStat> stats = store.query("table" + day.getShortDate(), hours);
                    if (stats != null && stats.size() > 0) {
                        AppGroup g = new AppGroup(day.getDate(), stats);
                        group.add(g);
                        DebugLog2.logInfo("BChange", day.getDate() + ":有数据," + "数据如下");

                        for (AppBatteryStat b : stats) {
                            DebugLog2.logInfo("BChange", b.getTime() + "-" + b.getLevel());
                        }
                    } else {
                        DebugLog2.logInfo("BChange", day.getDate() + ":没有数据");
                    }
                }

                // group is complete before posting and is not touched afterwards, so the
                // main-thread callback sees the final list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog2.logInfo("BatteryChangeManager", "主线程返回数据");
                        listener.onRecordsLoaded(group);
                    }
                });

            }
        });

    }

    /**
     * Each call adds one stat for the current hour to today's table. For example, a call at 14:37
     * with level 80 inserts ("14:00", 80) into today's table.
     */
    public void recordBatteryLevel(BatteryInfo batteryInfo) {
        Calendar c = Calendar.getInstance();

        int batteryLevel = batteryInfo.getLevel();
        int hour = c.get(Calendar.HOUR_OF_DAY);

        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

        String dateStr = dateFormat.format(c.getTime());

        AppBatteryStat stat = new AppBatteryStat(hourLabel(hour), batteryLevel);
        DebugLog2.logInfo("BChange", "BatteryChangeManager 电量变化 date " + dateStr + "scale " + batteryLevel + " time " + hourLabel(hour));

        store.insert("table" + dateStr, stat);

    }

    /**
     * HOUR_OF_DAY ranges 0–23, so this index never exceeds the 25-element array.
     */
    private String hourLabel(int hour) {
        return hours[hour];
    }

    public interface BatteryChangeListener {
        void onRecordsLoaded(List<AppGroup> groups);
    }
}
