/*
 * Logs each received broadcast as a MySmsReceiverEvent analytics event; it reads only the action,
 * never the intent's extras.
 */
package pro.fast.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventTracker2;

public class MySmsReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {

      String IntentAction = intent.getAction();
      // The label is the text after the last dot, or the whole action if there is no dot.
      String eventof = IntentAction.substring(IntentAction.lastIndexOf(".") + 1);
      EventTracker2.trackEvent("MySmsReceiverEvent",eventof,null);
  }
}
