// Stand-in for the app-wall SDK's practical market page (ad service).
package nativesdk.ad.adsdk.modules.activityad;

import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

public class PracticalFragment extends BaseAppFragment {

    @Override
    protected BaseAppWallFragment createCore() {
        BaseAppWallFragment core = new BaseAppWallFragment(this);
        core.tabIndex = 1;
        return core;
    }
}
