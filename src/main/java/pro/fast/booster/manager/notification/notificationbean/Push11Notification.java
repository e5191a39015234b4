/*
 * Describes notification 11, a CPU-cooler prompt with fixed resource strings and a configured
 * priority. Unlike the notifications that launch an activity, its click sends a broadcast with
 * NotificationUtil.gotoIntentAction, limited to this package and carrying the id and tag, so the
 * receiver decides where to go. The type and style bytes are all 0.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.AppConfigManager;
import unnamed.NotificationUtil;

public class Push11Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_push11;
    }

    @Override
    public String getTitle() {
        return MyApp.getAppContext().getString(R.string.noti_res_cpu_cooler);
    }

    @Override
    public String getContent() {
        return MyApp.getAppContext().getString(R.string.noti_res_cpu_temperature);
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.noti_res_check);
    }

    @Override
    public int getPriority() {
        // Looked up in the config on each call rather than cached.
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush11Priority();
    }

    @Override
    public byte getNotificationType() {
        return 0;
    }

    @Override
    public int getId() {
        return 11;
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
        Intent dmIntent = new Intent();
        dmIntent.setAction(NotificationUtil.gotoIntentAction);
        // setPackage restricts delivery to receivers inside this app.
        dmIntent.setPackage(MyApp.getAppContext().getPackageName());
        // The same id and tag extras as the delete intent, so one receiver can identify the
        // notification from either broadcast.
        dmIntent.putExtra("id", getId());
        dmIntent.putExtra("tag", getTag());
        // Request code 11, while the delete intent uses 1011; FLAG_CANCEL_CURRENT cancels any
        // earlier PendingIntent with this code before making the new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApp.getAppContext(), this.getId(),
                dmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }
}
