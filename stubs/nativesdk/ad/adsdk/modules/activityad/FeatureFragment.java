// Stand-in for the app-wall SDK's feature market page (ad service).
package nativesdk.ad.adsdk.modules.activityad;

import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

public class FeatureFragment extends BaseAppFragment {

    @Override
    protected BaseAppWallFragment createCore() {
        BaseAppWallFragment core = new BaseAppWallFragment(this);
        core.tabIndex = 0;
        return core;
    }
}
