/*
 * Decides whether a result card may be shown by combining two counters kept in preferences through
 * PrefsUtil. A lifetime attempt count is checked against a configured interval pattern, and a
 * per-day count is capped by a limit that depends on the number of days since install. The daily
 * count is stored as "date,count" keyed by the UTC date, so it restarts after UTC midnight.
 * canShowCard only reads the counters; incrementAllTimes and incrementTodayTimes must be called
 * separately, and when they run relative to canShowCard decides which count is tested.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pro.fast.booster.MyApp;

public class CardLimit {
    private static String logTag = "CardLimitUtil";
    public static String mainKey = "Main";
    public static String resultKey = "Result";
    public static String oneDayTimesKey = "card_limit_oneday_times";
    public static String tryAllTimesKey = "card_limit_try_all_times";

    /**
     * True when tryAllTimes equals a running total of the intervals, and past the full total on
     * every further multiple of the last interval. With {2, 3, 5} the totals are 2, 5 and 10, so
     * 2, 5, 10, 15, 20 and so on give true, while 0 gives false. An empty array throws for any
     * positive count, and a last interval of 0 throws ArithmeticException once the count passes
     * the total.
     */
    public static boolean canShowByInterval(long tryAllTimes, int[] intervalArray) {
        boolean flag = false;
        for (int i = 0; i < intervalArray.length; i++)
            if (sumIntervals(i, intervalArray) == tryAllTimes) {
                flag = true;
                return flag;
            }
        // 超过所有间隔之和后，按最后一个间隔循环
        if (tryAllTimes > sumIntervals(intervalArray.length - 1, intervalArray) && (tryAllTimes - sumIntervals(intervalArray.length - 1, intervalArray)) % intervalArray[intervalArray.length - 1] == 0) {
            flag = true;
        }

        return flag;
    }


    /**
     * Sums the elements from 0 through index inclusive; an index of -1 gives 0.
     */
    private static int sumIntervals(int index, int[] intervalArray) {
        int sum = 0;
        for (int i = 0; i < intervalArray.length; i++)
            if (i <= index) sum += intervalArray[i];
        return sum;
    }

    /**
     * A missing value, a malformed one or one saved under another date all yield 0, so the daily
     * count restarts on a new date without clearing storage.
     */
    public static int getStoredTimes(String todayDate, String key) {
        String time = "";
        String todayTimes = PrefsUtil.getString(MyApp.getAppContext(), key, "");
        int times = 0;
        try {
            String[] timesString = todayTimes.split(",");
            time = timesString[0];
            times = Integer.parseInt(timesString[1]);
        } catch (Exception ignore) {
        }
        if (!todayDate.equals(time))
            times = 0;
        return times;
    }

    public static String getTodayDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // UTC sets the day boundary, so it does not follow the device's time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    public static class CardLimitCounter {

        /**
         * These key strings are built from the outer class's public fields once, when the nested
         * class is initialized, so later changes to those fields do not move the keys.
         */
        private static String oneDayKey = resultKey + oneDayTimesKey;
        private static String allTimesKey = resultKey + tryAllTimesKey;

        public static void incrementAllTimes() {
            long allTimes = PrefsUtil.getLong(MyApp.getAppContext(), allTimesKey, 0L);
            allTimes++;
            PrefsUtil.putLong(MyApp.getAppContext(), allTimesKey, allTimes);
        }

        public static void incrementTodayTimes() {
            String todayDate = CardLimit.getTodayDate();
            // Rewrites the whole "date,count" value, so the first increment on a new UTC date
            // stores a count of 1.
            int todayTimes = getStoredTimes(todayDate, oneDayKey);
            todayTimes++;
            PrefsUtil.putString(MyApp.getAppContext(), oneDayKey, todayDate + "," + todayTimes);
        }

        public static boolean canShowCard() {
            boolean flag = true;
            String todayDate = CardLimit.getTodayDate();
            int todayTimes = getStoredTimes(todayDate, oneDayKey);
            boolean thisTimeCanShowByMaxTime;
            boolean thisTimeCanShowByInterval;
            // The daily cap is strict: with a cap of 3, counts 0, 1 and 2 pass.
            if (todayTimes < getMaxTimesToday()) thisTimeCanShowByMaxTime = true;
            else thisTimeCanShowByMaxTime = false;

            int[] intervalArray = AppConfigManager.getConfig(MyApp.getAppContext()).getCard().getResultCardInterval();
            long allTimes = PrefsUtil.getLong(MyApp.getAppContext(), allTimesKey, 0L);
            thisTimeCanShowByInterval = CardLimit.canShowByInterval(allTimes, intervalArray);

            DebugLog2.logDebug(logTag + "_CardResultLimitUtil", "thisTimeCanShowByInterval:" + thisTimeCanShowByInterval + ",allTimes:" + allTimes);
            DebugLog2.logDebug(logTag + "_CardResultLimitUtil", "thisTimeCanShowByMaxTime:" + thisTimeCanShowByMaxTime + ",date==" + NotificationUtil.getInstance().getInstallDays() + ",times:" + todayTimes);

            // Because == binds tighter than &&, this reads as the interval result && (the cap
            // result == true), so both checks must pass.
            return thisTimeCanShowByInterval && thisTimeCanShowByMaxTime == flag;
        }

        public static int getMaxTimesToday() {
            int maxTimes;
            // Install day 1, days 2–3 and days 4–7 each get their own configured cap; every other
            // value, including 0 or anything above 7, falls to the default cap.
            int installDays = NotificationUtil.getInstance().getInstallDays();
            switch (installDays) {
                case 1:
                    maxTimes = AppConfigManager.getConfig(MyApp.getAppContext()).getCard().getResultDay1MaxTimes();
                    break;
                case 2:
                case 3:
                    maxTimes = AppConfigManager.getConfig(MyApp.getAppContext()).getCard().getResultDay2_3MaxTimes();
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    maxTimes = AppConfigManager.getConfig(MyApp.getAppContext()).getCard().getResultDay4_7MaxTimes();
                    break;
                default:
                    maxTimes = AppConfigManager.getConfig(MyApp.getAppContext()).getCard().getResultDay7MaxTimes();
            }
            return maxTimes;
        }
    }
}
