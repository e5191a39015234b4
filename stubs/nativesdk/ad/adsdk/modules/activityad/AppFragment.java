// Stand-in for the app-wall SDK's apps market page (ad service): its core is the SDK core's
// adsdkcore.fragments.AppFragment.
package nativesdk.ad.adsdk.modules.activityad;

import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

public class AppFragment extends BaseAppFragment {

    @Override
    protected BaseAppWallFragment createCore() {
        return new nativesdk.ad.adsdkcore.fragments.AppFragment(this);
    }
}
