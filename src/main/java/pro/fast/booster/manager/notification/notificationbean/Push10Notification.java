/*
 * Describes notification 10, a junk-cleaning prompt whose title, content and "clean" button come
 * from fixed string resources and whose priority comes from the app notification config. The type
 * and all three style bytes are 0, which matches none of the NotificationParent type constants. A
 * click opens MainActivity with extras marking the launch as coming from notification 10.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.MainActivity;

import unnamed.AppConfigManager;

public class Push10Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_push10;
    }

    @Override
    public String getTitle() {
        return MyApp.getAppContext().getString(R.string.push_notifucation_cleaner);
    }

    @Override
    public String getContent() {
        return MyApp.getAppContext().getString(R.string.push_too_many_junk_notifications_lagging_your_device);
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.push_clean);
    }

    @Override
    public int getPriority() {
        // Read from AppConfigManager on every call, so a changed config applies without creating a
        // new object.
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush10Priority();
    }

    @Override
    public byte getNotificationType() {
        return 0;
    }

    @Override
    public int getId() {
        return 10;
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
        Intent intent = new Intent(MyApp.getAppContext(), MainActivity.class);
        // MainActivity can read these two extras to see that it was opened from a notification and
        // from which one.
        intent.putExtra("isfromnoti", true);
        intent.putExtra("noti_id", this.getId());
        // The request code equals the id, so each notification kind keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT reuses an existing one and replaces its extras.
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
