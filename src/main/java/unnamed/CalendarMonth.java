/*
 * Builds the 42-cell (six rows of seven) grid for one month of a calendar view, as a list of
 * AppSettings cells that carry a day number, year, month, weekday label and flags. The constructor
 * records today's date through initToday, which also sets the displayed year and month. buildMonth
 * then replaces the displayed month and fills the shared days list, using getDaysInMonth for month
 * lengths and getWeekdayOfFirst for the weekday of the 1st. Months are 1-based, and weekday
 * indexes run from 0 for Sunday to 6 for Saturday, matching weekNames.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarMonth {
    /**
     * Scratch reference that buildMonth reassigns for every day cell it creates.
     */
    private AppSettings cell;
    private int displayYear;
    private int displayMonth;
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * Weekday labels, indexed by the 0 = Sunday value that getWeekdayOfFirst returns.
     */
    private static final String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * A single list is reused by every buildMonth call and cleared first, so a list returned
     * earlier changes when the next month is built.
     */
    private List<AppSettings> days = new ArrayList<>();
    int cellCount = 0;
    int prevMonthDays = 0;
    boolean flag = false;
    /**
     * Day counts from January to December in a common year; getDaysInMonth indexes it with month -
     * 1.
     */
    int[] monthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};//平年
    int[] leapMonthDays = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};//闰年
    private Context context;

    public CalendarMonth(Context context) {
        this.context = context;
        this.initToday();
    }

    public int getTodayDay() {
        return todayDay;
    }

    /**
     * 获取当前显示日历的原始数据
     */
    public Point getDisplayPoint() {
        // x carries the year and y the 1-based month last set by initToday or buildMonth.
        Point point = new Point(displayYear, displayMonth);
        return point;
    }

    /**
     * Fills the grid in three passes so the total is 42: the trailing days of the previous month,
     * every day of displayMonth, then the leading days of the next month.
     */
    public List<AppSettings> buildMonth(int displayYear, int displayMonth) {
        days.clear();
        // Length of the previous month; January wraps to December of the year before.
        int startMonthDays = 0;
        if (displayMonth == 1) {
            startMonthDays = getDaysInMonth(displayYear - 1, 12);
        } else {
            startMonthDays = getDaysInMonth(displayYear, displayMonth - 1);
        }
        this.displayYear = displayYear;
        this.displayMonth = displayMonth;
        int endDayInMonth = getDaysInMonth(displayYear, displayMonth);
        int startWeekday = getWeekdayOfFirst(displayYear, displayMonth);

        // 上个月在第一行中显示的起始日期
        int startDay;
        // When the 1st falls on Sunday, a whole row of seven previous-month days is chosen instead
        // of none; after a 31-day month that gives 25..31.
        if (startWeekday == 0) {
            startDay = startMonthDays - 7 + 1;
        } else {
            // For example, a 1st on Wednesday (3) after a 30-day month gives startDay 28, so 28,
            // 29 and 30 fill Sunday to Tuesday.
            startDay = startMonthDays - startWeekday + 1;
        }

        // 共 6 行 × 7 天
        int endMonthDays = 42 - endDayInMonth - (startMonthDays - startDay + 1);

        boolean isTheSameWeek = false;
        int num = 0;
        // num starts at 0 so the leading days are labelled from Sunday, which holds because they
        // always end on the day before the 1st.
        for (int i = startDay; i <= startMonthDays; i++) {
            cell = new AppSettings();
            cell.setCount(i);
            cell.setPinned(false);
            cell.setMode(displayYear);
            cell.setLevel(displayMonth - 1);
            cell.setTitle(weekNames[num]);
            days.add(cell);
            num++;
        }

        // Seven leading cells occur only in the Sunday case; they are dropped so the month starts
        // on the first row, and seven blank cells are added at the end to keep 42.
        if (days.size() == 7) {
            days.clear();
            isTheSameWeek = true;
        }

        int lastWeekday = 0;
        for (int i = 1; i <= endDayInMonth; i++) {
            cell = new AppSettings();
            cell.setCount(i);
            // Pinned true marks days of the displayed month; leading and trailing cells get false.
            cell.setPinned(true);
            cell.setMode(displayYear);
            cell.setLevel(displayMonth);
            if (startWeekday >= 7) {
                startWeekday = 0;
            }
            cell.setTitle(weekNames[startWeekday]);
            // Only the cell for today's date gets setEnabled(true).
            if (displayYear == this.todayYear && displayMonth == this.todayMonth && i == this.todayDay) {
                cell.setEnabled(true);

            }
            days.add(cell);
            lastWeekday = startWeekday;
            startWeekday++;
        }


        // Next-month days continue from the weekday after the displayed month's last day, and the
        // wrap below turns Saturday into Sunday.
        startWeekday = lastWeekday + 1;


        for (int i = 1; i <= endMonthDays; i++) {
            cell = new AppSettings();
            cell.setCount(i);
            cell.setPinned(false);
            cell.setMode(displayYear);
            cell.setLevel(displayMonth + 1);
            if (startWeekday >= 7) {
                startWeekday = 0;
            }
            cell.setTitle(weekNames[startWeekday]);
            days.add(cell);
            startWeekday++;
        }
        if (isTheSameWeek) {
            // These blank cells carry no day data and only pad the grid back to 42 after the
            // Sunday-case clear.
            for (int i = 1; i <= 7; i++) {
                AppSettings settings = new AppSettings();
                days.add(settings);
            }
        }
        return days;
    }


    /**
     * Uses the Gregorian leap rule, so 2000 has 29 February days and 1900 has 28; a month outside
     * 1..12 gives 0.
     */
    public int getDaysInMonth(int year, int month) {
        //判断平年闰年。
        if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0))  //先判断是否是闰年
        {
            if (month > 0 && month <= 12)
                return leapMonthDays[month - 1];
            else
                return 0;
        } else //平年
        {
            if (month > 0 && month <= 12)
                return monthDays[month - 1];
            else
                return 0;
        }
    }

    /**
     * 初始化当前日期
     */
    public void initToday() {
        // The US locale keeps the digits ASCII so Integer.parseInt can read each field, and
        // "yyyy-M-d" leaves the month and day unpadded.
        Locale locale = Locale.US;
        Date today = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", locale);
        String curDate = sdf.format(today);
        this.todayYear = Integer.parseInt(curDate.split("-")[0]);
        this.todayMonth = Integer.parseInt(curDate.split("-")[1]);
        this.todayDay = Integer.parseInt(curDate.split("-")[2]);
        // The display starts at the current month until buildMonth changes it.
        this.displayYear = this.todayYear;
        this.displayMonth = this.todayMonth;

    }

    /**
     * 获取当前月1号的起始星期数
     */
    public int getWeekdayOfFirst(int year, int month) {
        // Counts days from 1 January 1900 through the 1st of the requested month, then takes the
        // result mod 7; day 1 of 1900 gives ans 1 and index 1 (周一), which is that date's weekday.
        // Years before 1900 add no whole years.
        int ans = 0;
        int[] monthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};//平年
        int[] leapMonthDays = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};//闰年
        for (int i = 1900; i < year; i++) {
            if (((i % 4 == 0) && !(i % 100 == 0)) || (i % 400 == 0)) {
                ans += 366;
            } else {
                ans += 365;
            }
        }
        int leap = 0;
        if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {
            //先判断是否是闰年
            for (int i = 0; i < month - 1; i++)
                leap += leapMonthDays[i];
        } else {//平年
            for (int i = 0; i < month - 1; i++)
                leap += monthDays[i];
        }
        // The + 1 counts the 1st itself; February 1900 gives 31 + 1 = 32, and 32 % 7 = 4 (周四).
        ans += leap + 1;
        int k = ans % 7;
        Log.d(getClass().getName(), "从1990到现在有" + ans + "天");
        Log.d(getClass().getName(), year + "年" + month + "月" + "1" + "日是星期" + k);
        return k;
    }

    public String getCurrentTime() {

        long currentTimeMillis = System.currentTimeMillis();
        Date today = new Date(currentTimeMillis);

        // Uses a two-digit year and a 24-hour clock in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());

        return sdf.format(today);
    }
}
