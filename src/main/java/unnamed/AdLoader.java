package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;

/**
 * Loads a slot's ad straight into a container: the rendered view is added to it, and the listener
 * gets the ad (or the failure).
 */
public class AdLoader {

    public static void load(ViewGroup container, String slotId, OnAdLoadListener listener) {
        Context context = container.getContext();
        Ad ad = new Ad.Builder(context, slotId).setParentViewGroup(container).isPreLoad(false).build();
        AdManager.getInstance().loadAd(context, ad, listener);
    }
}
