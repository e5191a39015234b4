/*
 * Records each received broadcast as an FBMGReceiverEvent analytics event labelled from its
 * action.
 */
package pro.fast.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventTracker2;

public class FBMGReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {

      String IntentAction = intent.getAction();
      // Takes the text after the last dot, so "a.b.FOO" gives "FOO"; with no dot, lastIndexOf
      // returns -1 and the whole action is kept.
      String eventof = IntentAction.substring(IntentAction.lastIndexOf(".") + 1);
      EventTracker2.trackEvent("FBMGReceiverEvent",eventof,null);
  }
}
