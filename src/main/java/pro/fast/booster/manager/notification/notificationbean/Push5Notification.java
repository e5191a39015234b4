/*
 * Describes notification 5, which reports power-draining issues with a title and a button but no
 * body (type NOTIFICATIONPARENT_HASBUTTON_TITLE). The title wording follows the configured title
 * style, while the button text follows the configured UI style, so the config can change the
 * wording without code changes. A click opens MainActivity instead of the power-optimization
 * screen, with the notification extras but no source label.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.MainActivity;

import unnamed.AppConfigManager;

public class Push5Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_find_power_draining_issues;
    }

    @Override
    public String getTitle() {
        // Title style 1 or 2 picks a wording; any other value uses the style 1 text.
        byte titleStyle = getTitleStyle();
        String ret = "";
        switch (titleStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_power_draining_issues_detected);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_power_consumption_issues_detected);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_power_draining_issues_detected);
                break;
        }
        return ret;
    }

    @Override
    public String getContent() {
        // No body text, matching the title-only type.
        return null;
    }

    @Override
    public String getButtonContent() {
        // Only here does the UI style change what is shown: 1 gives "scan", 2 gives "details", and
        // any other value falls back to "scan".
        byte uiStyle = getUIStyle();
        String ret = "";
        switch (uiStyle) {
            case 1:
                ret = MyApp.getAppContext().getString(R.string.new_notification_scan);
                break;
            case 2:
                ret = MyApp.getAppContext().getString(R.string.new_notification_details);
                break;
            default:
                ret = MyApp.getAppContext().getString(R.string.new_notification_scan);
                break;
        }
        return ret;
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush5Priority();
    }

    @Override
    public byte getNotificationType() {
        return NOTIFICATIONPARENT_HASBUTTON_TITLE;
    }

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public byte getUIStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush5UIStyle();
    }

    @Override
    public byte getTitleStyle() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush5TitleStyle();
    }

    @Override
    public byte getContentStyle() {
        // -1 because there is no body to style.
        return -1;
    }

    @Override
    public PendingIntent getClickIntent() {
        // Opens MainActivity like notifications 7 and 10, with the same isfromnoti and noti_id
        // extras.
        Intent intent = new Intent(MyApp.getAppContext(), MainActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", this.getId());
        // Request code 5 with FLAG_UPDATE_CURRENT reuses this kind's PendingIntent and refreshes
        // its extras.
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
