/*
 * Describes notification 4, a 20 percent battery warning with a title, a body and an "optimize"
 * button (type NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE). The title and body wordings are each
 * chosen by a style byte from the notification config, and the priority and UI style come from
 * there too. A click opens PowerOptimizationActivity with extras naming notification 4 and source
 * label 5.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.PowerOptimizationActivity;

import unnamed.AppConfigManager;
import unnamed.LaunchHelper;

public class Push4Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_20_power_remian;
    }

    @Override
    public String getTitle() {
        // Style 1 or 2 selects the title wording; any other value falls back to the style 1 text.
        byte titleStyle = getTitleStyle();
        String ret = "";
        switch (titleStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_20_percent_power_remian);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_power_level_at_20);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_20_percent_power_remian);
                break;
        }
        return ret;
    }

    @Override
    public String getContent() {
        // The configured content style picks the body: 2 gives the battery-damage wording, and 1
        // or any unexpected value gives the battery-life wording.
        byte contentStyle = getContentStyle();
        String ret = "";
        switch (contentStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_low_power_will_shorten_battery_life);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_low_power_causes_damage_to_battery);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_low_power_will_shorten_battery_life);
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
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush4Priority();
    }

    @Override
    public byte getNotificationType() {
        // Title plus subtitle, since both title and body are filled in.
        return NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE;
    }

    @Override
    public int getId() {
        return 4;
    }

    @Override
    public byte getUIStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush4UIStyle();
    }

    @Override
    public byte getTitleStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush4TitleStyle();
    }

    @Override
    public byte getContentStyle() {
        // Read from the config because getContent needs it to choose the body text.
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush4ContentStyle();
    }

    @Override
    public PendingIntent getClickIntent() {
        Intent intent = new Intent(MyApp.getAppContext(), PowerOptimizationActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", this.getId());
        // Source label 5, matching notifications 1, 2, 3 and 6.
        LaunchHelper.putSourceLabel(intent, 5);
        // Request code 4 keeps this PendingIntent distinct from the other kinds and from the
        // delete intent's 1004.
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
