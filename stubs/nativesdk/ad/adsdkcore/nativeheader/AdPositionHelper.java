// Stand-in for the app-wall SDK core's AdPositionHelper (ad service): the 1-based market page of a
// page core, as AnalyticsMgr.setCurPage counts pages.
package nativesdk.ad.adsdkcore.nativeheader;

import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

public class AdPositionHelper {

    public static int getPosition(BaseAppWallFragment fragment) {
        return fragment.tabIndex + 1;
    }
}
