/*
 * Keeps a launch counter in preferences and decides from it whether the guide card is due, by
 * matching the count against an interval schedule from the app config. shouldShowGuide only reads
 * the counter, so its answer depends on whether incrementAppLaunchCount already ran for this
 * launch.
 */
package unnamed;

import pro.fast.booster.MyApp;

public class AppUsageTracker {

    /**
     * 累计 App 总启动次数
     *
     */
    public static synchronized void incrementAppLaunchCount() {
        // Read-modify-write of the stored count; the class lock, shared with shouldShowGuide,
        // stops two concurrent calls from writing the same value.
        long currentCount = getAppLaunchCount();
        PrefsUtil.putLong(MyApp.getAppContext(), "user_in_app", currentCount + 1);
    }


    /**
     * 是否需要显示引导卡片，主业务逻辑
     *
     */
    public static synchronized boolean shouldShowGuide() {
        long appLaunchCount = getAppLaunchCount();
        AppConfig appConfig = AppConfigManager.getConfig(MyApp.getAppContext());
        AppConfig.GuideTip guideFactor = appConfig.getGuideTip();
        int[] schedule = guideFactor.getTipShowInterval();

        boolean matchesSchedule = matchesSchedule(appLaunchCount, schedule);

        return matchesSchedule;
    }


    /**
     * 获取当前 App 总启动次数
     *
     */
    private static long getAppLaunchCount() {
        return PrefsUtil.getLong(MyApp.getAppContext(), "user_in_app", 0L);
    }


    /**
     * 判断是否匹配 schedule
     *
     */
    private static boolean matchesSchedule(long appLaunchCount, int[] schedule) {
        // True when the count equals a running total of the schedule; e.g. {1,3,5} gives totals 1,
        // 4 and 9.
        for (int i = 0; i < schedule.length; i++) {
            if (sumUpTo(i, schedule) == appLaunchCount) {
                return true;
            }
        }
        // Past the full total the last interval repeats: with {1,3,5}, count 14 is 9+5 and
        // matches, while 12 does not. Expects a non-empty schedule, since the last element is
        // indexed.
        if (appLaunchCount > sumUpTo(schedule.length -1, schedule)) {
            if ((appLaunchCount - sumUpTo(schedule.length -1, schedule)) % schedule[schedule.length-1] == 0) {
                return true;
            }
        }
        return false;
    }




    /**
     * 引导卡片 返回弹窗 是否点击过拒绝
     *
     */
    public static boolean isBackOkRejectClicked() {
        return PrefsUtil.getBoolean(MyApp.getAppContext(), "guide_clicked_back_ok_reject", false);
    }


    /**
     * 标记引导卡片 返回弹窗为点击过拒绝
     *
     */
    public static void markBackOkRejectClicked() {
        PrefsUtil.putBoolean(MyApp.getAppContext(), "guide_clicked_back_ok_reject", true);
    }


    // calculate the sum of elements in an array up to a certain index
    private static int sumUpTo(int index, int[] arr) {
        // Adds arr[0] through arr[index]; an index below 0 gives 0.
        int sum = 0;
        for (int i = 0; i < arr.length; i++) {
            if (i <= index) {
                sum += arr[i];
            }
        }
        return sum;
    }

}
