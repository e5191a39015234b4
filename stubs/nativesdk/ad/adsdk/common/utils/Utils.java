// Stand-in for the app-wall SDK's nativesdk.ad.adsdk.common.utils.Utils (ad service).
package nativesdk.ad.adsdk.common.utils;

import android.content.Context;

import nativesdk.ad.adsdk.analytics.AdPosition;

public class Utils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static AdPosition newInstanceAdPosition(int page, int layoutType, int index) {
        return new AdPosition(page, layoutType, index);
    }
}
