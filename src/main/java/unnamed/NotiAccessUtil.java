package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import java.util.List;

/**
 * Notification access for the notification cleaner: whether the user granted it (the system's
 * enabled_notification_listeners setting), whether the listener service is connected, and the
 * screens that grant it or start the cleaner.
 */
public class NotiAccessUtil {

    /** Set once the state is first asked for; the listener service refreshes it when it connects. */
    public static NotiAccessUtil instance;

    private static final String MONITOR = "org.norralor.notiaggregatelib.service.NotificationMonitor";
    private static final String GUIDE = "org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity";
    private static final String LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

    private final Context context;
    private volatile boolean listenerConnected;

    private NotiAccessUtil(Context context) {
        this.context = context.getApplicationContext();
        listenerConnected = isAccessGranted(this.context) && isMonitorRunning(this.context);
    }

    private static synchronized NotiAccessUtil get(Context context) {
        if (instance == null) {
            instance = new NotiAccessUtil(context);
        }
        return instance;
    }

    /**
     * Called by the listener service once the system has bound it.
     */
    public void refresh() {
        listenerConnected = isAccessGranted(context);
    }

    public static boolean isAccessGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Access is granted and the system has connected the listener since this process started.
     */
    public static boolean isServiceConnected(Context context) {
        return isAccessGranted(context) && get(context).listenerConnected;
    }

    /**
     * The system list where the user grants notification access.
     */
    public static void openAccessSettings(Context context) {
        start(context, new Intent(LISTENER_SETTINGS));
    }

    /**
     * Starts the notification cleaner through its guide, which asks for access when needed and
     * otherwise moves on to the clean screen.
     */
    public static void open(Context context) {
        start(context, new Intent().setClassName(context, GUIDE));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("NotiAccessUtil", "cannot open " + intent + ": " + e);
        }
    }

    private static boolean isMonitorRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (MONITOR.equals(info.service.getClassName()) && info.pid == android.os.Process.myPid()) {
                    return true;
                }
            }
        }
        return false;
    }
}
