/*
 * Warms the ad library's cache for fixed placement IDs, using the app context and ignoring every
 * load result. preloadIfAbsent skips placements that AdManager already reports as cached. The
 * three group methods load nothing while AndroidUtil2.isRecentlyShown() returns true.
 */
package unnamed;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

public class AdPreloader {

    public static void preload(String placementId, int w, int h) {
        DebugLog2.logWithCaller("AdManager====preLoad:" + placementId);
        Ad.Builder builder = new Ad.Builder(MyApp.getAppContext(), placementId)
                .setWidth(w)
                .setHight(h)
                .isPreLoad(true)
                .setCtaBackground(R.color.supo_theme_cons_fragment_green)
                .setTransparent(true);
        // Only these four placement IDs get a white title; every other placement keeps the
        // builder's default title colour.
        if ("63007".equals(placementId) || "63008".equals(placementId) || "63011".equals(placementId) || "63002".equals(placementId)) {
            builder.setTitleColor(R.color.white);
        }
        Ad ad = builder.build();
        // All three callbacks are empty, so this class never learns whether a load succeeded or
        // failed; the outcome can only be seen through AdManager, for example through isCached.
        AdManager.getInstance().loadAd(MyApp.getAppContext(), ad, new OnAdLoadListener() {
            public void onLoad(IAd iAd) {
            }

            public void onLoadFailed(AdError error) {
            }

            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
            }
        });
    }

    public static void preloadIfAbsent(String placementId, int w, int h) {
        if (!AdManager.getInstance().isCached(placementId)) {
            preload(placementId, w, h);
        }
    }

    public static void preloadDefaults() {
        if (!AndroidUtil2.isRecentlyShown()) {
            preloadIfAbsent("63007", 320, 300);
            preloadIfAbsent("63008", 320, 300);
        }
    }

    /**
     * Loads the same two placements, with the same recently-shown gate, as preloadDefaults.
     */
    public static void preloadFallbacks() {
        if (!AndroidUtil2.isRecentlyShown()) {
            preloadIfAbsent("63007", 320, 300);
            preloadIfAbsent("63008", 320, 300);
        }
    }

    /**
     * Uses its own pair of placement IDs, at the same 320×300 size and with the same gate.
     */
    public static void preloadReward() {
        if (!AndroidUtil2.isRecentlyShown()) {
            preloadIfAbsent("63005", 320, 300);
            preloadIfAbsent("63006", 320, 300);
        }
    }

}
