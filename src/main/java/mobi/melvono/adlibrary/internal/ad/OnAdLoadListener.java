package mobi.melvono.adlibrary.internal.ad;

/**
 * The result of AdManager.loadAd. A native or banner ad arrives in onLoad, an interstitial or
 * rewarded video in onLoadInterstitialAd; onLoadFailed once every flow of the slot has failed.
 */
public interface OnAdLoadListener {

    void onLoad(IAd ad);

    void onLoadFailed(AdError error);

    void onLoadInterstitialAd(WrapInterstitialAd ad);

    /** A banner (its view is IAd.getAdView()); it reaches the callers as an onLoad. */
    default void onBannerLoad(IAd ad) {
        onLoad(ad);
    }
}
