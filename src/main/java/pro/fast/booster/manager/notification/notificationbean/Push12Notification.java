/*
 * Describes notification 12, a storage-optimization prompt whose title, content and "optimize"
 * button text are fixed resource strings and whose priority is read from the notification config.
 * A click goes through a package-limited broadcast with NotificationUtil.gotoIntentAction that
 * carries the id and tag, rather than opening an activity directly. The type and style bytes are
 * all 0.
 */
package pro.fast.booster.manager.notification.notificationbean;

import android.app.PendingIntent;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.AppConfigManager;
import unnamed.NotificationUtil;

public class Push12Notification extends NotificationParent {
    @Override
    public int getSmallIconId() {
        return R.mipmap.notification_small_icon_push12;
    }

    @Override
    public String getTitle() {
        return MyApp.getAppContext().getString(R.string.noti_res_rom_optimization);
    }

    @Override
    public String getContent() {
        return MyApp.getAppContext().getString(R.string.noti_res_rom_overly_occupied);
    }

    @Override
    public String getButtonContent() {
        return MyApp.getAppContext().getString(R.string.new_notification_optimize);
    }

    @Override
    public int getPriority() {
        // Fetched from the config each time it is asked for.
        return AppConfigManager.getConfig(MyApp.getAppContext()).getNotificationConfig().getPush12Priority();
    }

    @Override
    public byte getNotificationType() {
        return 0;
    }

    @Override
    public int getId() {
        return 12;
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
        Intent dmIntent = new Intent();
        dmIntent.setAction(NotificationUtil.gotoIntentAction);
        // Limits the broadcast to receivers in this app.
        dmIntent.setPackage(MyApp.getAppContext().getPackageName());
        dmIntent.putExtra("id", getId());
        dmIntent.putExtra("tag", getTag());
        // Request code 12 keeps this apart from the delete intent's 1012; FLAG_CANCEL_CURRENT
        // discards any older PendingIntent with the same code first.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApp.getAppContext(), this.getId(),
                dmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }
}
