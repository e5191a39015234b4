package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Follows the app's screens: how many were created and how many are started, so it knows when
 * the app goes to the foreground and to the background.
 */
public class ActivityTracker {

    private static ActivityTracker instance;

    private int createdCount;
    private int startedCount;

    private ActivityTracker() {
    }

    public static synchronized ActivityTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public synchronized void onActivityCreated() {
        createdCount++;
    }

    public synchronized void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            DebugLog.log("ActivityTracker", "foreground with " + activity.getClass().getSimpleName()
                    + ", screens created: " + createdCount);
        }
    }

    /**
     * The last started screen stopping sends the app to the background, unless the app itself
     * opened another app's screen (AndroidUtil2.skipBackgroundCheck).
     */
    public synchronized void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0 && !AndroidUtil2.skipBackgroundCheck) {
            DebugLog.log("ActivityTracker", "background after " + activity.getClass().getSimpleName());
        }
    }
}
