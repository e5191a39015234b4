/*
 * Tracks how many times each push type was shown today and reads the app's install age. It also
 * checks through reflection whether the system lets this app post notifications, and keeps the
 * language and notification on/off preferences. Each getPushNShowCount parses its stored value and
 * returns 0 when the stored day is not today's UTC date. Counts therefore reset at UTC midnight
 * without any clearing step. The matching setter stores whatever date and count it is given, so
 * the reset works only when the date is in getTodayDate's format.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pro.fast.booster.MyApp;

/**
 * Per-push daily show counters, each stored as "yyyy-MM-dd,count" under its own pref key, plus
 * install-age and notification-permission checks, and the app language and notification switches.
 */
public class NotificationUtil {
    /**
     * Volatile, so the unsynchronized first check in getInstance sees a fully built instance.
     * Creation happens only inside the class lock.
     */
    public static volatile NotificationUtil instance;

    public static String gotoIntentAction = "GOTO_INTENT_ACTION";

    public static String deleteIntentAction = "DELETE_INTENT_ACTION";

    /**
     * -1 means either not read yet or a failed package lookup. getFirstInstallTime retries on each
     * call while the value stays -1.
     */
    private long firstInstallTime = -1;

    public static NotificationUtil getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (NotificationUtil.class) {
            if (instance == null) {
                instance = new NotificationUtil();
            }
        }
        return instance;
    }

    public String getTodayDate() {
        // A new formatter is built on every call. It formats yyyy-MM-dd in UTC with US digits, so
        // the string compares equal across device zones and locales.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    public int getPush1ShowCount() {
        // The value is stored as date,count. A missing or empty value splits into one element, so
        // reading index 1 throws and the exception is swallowed, leaving count 0. A non-numeric
        // count ends the same way.
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push1_lately_date_show","");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        // Example: a value written on the previous UTC day with count 3 returns 0 today. The same
        // value written today returns 3.
        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same parsing and reset as getPush1ShowCount, under the push2 key.
     */
    public int getPush2ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push2_lately_date_show", "");;
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push3 key.
     */
    public int getPush3ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push3_lately_date_show", "");;
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Counts notification shows of push4. Dialog shows are kept apart under their own key below.
     */
    public int getPush4ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push4_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * A separate counter from getPush4ShowCount, written only by setPush4Dialog.
     */
    public int getPush4DialogShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push4_dialog_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push5 key.
     */
    public int getPush5ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push5_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push6 key.
     */
    public int getPush6ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push6_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push7 key.
     */
    public int getPush7ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push7_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push8 key.
     */
    public int getPush8ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push8_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push9 key.
     */
    public int getPush9ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push9_lately_date_show", "");

        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push10 key.
     */
    public int getPush10ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push10_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push11 key.
     */
    public int getPush11ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push11_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push12 key.
     */
    public int getPush12ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push12_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }

    /**
     * Same as getPush1ShowCount, under the push13 key.
     */
    public int getPush13ShowCount() {
        String result = PrefsUtil.getString(MyApp.getAppContext(),"notification_push13_lately_date_show", "");
        String dateStr = "";
        int count = 0;
        try {
            String[] countString = result.split(",");
            dateStr = countString[0];
            count = Integer.parseInt(countString[1]);
        } catch (Exception e) {
            // ignored
        }

        String today = getTodayDate();
        if (!today.equals(dateStr)) {
            count = 0;
        }
        return count;
    }


    /**
     * Overwrites the whole stored value and does not add to it, so the caller passes the new
     * total. Example: getPush1ShowCount() + 1 with getTodayDate(); a show count of 2 today stores
     * today's date with 3.
     */
    public void setPush1(String date, int count) {
        log("putStringPush1====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push1_lately_date_show", date + "," + count);
    }

    public void setPush2(String date, int count) {
        log("putStringPush2====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push2_lately_date_show", date + "," + count);
    }

    public void setPush3(String date, int count) {
        log("putStringPush3====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push3_lately_date_show", date + "," + count);
    }

    public void setPush4(String date, int count) {
        log("putStringPush4====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push4_lately_date_show", date + "," + count);
    }

    /**
     * Writes the key that getPush4DialogShowCount reads. It leaves the notification count of push4
     * untouched.
     */
    public void setPush4Dialog(String date, int count) {
        log("putStringPush4====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push4_dialog_lately_date_show", date + "," + count);
    }

    public void setPush5(String date, int count) {
        log("putStringPush5====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push5_lately_date_show", date + "," + count);
    }

    public void setPush6(String date, int count) {
        log("putStringPush6====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push6_lately_date_show", date + "," + count);
    }

    /**
     * Cached once a lookup succeeds. The value is the package's first-install timestamp in epoch
     * milliseconds.
     */
    public long getFirstInstallTime() {
        if (firstInstallTime != -1) {
            return firstInstallTime;
        }
        PackageManager pm = MyApp.getAppContext().getPackageManager();
        try {
            firstInstallTime = pm.getPackageInfo(MyApp.getAppContext().getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            // PackageManager.NameNotFoundException, ignored
        }
        return firstInstallTime;
    }

    public int getInstallDays() {
        long firstInstallTime = getFirstInstallTime();
        if (firstInstallTime == -1) {
            return -1;
        }
        // Divides elapsed milliseconds by 86,400,000 and adds 1, so the install day itself counts
        // as day 1. For example, an install 36 hours ago gives 1 + 1 = 2. The divisor product fits
        // in an int.
        long days = (System.currentTimeMillis() - firstInstallTime) / (24 * 3600 * 1000) + 1;
        // Clamps to Integer.MAX_VALUE before the narrowing cast, so a huge span cannot wrap to a
        // negative int.
        return (int) (days < Integer.MAX_VALUE ? days : Integer.MAX_VALUE);
    }

    private void log(String str) {
        DebugLog2.logDebug("NotiUtil", str);
    }

    public void setPush7(String date, int count) {
        log("putStringPush7====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push7_lately_date_show", date + "," + count);
    }

    public void setPush8(String date, int count) {
        log("putStringPush8====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push8_lately_date_show", date + "," + count);
    }

    public void setPush9(String date, int count) {
        log("putStringPush9====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push9_lately_date_show", date + "," + count);
    }

    public void setPush10(String date, int count) {
        log("putStringPush10====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push10_lately_date_show", date + "," + count);
    }

    public void setPush11(String date, int count) {
        log("putStringPush10====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push11_lately_date_show", date + "," + count);
    }

    public void setPush12(String date, int count) {
        log("putStringPush10====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push12_lately_date_show", date + "," + count);
    }

    public void setPush13(String date, int count) {
        log("putStringPush10====" + date + "," + count);
        PrefsUtil.putString(MyApp.getAppContext(),"notification_push13_lately_date_show", date + "," + count);
    }

    /**
     * Before KitKat it returns true without checking. From KitKat on, it finds checkOpNoThrow and
     * the OP_POST_NOTIFICATION constant by reflection and compares the result with MODE_ALLOWED.
     */
    public boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());

                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Reached after any of the caught reflection failures, so a failed lookup reads as
            // notifications disabled.
            return false;
        } else {
            return true;
        }
    }

    public void reportNotificationStatus() {
        // Sent at most once per UTC day through trackEventOncePerDay, keyed by event id. A status
        // change later the same day is not reported.
        String value = getInstance().isNotificationEnabled(MyApp.getAppContext()) ? "true" : "false";
        EventTracker2.trackEventOncePerDay("NotiBarSystemStatus", value, null);
    }

    // 获取应用语言设置信息
    public static String getAppLanguage(Context context) {
        // Returns AUTO when no language has been saved.
        return Preferences.getString(context, "app_language", "AUTO");
    }

    //设置应用的语言
    public static void setAppLanguage(Context context, String lang) {
        Preferences.putString(context, "app_language", lang);
    }

    public static boolean isNormalNotificationAllowed(Context appContext) {
        // Defaults to true until the user stores a choice.
        return Preferences.getBoolean(appContext, "PREF_CONSTANTS_ALLOW_POP_NORMAL_NOTIFICATION", true);
    }

    public static void setNormalNotificationAllowed(Context appContext, boolean b) {
        Preferences.putBoolean(appContext, "PREF_CONSTANTS_ALLOW_POP_NORMAL_NOTIFICATION", b);
    }

    // 常驻栏通知是否允许被开启
    public static boolean isResidentNotificationAllowed(Context context) {
        // With no stored choice, the default comes from the remote push config. The result can
        // therefore change with the config until setResidentNotificationAllowed stores a value.
        return Preferences.getBoolean(context, "PREF_CONSTANTS_ALLOW_POP_RESIDENT_NOTIFICATION", RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isAllowResidentNoti());
    }

    public static void setResidentNotificationAllowed(Context context, boolean isAllowed) {
        Preferences.putBoolean(context, "PREF_CONSTANTS_ALLOW_POP_RESIDENT_NOTIFICATION", isAllowed);
    }
}
