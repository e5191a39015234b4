package pro.fast.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pro.fast.booster.manager.notification.notificationbean.NotificationParent;
import pro.fast.booster.manager.notification.notificationbean.Push10Notification;
import pro.fast.booster.manager.notification.notificationbean.Push11Notification;
import pro.fast.booster.manager.notification.notificationbean.Push12Notification;
import pro.fast.booster.manager.notification.notificationbean.Push13Notification;
import pro.fast.booster.manager.notification.notificationbean.Push1Notification;
import pro.fast.booster.manager.notification.notificationbean.Push2Notification;
import pro.fast.booster.manager.notification.notificationbean.Push3Notification;
import pro.fast.booster.manager.notification.notificationbean.Push4Notification;
import pro.fast.booster.manager.notification.notificationbean.Push5Notification;
import pro.fast.booster.manager.notification.notificationbean.Push6Notification;
import pro.fast.booster.manager.notification.notificationbean.Push7Notification;
import pro.fast.booster.manager.notification.notificationbean.Push8Notification;
import pro.fast.booster.manager.notification.notificationbean.Push9Notification;

import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.LaunchHelper;
import unnamed.NotificationShowManager;
import unnamed.NotificationUtil;
import unnamed.PushNotificationManager;

/**
 * The pushes' broadcasts (package-addressed, extras "id" and "tag"): a swipe-away of any push
 * (deleteIntentAction) and a click on push 11, 12 or 13 (gotoIntentAction). Either way the push's
 * shown time is reported and it leaves the bar and its slot, as the show manager does when it takes
 * a push away; a click then opens the function the push names, with source 5 ("Push").
 */
public class PushActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("id", 0);
        NotificationParent push = pushFor(id);
        DebugLog2.logDebug("PushActionReceiver", intent.getAction() + " id " + id);
        if (push == null) {
            return;
        }
        NotificationShowManager notifier = PushNotificationManager.getInstance().getNotifier();
        notifier.reportDurationById(id);
        notifier.cancelNotification(push, true);
        if (NotificationUtil.gotoIntentAction.equals(intent.getAction())) {
            EventTracker2.trackEvent("NotiPush" + id + "Click", null, null);
            switch (id) {
                case 11:
                    LaunchHelper.launchBraviNix(5);
                    break;
                case 12:
                    LaunchHelper.launchJunkClean(5);
                    break;
                case 13:
                    LaunchHelper.launchPhoneBoost(5);
                    break;
            }
        }
    }

    private static NotificationParent pushFor(int id) {
        switch (id) {
            case 1: return new Push1Notification();
            case 2: return new Push2Notification();
            case 3: return new Push3Notification();
            case 4: return new Push4Notification();
            case 5: return new Push5Notification();
            case 6: return new Push6Notification();
            case 7: return new Push7Notification();
            case 8: return new Push8Notification();
            case 9: return new Push9Notification();
            case 10: return new Push10Notification();
            case 11: return new Push11Notification();
            case 12: return new Push12Notification();
            case 13: return new Push13Notification();
            default: return null;
        }
    }
}
