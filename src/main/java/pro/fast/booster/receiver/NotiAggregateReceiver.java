/*
 * Extends BatteryReceiver, so every intent first goes through its battery handling, which acts
 * only on the three battery actions. For the Notification_Aggregate_open action, it records a
 * success event if notification access is connected. That event name ends with the static source
 * tag. It then clears the related push notification.
 */
package pro.fast.booster.receiver;

import android.content.Context;
import android.content.Intent;

import pro.fast.booster.manager.notification.notificationbean.Push10Notification;

import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.NotiAccessUtil;
import unnamed.PushNotificationManager;

public class NotiAggregateReceiver extends BatteryReceiver {
	/**
	 * Same pattern as CustomDeviceAdminReceiver: "OTHER" means no specific source, and any other
	 * value is used for one event and then reset.
	 */
	public static String source="OTHER";
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		DebugLog2.logDebug("NotiAggregateReceiver", "onReceive:" + intent.getAction());
		if (intent.getAction().equals("Notification_Aggregate_open")){
			if (NotiAccessUtil.isServiceConnected(context)){
				DebugLog2.logDebug("NotiAggregateReceiver", "连接上服务");
          // With source "Menu", the event is NotiCleanOpenSuccedMenu and source goes back to
          // "OTHER", so the next connection reports NotiCleanOpenSuccedOTHER.
          if (!source.equals("OTHER")){
            EventTracker2.trackEvent("NotiCleanOpenSucced"+source,null,null);
            source="OTHER";
          }else {
            EventTracker2.trackEvent("NotiCleanOpenSucced"+source,null,null);
          }
			}
			// Notification 10 (which asks for this access) reports its duration and is removed,
			// whether or not the service is connected.
			PushNotificationManager.getInstance().getNotifier().reportDurationById(10);
			PushNotificationManager.getInstance().getNotifier().cancelNotification(new Push10Notification(), true);
		}
	}


}
