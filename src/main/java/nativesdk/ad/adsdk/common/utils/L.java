/*
 * Wraps android.util.Log so that every log call is dropped unless Constants.DEBUG_LOG is true,
 * with the one-argument forms using the fixed tag "native_ad". It also answers two switch queries
 * by looking for marker files on external storage and caching a positive result in the
 * package-private statics debugFileFound and logFileFound.
 */
package nativesdk.ad.adsdk.common.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import nativesdk.ad.adsdk.app.Constants;

public class L {

    public static void e(Object exception) {
        if(Constants.DEBUG_LOG)
            e("native_ad", exception);
    }

    /**
     * String.valueOf turns a null argument into the text "null", so any Object, including a
     * Throwable, can be logged without a null check.
     */
    public static void e(String tag, Object exception) {
        if (Constants.DEBUG_LOG)
            Log.e(tag, String.valueOf(exception));
    }

    public static void i(Object obj) {
        if(Constants.DEBUG_LOG)
            i("native_ad", obj);
    }

    public static void i(String tag, Object obj) {
        if (Constants.DEBUG_LOG)
            Log.i(tag, String.valueOf(obj));
    }

    public static void d(Object obj) {
        if(Constants.DEBUG_LOG)
            d("native_ad", obj);
    }

    public static void d(String tag, Object obj) {
        if (Constants.DEBUG_LOG)
            Log.d(tag, String.valueOf(obj));
    }

    // Debug mode is switched on by a "test.debug" marker file on external storage; once found it stays on.
    public static boolean isDebugMode() {
        // Only a false flag triggers a disk check, so until the file appears each call looks it up
        // again.
        if (!debugFileFound) {
            try {
                File debugFile = new File(Environment.getExternalStorageDirectory().getPath() +
                        File.separator + "test.debug");
                debugFileFound = debugFile.exists();
            } catch (Exception e) {
                e(e);
            } catch (Error e) {
                e(e);
            }
        }
        return debugFileFound;
    }

    // Logging is switched on by a "log.debug" marker file on external storage; once found it stays on.
    public static boolean isLogOpened() {
        if (!logFileFound) {
            try {
                File file = new File(Environment.getExternalStorageDirectory().getPath() +
                        File.separator + "log.debug");
                logFileFound = file.exists();
            } catch (Exception e) {
                e(e);
            } catch (Error e) {
                e(e);
            }
        }
        return logFileFound;
    }

    static boolean debugFileFound = false;
    static boolean logFileFound = false;
}
