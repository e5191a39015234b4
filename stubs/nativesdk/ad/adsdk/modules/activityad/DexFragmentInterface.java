// Stand-in for the app-wall SDK's DexFragmentInterface (ad service): the lifecycle its host
// fragment hands to a core fragment.
package nativesdk.ad.adsdk.modules.activityad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DexFragmentInterface {
    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    boolean onBackPressed();
}
