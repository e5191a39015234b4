/*
 * Adapts InMobi banner, interstitial and native ads to the library's AdAdapter contract. loadAd
 * first has initAdListener build a listener for the flow's type, then creates the matching InMobi
 * object with the flow key parsed as a long placement id and starts the load. The SDK callbacks
 * send analytics events through DotAdEventsManager, named after the slot and tagged with a
 * per-load session id, and report fills or failures to the inherited onAdLoadlistener. Results
 * land in fields (layout, mNativeAdData, mWrapInterstitialAd) that the getters read afterwards, so
 * those getters return null until the matching load has succeeded.
 */
package mobi.melvono.adlibrary.internal.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;
import mobi.melvono.adlibrary.internal.ad.nativeview.InmobiNativeAdData;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.utils.AdUtils;
import mobi.melvono.adlibrary.internal.utils.DeviceUtil;
import mobi.melvono.adlibrary.internal.utils.MyLog;

import unnamed.AdManager;

public class ImobiAdAdapter extends AdAdapter {
    /**
     * Banner size in dp. The same 320x50 values go to setBannerSize and, converted by
     * AdUtils.dip2px, to the container's layout params.
     */
    private static final int InmobiBannerWidth = 320;
    private static final int InmobiBannerHeight = 50;

    /**
     * initAdListener rebuilds these listeners on each load, but it assigns only the one matching
     * flow.type. The others keep whatever an earlier load left in them.
     */
    private InMobiBanner.BannerAdListener bannerAdListener;
    private InMobiInterstitial.InterstitialAdListener2 interstitialAdListener2;
    /**
     * Filled only by banner loads. layout wraps the banner and is what getAdView returns.
     */
    private InMobiBanner inMobiBanner;
    private FrameLayout layout;
    private InMobiNative.NativeAdListener nativeAdListener;
    /**
     * Set only in the native success callback and returned by getNativeAd.
     */
    private InmobiNativeAdData mNativeAdData;
    private AdNode mAdNode;
    /**
     * A fresh random UUID on every loadAd call, appended to request, fill, failure and click
     * events so the events of one load can be matched up.
     */
    private String mSessionId;
    private Flow mFlow;
    private OnAdClickListener mOnAdClickListener;
    private OnCancelAdListener mOnCancelAdListener;
    private WrapInterstitialAd mWrapInterstitialAd;

    public ImobiAdAdapter(Context context,AdNode adNode) {
        super(context);
        // slot_id and slot_name from this node go into every log line, event name and AdError.
        mAdNode = adNode;
    }

    @Override
    public int getAdType() {
        // A fixed code, the same whichever flow type was loaded.
        return 11;
    }

