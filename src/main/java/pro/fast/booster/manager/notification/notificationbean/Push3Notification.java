/*
 * Describes notification 3, a 35 percent battery warning with a title, a body and a button (type
 * NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE). Both the title and the body wording are chosen by
 * style bytes read from the notification config, as are the UI style and the priority. A click
 * opens PowerOptimizationActivity with extras naming notification 3 and source label 5.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.PowerOptimizationActivity;

import unnamed.AppConfigManager;
import unnamed.LaunchHelper;

public class Push3Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_35_power_remian;
    }

    @Override
    public String getTitle() {
        // Title style 1 or 2 selects a wording; any other config value, such as 0, uses the style
        // 1 text, so the title is never left empty.
        byte titleStyle = getTitleStyle();
        String ret = "";
        switch (titleStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_35_percent_power_remian);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_power_level_at_35);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_35_percent_power_remian);
                break;
        }
        return ret;
    }

    @Override
    public String getContent() {
        // The content style works the same way: 1 and 2 pick different body texts, and every other
        // value falls back to the style 1 text.
        byte contentStyle = getContentStyle();
        String ret = "";
        switch (contentStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_clear_power_to_extend_standby_time);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_clear_background_tasks_for_longer_standby_duration);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_clear_power_to_extend_standby_time);
                break;
        }
        return ret;
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.new_notification_optimize);
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush3Priority();
    }

    @Override
    public byte getNotificationType() {
        // Title plus subtitle type, because getContent supplies a body here.
        return NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE;
    }

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public byte getUIStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush3UIStyle();
    }

    @Override
    public byte getTitleStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush3TitleStyle();
    }

    @Override
    public byte getContentStyle() {
        // Unlike notifications 1, 2 and 5, a real content style is read from the config here,
        // since this notification has a body.
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush3ContentStyle();
    }

    @Override
    public PendingIntent getClickIntent() {
        Intent intent = new Intent(MyApp.getAppContext(), PowerOptimizationActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", this.getId());
        // Source label 5, the same as in the other power-optimization notifications.
        LaunchHelper.putSourceLabel(intent, 5);
        // Request code 3 with FLAG_UPDATE_CURRENT gives this kind its own PendingIntent and
        // refreshes the extras each time.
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
