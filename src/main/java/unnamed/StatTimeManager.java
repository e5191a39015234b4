/*
 * Builds table names of the form "table" plus the yyyyMMdd date for today, yesterday and the day
 * before. Dates use the device's default time zone, and Locale.US keeps the digits ASCII so every
 * name is a plain identifier.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 *  统计时间辅助
 */
public class StatTimeManager {
    public static String getTodayTableName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String date = formatter.format(calendar.getTime());
        DebugLog2.logInfo("StatTimeManager","日期 " + date);
        return "table" + date;
    }

    public static String getYesterdayTableName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so on the first of a month the result
        // is the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        String date = formatter.format(calendar.getTime());
        DebugLog2.logInfo("StatTimeManager","日期 " + date);
        return "table" + date;
    }

    public static String getDayBeforeYesterdayTableName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Going back two days carries across month and year ends the same way.
        calendar.add(Calendar.DAY_OF_MONTH,-2);
        String date = formatter.format(calendar.getTime());
        DebugLog2.logInfo("StatTimeManager","日期 " + date);
        return "table" + date;
    }
}
