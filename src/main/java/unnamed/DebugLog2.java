package unnamed;

import android.util.Log;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.cleaner.CleanerSdk;
import com.google.android.gms.cover.CoverSdk;
import com.google.android.gms.defender.DefenderSdk;
import com.google.android.gms.update.UpdateSdk;

import mobi.melvono.adlibrary.internal.utils.MyLog;

public class DebugLog2 {

    public static boolean DEBUG_MODE = false;

    /**
     * Both branches must set the same components, or logging in one SDK stays out of step with the
     * rest. Debug mode also opts out of analytics, and turning it off opts back in.
     */
    public static void setDebugMode(boolean enabled) {
        LogSwitch.setEnabled(enabled);
        if (enabled) {
            DEBUG_MODE = true;
            MyLog.DEBUG_MODE = true;
            DefenderSdk.setLoggingEnabled(true);
            CoverSdk.setDebug(true);
            CleanerSdk.setDebug(true);
            EventTracker2.setOptOut(true);
            UpdateSdk.getInstance().setDebug(true);
            ChargerSdk.setDebug(true);
            return;
        }
        DEBUG_MODE = false;
        MyLog.DEBUG_MODE = false;
        DefenderSdk.setLoggingEnabled(false);
        CoverSdk.setDebug(false);
        CleanerSdk.setDebug(false);
        EventTracker2.setOptOut(false);
        UpdateSdk.getInstance().setDebug(false);
        ChargerSdk.setDebug(false);
    }

    public static void logInfo(String str, Object obj) {
        if (DEBUG_MODE) {
            // Every tag gets a "yb " prefix, so filter on that prefix.
            Log.i("yb " + str, String.valueOf(obj));
        }
    }

    public static void logDebug(String str, Object obj) {
        if (DEBUG_MODE) {
            Log.d("yb " + str, String.valueOf(obj));
        }
    }

    public static void logError(String str, Object obj) {
        if (DEBUG_MODE) {
            Log.e("yb " + str, String.valueOf(obj));
        }
    }

    public static void logVerbose(String str, Object obj) {
        if (DEBUG_MODE) {
            Log.v("yb " + str, String.valueOf(obj));
        }
    }

    /**
     * Each argument is followed by a space, so the message ends with one. For example, ("t", 1,
     * null) logs "1 null ".
     */
    public static void logArgs(String str, Object... objects) {
        if (DEBUG_MODE) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Object obj : objects) {
                stringBuilder.append(String.valueOf(obj)).append(" ");
            }
            Log.d("yb " + str, stringBuilder.toString());
        }
    }

    /**
     * The tag is "class|method|line|" of the frame that getCallerInfo picks.
     */
    public static void logWithCaller(Object obj) {
        logDebug(getCallerInfo(), obj);
    }

    // Stack index 5 points at the method that called logWithCaller.
    private static String getCallerInfo() {
        StackTraceElement element = getStackElement(5);
        return element.getClassName() + "|" + element.getMethodName() + "|" + element.getLineNumber() + "|";
    }

    /**
     * Adding or removing any method between the caller and this call shifts the frame that index 5
     * returns. If the stack is shorter than the index, this throws ArrayIndexOutOfBoundsException.
     */
    private static StackTraceElement getStackElement(int index) {
        return Thread.currentThread().getStackTrace()[index];
    }
}
