/*
 * Describes notification 13, a speed-boost prompt with fixed title, content and "optimize" button
 * strings and a priority taken from the notification config. A click sends a broadcast with
 * NotificationUtil.gotoIntentAction, limited to this package and carrying the id and tag, so the
 * receiver picks the destination. The type and all style bytes are 0.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.AppConfigManager;
import unnamed.NotificationUtil;

public class Push13Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_push13;
    }

    @Override
    public String getTitle() {
        return MyApp.getAppContext().getString(R.string.noti_res_booster);
    }

    @Override
    public String getContent() {
        return MyApp.getAppContext().getString(R.string.noti_res_device_speed_low);
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.new_notification_optimize);
    }

    @Override
    public int getPriority() {
        // Re-read from AppConfigManager on every call.
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush13Priority();
    }

    @Override
    public byte getNotificationType() {
        return 0;
    }

    @Override
    public int getId() {
        return 13;
    }

    @Override
    public byte getUIStyle() {
        return 0;
    }

    @Override
    public byte getTitleStyle() {
        return 0;
    }

    @Override
    public byte getContentStyle() {
        return 0;
    }

    @Override
    public PendingIntent getClickIntent() {
        Intent resultIntent = new Intent();
        resultIntent.setAction(NotificationUtil.gotoIntentAction);
        // Only receivers in this app's package get the broadcast.
        resultIntent.setPackage(MyApp.getAppContext().getPackageName());
        resultIntent.putExtra("id", getId());
        resultIntent.putExtra("tag", getTag());
        // Request code 13 differs from the delete intent's 1013, so the two PendingIntents are
        // separate; FLAG_CANCEL_CURRENT replaces any earlier one with code 13.
        PendingIntent resultPendingIntent =
                PendingIntent.getBroadcast(MyApp.getAppContext(), this.getId(),
                        resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return resultPendingIntent;
    }

}
