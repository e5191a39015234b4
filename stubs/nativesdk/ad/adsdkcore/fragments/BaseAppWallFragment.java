// Stand-in for the app-wall SDK core's BaseAppWallFragment (ad service): builds a market page, a
// list whose headers are the SDK core's NativeAdSection and whose rows are the page's other ads.
package nativesdk.ad.adsdkcore.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import nativesdk.ad.adsdk.AdSdk;
import nativesdk.ad.adsdk.database.AdInfo;
import nativesdk.ad.adsdkcore.adapter.AppWallGridAdapter;
import nativesdk.ad.adsdkcore.nativeheader.NativeAdSection;

public class BaseAppWallFragment {

    protected final Fragment fragment;
    protected BaseAppWallFragment self;
    /** The page's position in the market's tabs. */
    public int tabIndex;

    public BaseAppWallFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public View createView(Context context) {
        ListView listView = new ListView(context);
        NativeAdSection section = new NativeAdSection(context, this, listView);
        List<AdInfo> ads = AdSdk.getMarketData(tabIndex);
        section.setAdList(ads);
        int inHeaders = Math.min(section.getAdCount(), ads.size());
        listView.setAdapter(new AppWallGridAdapter(context, this, ads.subList(inHeaders, ads.size()), 2));
        return listView;
    }
}
