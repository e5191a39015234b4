package mobi.melvono.adlibrary.internal.ad;

import android.view.View;
import android.view.ViewGroup;

/** A loaded ad as the callers see it. */
public interface IAd {

    View getAdView();

    NativeAdData getNativeAd();

    void release(ViewGroup container);

    void setOnAdClickListener(OnAdClickListener listener);

    void setOnCancelAdListener(OnCancelAdListener listener);

    void setOnPrivacyIconClickListener(View.OnClickListener listener);

    /** Call once the ad's view is on screen: sends the show event and marks the ad shown. */
    void showCustomAdView();
}
