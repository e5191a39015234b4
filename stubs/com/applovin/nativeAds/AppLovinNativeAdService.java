// Stand-in for the AppLovin SDK (pre-9.x) com.applovin.nativeAds.AppLovinNativeAdService (ad
// service): answers on the main thread with ads made from the request, whose images are the app's
// own icon (nothing to precache; the ads carry no video).
package com.applovin.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {

    /** The SDK's NO_FILL code. */
    private static final int NO_FILL = 204;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long nextAdId = 1;

    public AppLovinNativeAdService(Context context) {
        this.context = context;
    }

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (count <= 0) {
                    listener.onNativeAdsFailedToLoad(NO_FILL);
                    return;
                }
                String image = "drawable://" + context.getApplicationInfo().icon;
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    long id = nextAdId++;
                    ads.add(new AppLovinNativeAd(id, "AppLovin app " + id, "A sponsored app from AppLovin",
                            "Free", "Get", image, image, "market://details?id=com.applovin.ad" + id,
                            "applovin://impression/" + id));
                }
                listener.onNativeAdsLoaded(ads);
            }
        });
    }

    public void precacheResources(final AppLovinNativeAd ad, final AppLovinNativeAdPrecacheListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdImagesPrecached(ad);
            }
        });
    }
}
