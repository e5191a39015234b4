/*
 * Each handler logs its click event through EventTracker2 and then carries out the card's action:
 * opening the local guide or requesting device-admin rights.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ResultCardActions {

    public static void onLocalGuideClicked(Context context) {
        EventTracker2.trackEvent("CJResultGuideLocaClick", null, null);
        ActionCountUtil.openLocalGuide(context);
    }

    public static void onBatteryDefendCardClicked(Activity activity) {
        EventTracker2.trackEvent("CJResultBatteryDefendCardClick", null, null);
        AndroidUtil2.requestDeviceAdmin(activity);
    }
}
