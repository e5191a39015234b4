/*
 * Listens for screen on and off broadcasts and only logs them. These actions reach only receivers
 * registered at runtime, which is why register adds them to a filter here.
 */
package pro.fast.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.DebugLog2;

/**
 * 监听屏幕打开/关闭广播
 */
public class ScreenReceiver extends BroadcastReceiver {
	/**
	 * Static, so once any ScreenReceiver instance has registered, register on another instance
	 * does nothing.
	 */
	private static volatile boolean registered = false;
	private BatteryReceiver	batteryReceiver;

	public ScreenReceiver( BatteryReceiver batteryReceiver) {
		this.batteryReceiver = batteryReceiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				DebugLog2.logInfo("BCONSTEST", "屏幕打开");
			}else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				DebugLog2.logInfo("BCONSTEST", "屏幕关闭");
			}
		}
	}

	public void register(Context context) {
		if (!registered) {
			DebugLog2.logInfo("BCONSTEST", "注册 ScreenReceiver");
			IntentFilter ilt = new IntentFilter();
			ilt.addAction(Intent.ACTION_SCREEN_ON);
			ilt.addAction(Intent.ACTION_SCREEN_OFF);
			context.registerReceiver(this, ilt);
			registered = true;
		}

	}

	/**
	 * The flag check prevents calling unregisterReceiver on a receiver that is not registered,
	 * which would throw IllegalArgumentException.
	 */
	public void unregister(Context context) {
		if (registered) {
			DebugLog2.logInfo("BCONSTEST", "解除 ScreenReceiver");
			context.unregisterReceiver(this);
			registered = false;
		}

	}
}
