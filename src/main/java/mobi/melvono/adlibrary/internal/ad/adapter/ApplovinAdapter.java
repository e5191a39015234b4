/*
 * Loads one AppLovin native ad for "native" flows, wraps it in an AppLovinNativeAdData, and tells
 * onAdLoadlistener of success only once the ad's images have been precached. loadAd has to run
 * first: getNativeAd, getIconUrl, the listener setters and showCustomAdView all read the fields it
 * fills, and before that they return null or have no effect. Each request gets a new session UUID,
 * which is attached to its request, fill and failure events so they can be matched up.
 */
package mobi.melvono.adlibrary.internal.ad.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.AdEventConstants;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;
import mobi.melvono.adlibrary.internal.ad.nativeview.AppLovinNativeAdData;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.utils.MyLog;

/**
 * applovin adapter
 */
public class ApplovinAdapter extends AdAdapter {
    public static final String TAG = ApplovinAdapter.class.getName();
    private Flow mFlow;
    private AppLovinNativeAd mNativeAd;
    private AdNode mNode;
    private AppLovinNativeAdData mAppLovinNativeAdData;
    private Context mContext;
    private String mNativeSession;


    public ApplovinAdapter(Context context, AdNode node) {
        super(context);
        mNode = node;
        // Only the application context is kept, so the adapter holds no reference to a
        // shorter-lived context the caller may pass in.
        mContext = context.getApplicationContext();
    }

    @Override
    public void loadAd(int count, Flow flow) {
        MyLog.d(MyLog.TAG, "ApplovinAdapter start  request ad");
        // Any other flow type returns without any load callback and leaves mFlow unchanged.
        if (!flow.type.equals("native")) {
            MyLog.d(MyLog.TAG, "Applovin cannot request this ad:" + flow.type);
            return;
        }
        mFlow = flow;
        final AppLovinSdk sdk = AppLovinSdk.getInstance(mContext.getApplicationContext());
        // A new session id is made for each call, replacing the one from any earlier request on
        // this adapter.
        mNativeSession = UUID.randomUUID().toString();
        DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_APPLOVIN_NATIVE_REQUEST", "    Ad id:" + mNode.slot_id + "Ad title: " + " SesseionId:" + mNativeSession);
        // The SDK is asked for exactly one ad, so the success handler reads only index 0.
        sdk.getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(final List nativeAds) {
                MyLog.d(MyLog.TAG, "Applovin Ad request success");
                mNativeAd = (AppLovinNativeAd) nativeAds.get(0);
                DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_APPLOVIN_NATIVE_FILLED", "    Ad id:" + mNode.slot_id + "Ad title:" + mNativeAd.getTitle() + "  SesseionId:" + mNativeSession);
                long cacheTime = AdConfigLoader.getInstance(mContext).getAppLovinCacheExpireTimeFromConfig();
                // A configured value of 0 falls back to 11 * 60 * 60 * 1000 = 39,600,000 ms, which
                // is eleven hours; any non-zero value is used as it stands.
                cacheTime = cacheTime == 0 ? 11 * 60 * 60 * 1000 : cacheTime;
                // The 10 passed here matches getAdType, and the caller's count is passed through
                // to the data object.
                mAppLovinNativeAdData = new AppLovinNativeAdData(mFlow, mNativeAd, mNode, mNativeSession, 10, cacheTime, count);
                // Precaching is started from the main looper's thread instead of the thread that
                // delivered the load result.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sdk.getNativeAdService().precacheResources(mNativeAd, new AppLovinNativeAdPrecacheListener() {
                            @Override
                            public void onNativeAdImagesPrecached(AppLovinNativeAd nativeAd) {
                                // Load success reaches the caller here, after image precaching,
                                // and not when the ad data first arrives.
                                onAdLoadlistener.onLoad(ApplovinAdapter.this);
                            }

                            @Override
                            public void onNativeAdVideoPreceached(AppLovinNativeAd nativeAd) {

                            }

                            @Override
                            public void onNativeAdImagePrecachingFailed(AppLovinNativeAd nativeAd, int errorCode) {

                            }

                            @Override
                            public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd nativeAd, int errorCode) {

                            }

                        });
                    }
                });
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode) {
                MyLog.d(MyLog.TAG, "Applovin Ad request failed");
                // The failure is passed to the listener before the event is sent, with the SDK
                // error code turned into a string.
                onAdLoadlistener.onLoadFailed(new AdError(mNode.slot_id, String.valueOf(errorCode)));
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("APPLOVIN_NATIVE_FAIL", String.valueOf(errorCode));
                DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_APPLOVIN_NATIVE_FAIL", "", "  Ad id:" + mNode.slot_id + "error:" + errorCode + "sessionId" + mNativeSession, null, map);
            }
        });

    }

    @Override
    public int getAdType() {
        return 10;
    }

    @Override
    public View getAdView() {
        // Nothing is rendered here; callers get the ad content through getNativeAd instead.
        MyLog.w(MyLog.TAG, "platform applovin adapter  back data is null");
        return null;
    }

    @Override
    public NativeAdData getNativeAd() {
        return mAppLovinNativeAdData != null ? mAppLovinNativeAdData : null;
    }

    @Override
    public String getIconUrl() {
        if (mNativeAd != null) {
            return mNativeAd.getIconUrl();
        }
        return null;
    }

    @Override
    public void release(ViewGroup container) {

    }

    @Override
    public void setOnCancelAdListener(OnCancelAdListener onCancelAdListener) {
        MyLog.d(MyLog.TAG, "setmOnCancelAdListener  applovin");
        // The listener is stored on the loaded data object, so a call made before a successful
        // load is dropped.
        if (mAppLovinNativeAdData != null) {
            mAppLovinNativeAdData.cancelListener = onCancelAdListener;
        }
    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        if (mAppLovinNativeAdData != null) {
            MyLog.d(MyLog.TAG, "applovin adpter mNativeAd setmOnAdClickListener");
            mAppLovinNativeAdData.onAdClickListener = onAdClickListener;
        }
    }

    @Override
    public void setOnAdTouchListener(View.OnTouchListener touchListener) {
        MyLog.d(MyLog.TAG, "applovin adpter not set ontouchlistener yet ");
    }

    @Override
    public void setOnPrivacyIconClickListener(View.OnClickListener clickListener) {
        MyLog.d(MyLog.TAG, "applovin adpter not set pricacyIconListener yet ");

    }

    @Override
    public void registerViewForInteraction(View view) {
    }

    @Override
    public AdNode getAdNode() {
        return mNode;
    }

    @Override
    public void showCustomAdView() {
        // The show event name is chosen by indexing SHOW_PLATFROM_THING with the native data's ad
        // type, and the data is then marked as shown.
        if (getNativeAd() != null) {
            DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name + "_" + AdEventConstants.SHOW_PLATFROM_THING[getNativeAd().getAdType()], "  Ad id:" + mNode.slot_id + "Ad title:" + mAppLovinNativeAdData.getTitle() + " SessionId:" + mAppLovinNativeAdData.getSessionID());
            getNativeAd().setIsShowed();
        }

    }

    @Override
    public String getAdPackageName() {
        return null;
    }

    @Override
    public View getPerformClickView() {
        return null;
    }


    @Override
    public Flow getFlow() {
        return mFlow;
    }

    @Override
    public int getFlowIndex() {
        return 0;
    }
}
