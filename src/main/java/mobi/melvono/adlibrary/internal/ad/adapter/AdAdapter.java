package mobi.melvono.adlibrary.internal.ad.adapter;

import android.content.Context;
import android.view.View;

import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;

/**
 * One ad network for one slot. AdManager makes an adapter per flow, sets the load listener and
 * calls loadAd; the adapter answers through onAdLoadlistener.
 */
public abstract class AdAdapter implements IAd {

    protected Context mContext;
    protected OnAdLoadListener onAdLoadlistener;

    public AdAdapter(Context context) {
        mContext = context;
    }

    public void setOnAdLoadListener(OnAdLoadListener listener) {
        onAdLoadlistener = listener;
    }

    /** Loads the ad of flow; nextIndex is the index of the flow to try after this one. */
    public abstract void loadAd(int nextIndex, Flow flow);

    public abstract int getAdType();

    public abstract NativeAdData getNativeAd();

    public abstract String getIconUrl();

    public abstract void setOnAdTouchListener(View.OnTouchListener listener);

    public abstract void registerViewForInteraction(View view);

    public abstract AdNode getAdNode();

    public abstract String getAdPackageName();

    public abstract View getPerformClickView();

    public abstract Flow getFlow();

    public abstract int getFlowIndex();
}
