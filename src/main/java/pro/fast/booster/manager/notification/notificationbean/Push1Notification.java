/*
 * Describes notification 1, which warns that background apps slow charging. It has a title and a
 * button but no body, matching type NOTIFICATIONPARENT_HASBUTTON_TITLE. The title wording, UI
 * style and priority are read from the notification config on each call. A click opens
 * PowerOptimizationActivity with notification extras and source label 5.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.PowerOptimizationActivity;

import unnamed.AppConfigManager;
import unnamed.LaunchHelper;

public class Push1Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_suggest_clean;
    }

    @Override
    public String getTitle() {
        // The config title style picks the text: 1 and 2 give two different wordings, and any
        // other value, such as 0 or -1, falls back to the style 1 text, so some text is always
        // produced.
        byte titleStyle = getTitleStyle();
        String ret = "";
        switch (titleStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_background_apps_are_slowing_down_charging_speed);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_low_charging_speed_clear_background_tasks);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_background_apps_are_slowing_down_charging_speed);
                break;
        }
        return ret;
    }

    @Override
    public String getContent() {
        // No body text, which fits the title-only type returned by getNotificationType.
        return null;
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.new_notification_optimize);
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush1Priority();
    }

    @Override
    public byte getNotificationType() {
        // The int constant 2 fits a byte, so it can be returned from this byte method without a
        // cast.
        return NOTIFICATIONPARENT_HASBUTTON_TITLE;
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public byte getUIStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush1UIStyle();
    }

    @Override
    public byte getTitleStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush1TitleStyle();
    }

    @Override
    public byte getContentStyle() {
        // -1 marks "no content style"; getContent here returns null without reading it.
        return -1;
    }

    @Override
    public PendingIntent getClickIntent() {
        Intent intent = new Intent(MyApp.getAppContext(), PowerOptimizationActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", this.getId());
        // Adds source label 5 to the intent; notifications 2, 3, 4 and 6 use the same label.
        LaunchHelper.putSourceLabel(intent, 5);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent per notification kind
        // and refreshes its extras.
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
