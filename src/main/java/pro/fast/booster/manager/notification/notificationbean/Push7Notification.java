/*
 * Describes notification 7, a healthy-charging tip with a fixed title, a "details" button and a
 * body whose wording depends on the configured content style (type
 * NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE). The title style and UI style are read from the
 * config but do not change any text in this class. A click opens MainActivity with extras naming
 * notification 7.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.MainActivity;

import unnamed.AppConfigManager;

public class Push7Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_push7;
    }

    @Override
    public String getTitle() {
        // Fixed title; getTitleStyle is not consulted here.
        return MyApp.getAppContext().getString(R.string.new_notification_healthy_charge);
    }

    @Override
    public String getContent() {
        // Content style 2 gives the "charge fully every 5 days" body; 1 and any other value give
        // the general battery-health text.
        byte contentStyle = getContentStyle();
        String ret = "";
        switch (contentStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_for_good_battery_health);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_charge_fully_every_5_days_to_keep_good_battery_condition);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_for_good_battery_health);
                break;
        }
        return ret;
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.new_notification_details);
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush7Priority();
    }

    @Override
    public byte getNotificationType() {
        return NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE;
    }

    @Override
    public int getId() {
        return 7;
    }

    @Override
    public byte getUIStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush7UIStyle();
    }

    @Override
    public byte getTitleStyle() {
        // Still read from the config even though this class's title text does not depend on it.
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush7TitleStyle();
    }

    @Override
    public byte getContentStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush7ContentStyle();
    }

    @Override
    public PendingIntent getClickIntent() {
        // Opens MainActivity with the notification extras and no source label, like notifications
        // 5 and 10.
        Intent intent = new Intent(MyApp.getAppContext(), MainActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", this.getId());
        // Request code 7 with FLAG_UPDATE_CURRENT gives this kind its own reusable PendingIntent
        // with refreshed extras.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        MyApp.getAppContext(),
                        this.getId(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        return resultPendingIntent;
    }
}
