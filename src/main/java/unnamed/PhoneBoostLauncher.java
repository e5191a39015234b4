/*
 * Opens a boost screen chosen by the cached phone status. Status 1 opens the activity class from
 * BoostActivityProvider. Any other value, including 0 when no fresh status is cached, opens
 * PhoneBoostActivity and records a tracking event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import mobi.taldelix.phoneboost.activity.PhoneBoostActivity;

/** 入口
 * 根据当前手机状态选择要打开的页面
 */
public class PhoneBoostLauncher {

    /** Go to PhoneBoostActivity or to the activity from BoostActivityProvider
     */
    public static void launchBoostPage(Context ctx) {
        int phoneStatus = PhoneStatusUtils.getPhoneStatus(ctx);
        if (phoneStatus == 1) {
            Intent i = new Intent(ctx, BoostActivityProvider.getActivityClass());
            // A non-Activity context can only start an activity in a new task, so this flag is
            // required.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);
        } else {
            Intent i = new Intent(ctx, PhoneBoostActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);
            EventTracker2.trackEvent("PhoneBoostLoadingShowCount", null, null);
        }
    }

    /**
     * Starts the activity in the caller's own task, so no new-task flag is added.
     */
    public static void launchBoostPage(Activity activity) {
        DebugLog.log("PB", "当前手机状态 " + PhoneStatusUtils.getPhoneStatus(activity));
        if (PhoneStatusUtils.getPhoneStatus(activity) == 1) {
            Intent i = new Intent(activity, BoostActivityProvider.getActivityClass());
            activity.startActivity(i);
        } else {
            Intent i = new Intent(activity, PhoneBoostActivity.class);
            activity.startActivity(i);
            EventTracker2.trackEvent("PhoneBoostLoadingShowCount", null, null);
        }
    }

}
