/*
 * Opens one of two settings screens in response to broadcast actions. The GO_SETTINGS action opens
 * BatteryInfoSettingActvity, and an action built from this app's package name opens
 * StandbySettingActvity.
 */
package pro.fast.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pro.fast.booster.activity.BatteryInfoSettingActvity;
import pro.fast.booster.activity.StandbySettingActvity;

public class StartFastChargeSettingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();

				// Joined with no separator, so package "a.b" gives "a.bopen_defender_settings".
				String other_defender_settings_action = context.getPackageName() + "open_defender_settings";
				if ("com.google.android.gms.fc.action.GO_SETTINGS".equals(action)) {
					Intent fastIntent = new Intent(context, BatteryInfoSettingActvity.class);
					// NEW_TASK is required because a receiver context is not an activity.
					fastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(fastIntent);
				}else if (other_defender_settings_action.equals(action)){
					Intent otherIntent = new Intent(context, StandbySettingActvity.class);
					otherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(otherIntent);
				}
			} catch (Exception e) {
				// Any exception, such as a failed activity start, is printed and swallowed so the
				// broadcast ends normally.
				e.printStackTrace();
			}
		}
}
