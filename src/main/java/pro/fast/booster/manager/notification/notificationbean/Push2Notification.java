/*
 * Describes notification 2, an overheating warning with a title and button but no body (type
 * NOTIFICATIONPARENT_HASBUTTON_TITLE). The title wording, UI style and priority come from the
 * notification config each time they are asked for. A click opens PowerOptimizationActivity with
 * extras naming notification 2 and source label 5, the same destination as notification 1.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.PowerOptimizationActivity;

import unnamed.AppConfigManager;
import unnamed.LaunchHelper;

public class Push2Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_suggest_stop;
    }

    @Override
    public String getTitle() {
        // Config title style 1 or 2 picks one of two wordings; any other value falls back to the
        // style 1 text.
        byte titleStyle = getTitleStyle();
        String ret = "";
        switch (titleStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_device_is_overheated);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_high_battery_temperature_stop_charging);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_device_is_overheated);
                break;
        }
        return ret;
    }

    @Override
    public String getContent() {
        // Returns null because this notification type carries no body.
        return null;
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.new_notification_optimize);
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush2Priority();
    }

    @Override
    public byte getNotificationType() {
        return NOTIFICATIONPARENT_HASBUTTON_TITLE;
    }

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public byte getUIStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush2UIStyle();
    }

    @Override
    public byte getTitleStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush2TitleStyle();
    }

    @Override
    public byte getContentStyle() {
        // -1 says no content style applies; nothing in this class switches on it.
        return -1;
    }

    @Override
    public PendingIntent getClickIntent() {
        Intent intent = new Intent(MyApp.getAppContext(), PowerOptimizationActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", this.getId());
        // Source label 5, shared with the other notifications that open PowerOptimizationActivity.
        LaunchHelper.putSourceLabel(intent, 5);
        // Request code 2 keeps this PendingIntent apart from the other kinds and from the delete
        // intent's 1002.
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
