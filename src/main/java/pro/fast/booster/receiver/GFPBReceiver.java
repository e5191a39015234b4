/*
 * Records each received broadcast as a GPFBReceiverEvent analytics event labelled with the text
 * after the last dot of its action.
 */
package pro.fast.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.EventTracker2;

public class GFPBReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
      String IntentAction = intent.getAction();
      String trustData = IntentAction.substring(IntentAction.lastIndexOf(".") + 1);
      // ANY_DATA_STATE and SERVICE_STATE are sent through trackEventWithValue with value 1; any
      // other label goes through plain trackEvent.
      if ("ANY_DATA_STATE".equals(trustData) || "SERVICE_STATE".equals(trustData) ){
          EventTracker2.trackEventWithValue(null,"GPFBReceiverEvent",trustData,1);
      }else {
          EventTracker2.trackEvent("GPFBReceiverEvent",trustData,null);
      }
  }
}