    @Override
    public void loadAd(int nextIndex, Flow flow) {
        // Callbacks read this field when they fire, not when the load starts. A callback from an
        // earlier load that arrives after a reload reports the newer id.
        mSessionId = UUID.randomUUID().toString();
        MyLog.i(MyLog.TAG, "new ImobiAdAdapter loadAd" + "    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name);
        mFlow = flow;
        // Must run before the SDK objects below are built, because they receive the listener
        // fields at construction. Without it they would get null or a stale listener from an
        // earlier load.
        initAdListener(flow, nextIndex);
        // Unlike the checks that follow, this calls equals on flow.type itself, so a null type
        // throws NullPointerException here. A type matching no branch sends no request and loads
        // nothing.
        if (flow.type.equals("fullscreen")) {
            DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_FULL_SCREEN_REQUEST", "  Ad id:" + mAdNode.slot_id + "sessionId" + mSessionId);
            // Long.parseLong throws NumberFormatException for a non-numeric key. The interstitial
            // is not kept here; it reaches callers only through onAdLoadSucceeded, which wraps it.
            new InMobiInterstitial(AdManager.getInstance().getContext(), Long.parseLong(flow.key), interstitialAdListener2).load();
        } else if (flow.type.equals("banner")) {
            DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_BANNER_REQUEST", "  Ad id:" + mAdNode.slot_id + "sessionId" + mSessionId);
            inMobiBanner = new InMobiBanner(AdManager.getInstance().getContext(), Long.parseLong(flow.key));
            inMobiBanner.setBannerSize(InmobiBannerWidth, InmobiBannerHeight);
            // With auto refresh off, each loadAd yields a single banner request.
            inMobiBanner.setEnableAutoRefresh(false);
            inMobiBanner.setListener(bannerAdListener);
            layout = new FrameLayout(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AdUtils.dip2px(mContext, InmobiBannerWidth),
                    AdUtils.dip2px(mContext, InmobiBannerHeight));
            // The banner sits inside a FrameLayout so callers get a view of fixed size from
            // getAdView.
            layout.addView(inMobiBanner, params);
            inMobiBanner.load();
        } else if ("native".equals(flow.type)) {
            DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_NATIVE_REQUEST", "  Ad id:" + mAdNode.slot_id + "sessionId" + mSessionId);
            // As with the interstitial, this object is kept only through the success callback,
            // which wraps it in mNativeAdData.
            new InMobiNative(AdManager.getInstance().getContext(), Long.parseLong(flow.key), nativeAdListener).load();
        }
    }

    /**
     * Only the interstitial listener captures nextIndex, for WrapInterstitialAd. The flow argument
     * decides which listener is built. The native listener reads the mFlow field instead, which
     * loadAd has already set.
     */
    public void initAdListener(final Flow flow, final int nextIndex) {
        if ("banner".equals(flow.type)) {
            bannerAdListener = new InMobiBanner.BannerAdListener() {
                @Override
                public void onAdLoadSucceeded(InMobiBanner inmobiBanner) {
                    MyLog.d(MyLog.TAG, "onAdLoadSucceeded");
                    // Reports the adapter itself rather than the banner, so the caller fetches the
                    // view through getAdView.
                    DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_BANNER_FILLED", "  Ad id:" + mAdNode.slot_id + "sessionId" + mSessionId);
                    if (onAdLoadlistener != null) {
                        onAdLoadlistener.onBannerLoad(ImobiAdAdapter.this);
                    }
                }

                @Override
                public void onAdLoadFailed(InMobiBanner inmobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    MyLog.d(MyLog.TAG, "onAdLoadFailed");
                    HashMap<String, String> map = new HashMap<>();
                    // The SDK message goes both into the event's extra map and into the AdError
                    // below, so analytics and the load listener see the same text.
                    map.put("AD_INMOBI_BANNER_FIALED", inMobiAdRequestStatus.getMessage());
                    DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_BANNER_FIALED", "", "    Ad id:" + mAdNode.slot_id + " sessionID:" + mSessionId, null, map);
                    if (onAdLoadlistener != null) {
                        // AdError carries the slot id and the SDK's failure message. The listener
                        // can tell which slot failed.
                        AdError error = new AdError();
                        error.slotid = mAdNode.slot_id;
                        error.adError = inMobiAdRequestStatus.getMessage();
                        onAdLoadlistener.onLoadFailed(error);
                    }
                }

                @Override
                public void onAdDisplayed(InMobiBanner inmobiBanner) {
                    MyLog.d(MyLog.TAG, "onAdDisplayed");
                }

                @Override
                public void onAdDismissed(InMobiBanner inmobiBanner) {
                    MyLog.d(MyLog.TAG, "onAdDismissed");
                }

                @Override
                public void onAdInteraction(InMobiBanner inmobiBanner, Map<Object, Object> map) {
                    MyLog.d(MyLog.TAG, "onAdInteraction");
                }

                @Override
                public void onUserLeftApplication(InMobiBanner inmobiBanner) {
                    MyLog.d(MyLog.TAG, "onUserLeftApplication");
                    // Banner clicks are counted when the user leaves the app; onAdInteraction only
                    // logs.
                    DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_BANNER_CLICK", "  Ad id:" + mAdNode.slot_id + "sessionId" + mSessionId);
                }

                @Override
                public void onAdRewardActionCompleted(InMobiBanner inmobiBanner, Map<Object, Object> map) {
                    MyLog.d(MyLog.TAG, "onAdRewardActionCompleted");
                }
            };

        } else if ("fullscreen".equals(flow.type)) {
            interstitialAdListener2 = new InMobiInterstitial.InterstitialAdListener2() {
                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    MyLog.d(MyLog.TAG, "onAdLoadFailed");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("AD_INMOBI_FULL_SCREEN_FAILED", inMobiAdRequestStatus.getMessage());
                    DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_FULL_SCREEN_FAILED", "", "    Ad id:" + mAdNode.slot_id + " sessionID:" + mSessionId, null, map);
                    if (onAdLoadlistener != null) {
                        AdError error = new AdError();
                        error.slotid = mAdNode.slot_id;
                        error.adError = inMobiAdRequestStatus.getMessage();
                        onAdLoadlistener.onLoadFailed(error);
                    }
                }

                @Override
                public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                    MyLog.d(MyLog.TAG, "onAdReceived");
                }

                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                    MyLog.d(MyLog.TAG, "onAdLoadSucceeded");
                    // This event and the failure event are sent even when no onAdLoadlistener is
                    // set; only the notification is guarded.
                    DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_FULL_SCREEN_FILLDE", "  Ad id:" + mAdNode.slot_id + "sessionId" + mSessionId);
                    // Bundles the loaded interstitial with its node and the nextIndex given to
                    // loadAd. The wrapper is kept in a field and handed to the listener, which
                    // shows it later.
                    mWrapInterstitialAd = new WrapInterstitialAd(mContext,inMobiInterstitial,mAdNode,nextIndex);
                    if (onAdLoadlistener != null) {
                        onAdLoadlistener.onLoadInterstitialAd(mWrapInterstitialAd);
                    }
                }

                @Override
                public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    MyLog.d(MyLog.TAG, "onAdRewardActionCompleted");
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    MyLog.d(MyLog.TAG, "onAdDisplayFailed");
                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                    MyLog.d(MyLog.TAG, "onAdWillDisplay");

                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    MyLog.d(MyLog.TAG, "onAdDisplayed");
                }

