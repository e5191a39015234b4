/*
 * Turns system battery broadcasts into updates for the rest of the app. register subscribes this
 * instance to the changed, low and okay actions. It also passes the sticky battery-changed intent
 * that registration returns straight into handleBatteryAction, so listeners get a reading at once
 * instead of waiting for the next broadcast. A static flag makes repeated register or unregister
 * calls do nothing. A changed reading is cached in MyApp, posted on the default EventBus and
 * handed to the notification and charge managers.
 */
package pro.fast.booster.receiver;

import org.greenrobot.eventbus.EventBus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;

import unnamed.BatteryChargeManager;
import unnamed.DebugLog2;
import unnamed.Events;
import unnamed.PushNotificationManager;

/**
 * 监听系统电量改变广播
 */
public class BatteryReceiver extends BroadcastReceiver {
	/**
	 * Static, so one flag covers every instance, subclasses included; volatile makes a write on
	 * one thread visible to the others.
	 */
	private static volatile boolean registered = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		handleBatteryAction(intent);
	}

	public void register(Context context) {
		if (!registered) {
			DebugLog2.logInfo("BCONSTEST", "注册 BatteryReceiver");
			IntentFilter ilt = new IntentFilter();
			ilt.addAction(Intent.ACTION_BATTERY_CHANGED);
			ilt.addAction(Intent.ACTION_BATTERY_LOW);
			ilt.addAction(Intent.ACTION_BATTERY_OKAY);
			// For this filter, registerReceiver returns the last sticky battery-changed intent, or
			// null if there is none; handleBatteryAction checks for null itself.
			handleBatteryAction(context.registerReceiver(this, ilt));
			registered = true;
		}

	}

	public void unregister(Context context) {
		if (registered) {
			DebugLog2.logInfo("BCONSTEST", "解除 BatteryReceiver");
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	private void handleBatteryAction(Intent intent) {
		if (intent != null) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				DebugLog2.logInfo("BCONSTEST", "BatteryReceiver 电量改变(ACTION_BATTERY_CHANGED)");
				// Only this branch updates the reading cached in MyApp and notifies both managers;
				// it also posts a ClearEvent right after the BatteryEvent.
				BatteryInfo batteryInfo = new BatteryInfo(intent);
				MyApp.setBatteryInfo(batteryInfo);
				Events.BatteryEvent event = new Events.BatteryEvent(batteryInfo);
				EventBus.getDefault().post(event);
				Events.ClearEvent clearEvent = new Events.ClearEvent();
				EventBus.getDefault().post(clearEvent);
				PushNotificationManager.getInstance().onBatteryChanged(batteryInfo);
				BatteryChargeManager.getInstance().onBatteryInfoChanged(batteryInfo);

			} else if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
				DebugLog2.logInfo("BCONSTEST", "BatteryReceiver 电量过低(ACTION_BATTERY_LOW)");
				BatteryInfo batteryInfo = new BatteryInfo(intent);
				Events.BatteryLowEvent event = new Events.BatteryLowEvent(batteryInfo);
				EventBus.getDefault().post(event);
			} else if (Intent.ACTION_BATTERY_OKAY.equals(intent.getAction())) {
				DebugLog2.logInfo("BCONSTEST", "BatteryReceiver 电量正常(ACTION_BATTERY_OKAY)");
				BatteryInfo batteryInfo = new BatteryInfo(intent);
				// The okay action is posted as a BatteryChangedEvent rather than an event of its
				// own.
				Events.BatteryChangedEvent event = new  Events.BatteryChangedEvent(batteryInfo);
				EventBus.getDefault().post(event);
			}
		}
	}
}
