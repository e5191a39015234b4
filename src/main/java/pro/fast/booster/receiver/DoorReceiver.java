/*
 * Lets a broadcast turn the app's debug logging on or off, or log the id of the top running task.
 * Each behaviour is chosen by an exact action string, and any other action is only logged.
 */
package pro.fast.booster.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import pro.fast.booster.MyApp;

import unnamed.DebugLog2;

public class DoorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				Log.i("DoorReceiver", "action = " + action);
				if ("mobi.caldador.battery.ACTION_OPEN_YBLOG".equals(action)) {
					//打开调试模式
					DebugLog2.setDebugMode(true);
				} else if ("mobi.caldador.battery.ACTION_CLOSE_YBLOG".equals(action)) {
					//关闭调试模式
					DebugLog2.setDebugMode(false);
				} else if ("mobi.caldador.battery.ACTION_LOG".equals(action)) {
					//输出当前任务栈的id
					Log.d("DoorReceiver","开始");
					// getRunningTasks(1) asks for at most one entry, the front task. On newer
					// Android releases it returns only the caller's own tasks, so the list can be
					// empty and is checked.
					ActivityManager mAm = (ActivityManager) MyApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> runningTaskInfo = mAm.getRunningTasks(1);
					if (!runningTaskInfo.isEmpty()) {
						Log.d("DoorReceiver","当前栈的id -->"+runningTaskInfo.get(0).id);
					}
				}
			}

		}
}