                @Override
                public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    MyLog.d(MyLog.TAG, "onAdInteraction");

                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    MyLog.d(MyLog.TAG, "onAdDismissed");

                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                    MyLog.d(MyLog.TAG, "onUserLeftApplication");

                    // As with banners, an interstitial click is recorded only on
                    // onUserLeftApplication.
                    DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_FULL_SCREEN_CLICK", "  Ad id:" + mAdNode.slot_id + "sessionId" + mSessionId);

                }
            };
        } else if ("native".equals(flow.type)) {
            nativeAdListener = new InMobiNative.NativeAdListener() {
                @Override
                public void onAdLoadSucceeded(InMobiNative inmobiNative) {
                    DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_NATIVE_FILLED", "    Ad id:" + mAdNode.slot_id + " SesseionId:" + mSessionId);
                    // Cache lifetime for the native ad in milliseconds, taken from the remote
                    // config.
                    long mSpicyRemoteExpireTime = AdConfigLoader.getInstance(mContext).getInmobiCacheExpireTimeFromConfig();
                    // Zero means the config gave no value. The fallback works out to 11*60*60*1000
                    // = 39,600,000 ms.
                    if (mSpicyRemoteExpireTime == 0) {
                        // default cache lifetime: 11 hours
                        mSpicyRemoteExpireTime = 11 * 60 * 60 * 1000L;
                    }
                    if (DeviceUtil.isWiFiActive(mContext)) {
                    }
                    // Packs the flow, SDK object, node, session id and expiry time into the object
                    // getNativeAd returns.
                    mNativeAdData = new InmobiNativeAdData(mFlow, inmobiNative, mAdNode, mSessionId, mSpicyRemoteExpireTime);
                    // This path has no null check, unlike the failure paths, so a load listener
                    // must be set before a native load succeeds.
                    onAdLoadlistener.onLoad(ImobiAdAdapter.this);
                    MyLog.d(MyLog.TAG, "inmobi adapter load native ad finish" + "   Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name);
                }

                @Override
                public void onAdLoadFailed(InMobiNative inmobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    MyLog.d(MyLog.TAG, "onAdLoadFailed");

                    HashMap<String, String> map = new HashMap<>();
                    map.put("AD_INMOBI_NATIVE_FIALED", inMobiAdRequestStatus.getMessage());
                    DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_NATIVE_FIALED", "", "    Ad id:" + mAdNode.slot_id + " sessionID:" + mSessionId, null, map);
                    if (onAdLoadlistener != null) {
                        AdError error = new AdError();
                        error.slotid = mAdNode.slot_id;
                        error.adError = inMobiAdRequestStatus.getMessage();
                        onAdLoadlistener.onLoadFailed(error);
                    }

                }

                @Override
                public void onAdDismissed(InMobiNative inmobiNative) {
                    MyLog.d(MyLog.TAG, "onAdDismissed");
                }

                @Override
                public void onUserLeftApplication(InMobiNative inmobiNative) {
                    MyLog.d(MyLog.TAG, "onUserLeftApplication");

                }

                @Override
                public void onAdDisplayed(InMobiNative inmobiNative) {
                    MyLog.d(MyLog.TAG, "onAdDisplayed");

                }
            };

        }
    }

    @Override
    public View getAdView() {
        // Null unless a banner flow has been loaded on this adapter.
        return layout;
    }

    @Override
    public void release(ViewGroup adViewContainer) {

    }

    @Override
    public void setOnCancelAdListener(OnCancelAdListener listener) {

    }

    @Override
    public void setOnAdClickListener(OnAdClickListener listener) {
        mOnAdClickListener = listener;
    }

    @Override
    public void setOnAdTouchListener(View.OnTouchListener listener) {

    }

    @Override
    public void setOnPrivacyIconClickListener(View.OnClickListener clickListener) {

    }

    @Override
    public void registerViewForInteraction(View adClickView) {

    }

    @Override
    public NativeAdData getNativeAd() {
        // Null until a native load has succeeded.
        return mNativeAdData;
    }

    @Override
    public String getIconUrl() {
        // This adapter supplies no icon URL and no click view; both getters always return null.
        return null;
    }

    @Override
    public View getPerformClickView() {
        return null;
    }

    @Override
    public AdNode getAdNode() {
        return mAdNode;
    }

    @Override
    public void showCustomAdView() {
        // Reads the flow stored by loadAd. It is null before any load, in which case nothing is
        // sent.
        Flow f = getFlow();
        if (f != null && "banner".equals(f.type)) {
            // Only banners get a show event from here; other flow types send none. This event
            // carries no session id.
            DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_BANNER_SHOW", "  Ad id:" + mAdNode.slot_id);
        }

    }


    @Override
    public String getAdPackageName() {
        // Always null; this adapter exposes no package name.
        return null;
    }

    @Override
    public Flow getFlow() {
        return mFlow;
    }

    @Override
    public int getFlowIndex() {
        // Always 0, whatever nextIndex was passed to loadAd.
        return 0;
    }
}
