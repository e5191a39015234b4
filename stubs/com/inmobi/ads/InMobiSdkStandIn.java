// Stand-in helper for the InMobi SDK 6.x (ad service, not served here): answers requests on the
// main thread, as the SDK does, with content made from the placement id.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class InMobiSdkStandIn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private InMobiSdkStandIn() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A placement id must be positive, as in the SDK; anything else is an invalid request. */
    static InMobiAdRequestStatus check(long placementId) {
        return placementId > 0 ? null : new InMobiAdRequestStatus("Invalid placement id " + placementId);
    }

    static String imageUrl(Context context) {
        return "drawable://" + context.getApplicationInfo().icon;
    }
}
