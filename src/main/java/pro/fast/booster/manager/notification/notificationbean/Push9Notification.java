/*
 * Describes notification 9: a fixed title, the details button label, no body text, and a tap that
 * opens AppConsListActivity with the same extras as the other push types. Only the priority comes
 * from the app config. The type, UI style and both text styles are fixed at 0, so this
 * notification has no wording variants.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.AppConsListActivity;

import unnamed.AppConfigManager;

public class Push9Notification extends NotificationParent{

    @Override
    public String getTitle() {
        return  MyApp.getAppContext().getString(R.string.push_power_drainers_detected);
    }

    @Override
    public String getContent() {
        // Returns null, not empty text, so any caller that renders content must handle a missing
        // body.
        return null;
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.new_notification_details);
    }

    @Override
    public int getPriority() {
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush9Priority();
    }

    @Override
    public byte getNotificationType() {
        return 0;
    }

    @Override
    public int getId() {
        // ShowManagerList stores this id and turns 9 back into this class in init.
        return 9;
    }

    @Override
    public byte getUIStyle() {
        return 0;
    }

    @Override
    public byte getTitleStyle() {
        return  0;
    }

    @Override
    public byte getContentStyle() {
        return 0;
    }

    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_push9;
    }

    @Override
    public PendingIntent getClickIntent() {
        Intent intent = new Intent(MyApp.getAppContext(), AppConsListActivity.class);
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", getId());
        // Request code 9 keeps this PendingIntent distinct from push 8's, which targets the same
        // activity.
        return  PendingIntent.getActivity(MyApp.getAppContext(), getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
