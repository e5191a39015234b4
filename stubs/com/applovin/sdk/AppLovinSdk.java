// Stand-in for the AppLovin SDK (pre-9.x) com.applovin.sdk.AppLovinSdk (ad service).
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    private final AppLovinNativeAdService nativeAdService;
    private final AppLovinPostbackService postbackService;

    private AppLovinSdk(Context context) {
        nativeAdService = new AppLovinNativeAdService(context);
        postbackService = new AppLovinPostbackService();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context.getApplicationContext());
        }
        return instance;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }

    public AppLovinPostbackService getPostbackService() {
        return postbackService;
    }
}
