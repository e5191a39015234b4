/*
 * Supplies the title, body, button label, icon, priority and tap action for notification 8, whose
 * tap opens AppConsListActivity. The title and body each have two wordings, and the choice is made
 * by style bytes read from AppConfigManager's notification config. The priority, UI style and both
 * text styles are read again on every call, so a config change shows up on the next call. The tap
 * Intent carries "isfromnoti" set to true and "noti_id" set to this notification's id.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.AppConsListActivity;

import unnamed.AppConfigManager;

public class Push8Notification extends NotificationParent{
    @Override
    public String getTitle() {
        // Style 1 and every other value except 2, including 0, give the power-draining title; only
        // 2 gives the battery-draining one.
        byte titleStyle = getTitleStyle();
        if(titleStyle == 1) {
            return MyApp.getAppContext().getString(R.string.new_notification_power_draining_apps);

        } else if (titleStyle == 2) {
            return MyApp.getAppContext().getString(R.string.new_notification_battery_draining_apps);
        } else {
            return MyApp.getAppContext().getString(R.string.new_notification_power_draining_apps);
        }

    }

    @Override
    public String getContent() {
        // As with the title, only style 2 picks the "each app" wording; any other value falls back
        // to the "every app" text.
        byte contentStyle = getContentStyle();
        if(contentStyle == 1) {
            return MyApp.getAppContext().getString(R.string.new_notification_check_power_consumption_of_every_app);
        } else if(contentStyle == 2){
            return MyApp.getAppContext().getString(R.string.new_notification_check_each_app_power_consumption);
        } else {
            return MyApp.getAppContext().getString(R.string.new_notification_check_power_consumption_of_every_app);
        }
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.new_notification_details);
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush8Priority();
    }

    @Override
    public byte getNotificationType() {
        return 3;
    }

    @Override
    public int getId() {
        // ShowManagerList persists this id and maps 8 back to this class when it restores entries,
        // so changing it breaks restoring saved entries.
        return 8;
    }

    @Override
    public byte getUIStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush8UIStyle();
    }

    @Override
    public byte getTitleStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush8TitleStyle();
    }

    @Override
    public byte getContentStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush8ContentStyle();
    }

    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_push8;
    }

    @Override
    public PendingIntent getClickIntent() {
        Intent intent = new Intent(MyApp.getAppContext(), AppConsListActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", getId());
        // Using the id as the request code keeps this PendingIntent apart from other notifications
        // that target the same activity. FLAG_UPDATE_CURRENT replaces the extras of a matching
        // PendingIntent that already exists.
        return  PendingIntent.getActivity(MyApp.getAppContext(), getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
