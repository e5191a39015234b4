// Stand-in for the app-wall SDK's market activity (ad service): hosts the SDK core's AvAdFragment
// through a headless fragment that hands it the lifecycle and the back key.
package nativesdk.ad.adsdk.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nativesdk.ad.adsdk.modules.activityad.DexFragmentInterface;
import nativesdk.ad.adsdkcore.fragments.AvAdFragment;

public class MarketActivity extends FragmentActivity {

    private static final String TAG_MARKET = "market";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(new MarketFragment(), TAG_MARKET).commit();
        }
    }

    @Override
    public void onBackPressed() {
        MarketFragment fragment = (MarketFragment) getSupportFragmentManager().findFragmentByTag(TAG_MARKET);
        if (fragment == null || !fragment.core.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public static class MarketFragment extends Fragment {
        DexFragmentInterface core;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            core = new AvAdFragment(this);
            core.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return core.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            core.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            core.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            core.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            core.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            core.onDestroyView();
        }
    }
}
