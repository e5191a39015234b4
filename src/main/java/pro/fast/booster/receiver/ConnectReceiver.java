/*
 * Tracks charger plug and unplug broadcasts. register subscribes this instance to the connected
 * and disconnected actions, and a static flag turns repeated calls into no-ops. onReceive forwards
 * the new charging state to the charge and notification managers. On unplug it may also record a
 * full-charge date and announce it with LastChargeDateEvent.
 */
package pro.fast.booster.receiver;

import org.greenrobot.eventbus.EventBus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import pro.fast.booster.MyApp;

import unnamed.BatteryChargeManager;
import unnamed.DebugLog2;
import unnamed.Events;
import unnamed.PrefsUtil;
import unnamed.PushNotificationManager;

/**
 * 监听充电器连接/断开广播
 */
public class ConnectReceiver extends BroadcastReceiver {
	private static volatile boolean registered = false;

	public void register(Context context) {
		if (!registered) {
			DebugLog2.logInfo("BCONSTEST", "注册 ConnectReceiver");
			IntentFilter ilt = new IntentFilter();
			ilt.addAction(Intent.ACTION_POWER_DISCONNECTED);
			ilt.addAction(Intent.ACTION_POWER_CONNECTED);
			// Unlike BatteryReceiver, the return value is ignored, because these actions are not
			// sticky.
			context.registerReceiver(this, ilt);
			registered = true;
		}

	}

	public void unregister(Context context) {
		if (registered) {
			DebugLog2.logInfo("BCONSTEST", "解除 ConnectReceiver");
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
				PushNotificationManager.getInstance().onPowerDisconnected();
				BatteryChargeManager.getInstance().onChargeStateChanged(false);
				// The level comes from the value BatteryReceiver last cached in MyApp, not from
				// this intent. For example, 85 triggers the save and the event, while 84 triggers
				// neither.
				int percent = MyApp.getBatteryInfo().getPercent();
				//拔掉充电器时电池电量大于等于85%，就触发广播
				if (percent >= 85) {
					//记录拔掉充电器的时间
					PrefsUtil.saveLong(context, "last_total_charge_date", System.currentTimeMillis());
					Events.LastChargeDateEvent event = new Events.LastChargeDateEvent();
					EventBus.getDefault().post(event);
				}
			}else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
				// On connect the charge manager is told first; on disconnect the notification
				// manager is told first.
				BatteryChargeManager.getInstance().onChargeStateChanged(true);
				PushNotificationManager.getInstance().onPowerConnected();
			}
		}
	}
}
