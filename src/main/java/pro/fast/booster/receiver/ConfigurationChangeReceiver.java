/*
 * Relays configuration broadcasts to subscribers on the default EventBus; the event posted carries
 * no data, so subscribers must read the new locale themselves.
 */
package pro.fast.booster.receiver;

import org.greenrobot.eventbus.EventBus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.Events;

public class ConfigurationChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A locale change posts LanguageChangedEvent. Other configuration changes are only logged.
			if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
				Log.d("ConfigurationChange", "ACTION_LOCALE_CHANGED");
				// A fresh event is created per broadcast, so each locale change reaches
				// subscribers once.
				EventBus.getDefault().post(new Events.LanguageChangedEvent());
			} else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
				Log.d("ConfigurationChange", "ACTION_CONFIGURATION_CHANGED");
			}
		}
}
