/*
 * Whatever broadcast arrives, refreshes NotificationListenerHelper and then opens the system
 * notification-access settings page.
 */
package org.norralor.notiaggregatelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import unnamed.NotificationListenerHelper;

public class NotificationListenerSettingsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationListenerHelper.refresh(context);
        // 打开通知使用权设置页面
        Intent intent1 = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // A receiver's context is not an Activity, so launching an activity from it requires a new
        // task.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
