// Stand-in for the app-wall SDK's market page fragment (ad service): shows the page core's view.
package nativesdk.ad.adsdk.modules.activityad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nativesdk.ad.adsdkcore.fragments.BaseAppWallFragment;

public abstract class BaseAppFragment extends Fragment {

    /** The page core (the SDK's adsdkcore part) that builds this page. */
    protected abstract BaseAppWallFragment createCore();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createCore().createView(getActivity());
    }

    /** True when the page used the back key itself. */
    public boolean onBackPressed() {
        return false;
    }
}
