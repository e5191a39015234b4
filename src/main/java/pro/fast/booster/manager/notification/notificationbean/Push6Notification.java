/*
 * Describes notification 6, a fast-battery-drain warning with a title, a body and an "optimize"
 * button (type NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE). The title and body wordings are each
 * picked by a style byte from the notification config, which also supplies the UI style and the
 * priority. A click opens PowerOptimizationActivity with extras naming notification 6 and source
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

public class Push6Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_power_being_drained_too_fast;
    }

    @Override
    public String getTitle() {
        // Title style 1 or 2 selects the wording; any other configured value falls back to the
        // style 1 text.
        byte titleStyle = getTitleStyle();
        String ret = "";
        switch (titleStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_power_being_drained);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_fast_power_consumption);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_power_being_drained);
                break;
        }
        return ret;
    }

    @Override
    public String getContent() {
        // Content style 2 gives the battery-damage body text; 1 and every other value give the
        // battery-life text.
        byte contentStyle = getContentStyle();
        String ret = "";
        switch (contentStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_fast_power_consuming_shortens_battery_life);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_current_consumption_may_cause_damage_to_battery);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_fast_power_consuming_shortens_battery_life);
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
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush6Priority();
    }

    @Override
    public byte getNotificationType() {
        // Title plus subtitle, because getContent always returns text here.
        return NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE;
    }

    @Override
    public int getId() {
        return 6;
    }

    @Override
    public byte getUIStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush6UIStyle();
    }

    @Override
    public byte getTitleStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush6TitleStyle();
    }

    @Override
    public byte getContentStyle() {
        // Read from the config on each call and used by getContent to choose the body.
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush6ContentStyle();
    }

    @Override
    public PendingIntent getClickIntent() {
        Intent intent = new Intent(MyApp.getAppContext(), PowerOptimizationActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", this.getId());
        // Source label 5, the same label as the other power-optimization notifications.
        LaunchHelper.putSourceLabel(intent, 5);
        // Request code 6 keeps this PendingIntent separate from the other kinds and from the
        // delete intent's 1006; FLAG_UPDATE_CURRENT refreshes the extras.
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
