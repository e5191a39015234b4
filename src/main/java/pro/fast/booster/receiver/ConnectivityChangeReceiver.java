/*
 * Starts a delayed background update when a connectivity broadcast reports a connected network.
 * The network info is read from the broadcast itself, and a connected state schedules one shared
 * Runnable that launches TaskIntentService twenty seconds later. Intents without an action, and
 * networks that are not connected, are ignored.
 */
package pro.fast.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.net.ConnectivityManagerCompat;
import android.text.TextUtils;

import pro.fast.booster.MyApp;
import pro.fast.booster.service.TaskIntentService;

import unnamed.DebugLog2;
import unnamed.TaskExecutor;

/**
 * 监听网络连接状态变化。
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

	/**
	 * One static Runnable is reused for every schedule. It uses the application context because it
	 * runs after onReceive has returned.
	 */
	private static final Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			TaskIntentService.startTask(MyApp.getAppContext());
		}
	};

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			DebugLog2.logWithCaller("action:" + action);
			ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cmgr != null) {
				// Resolves the network the broadcast describes, which may not be the active one;
				// null means none could be found.
				NetworkInfo networkInfo = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(cmgr, intent);
				if (networkInfo != null) {
					if (networkInfo.isConnected()) { //连接上网络时
						scheduleUpdate(context);
					}
				}
			}
		}

	}

	/**
	 * 延后20秒执行更新任务。
	 */
	private void scheduleUpdate(final Context context) {
		// 20 * 1000L is 20000 ms; the long literal makes the product a long.
		TaskExecutor.schedule(updateTask, 20 * 1000L);
	}
}
