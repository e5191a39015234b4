/*
 * Adapts the Google Mobile Ads rewarded video ad to the library's AdAdapter contract. loadAd
 * stores the flow, builds a listener, binds it to the SDK's rewarded video instance and wraps that
 * instance in a WrapInterstitialAd. It then either requests an ad with flow.key or, if one is
 * already loaded, hands the wrapper to onAdLoadlistener at once. The listener callbacks send
 * tracking events named after the slot and tagged with the wrapper's session ID. Load success is
 * forwarded to onAdLoadlistener, and leaving the application is forwarded to the click listener;
 * the view-related methods do nothing or return null or zero.
 */
package mobi.melvono.adlibrary.internal.ad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.UUID;

import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.utils.MyLog;

import unnamed.AdManager;

public class RewardedVideoAdAdapter extends AdAdapter {
    private OnCancelAdListener mOnCancelAdListener;
    private OnAdClickListener mOnAdClickListener;
    private WrapInterstitialAd mWrapInterstitialAd;
    private AdNode mAdNode;
    private Flow mFlow;

    /**
     * Obtained on each load from MobileAds.getRewardedVideoAdInstance, which returns one instance
     * per process, so the listener set on it replaces whichever listener was set before.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private RewardedVideoAdListener adListener;


    private String mSessionID;

    public RewardedVideoAdAdapter(Context context, AdNode adNode) {
        super(context);
        this.mAdNode = adNode;
    }

    @Override
    public void loadAd(int adIndex, final Flow flow) {
        MyLog.i(MyLog.TAG, "new RewardedVideoAdAdapter loadAd    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name);

        mFlow = flow;

        mSessionID = String.valueOf(UUID.randomUUID());

        // The listener has to be built before it is registered below; otherwise a null listener,
        // or the one from the previous load, would be attached.
        initAdListener(flow);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(AdManager.getInstance().getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(adListener);

        // Created before the request is made because every callback reads the session ID from this
        // wrapper, so it must not be null when FILL or FAIL arrives.
        mWrapInterstitialAd = new WrapInterstitialAd(mContext, mRewardedVideoAd, mAdNode, adIndex);

        // When an ad is already loaded, no request and no REQUEST event are sent, and no FILL
        // event follows. The wrapper is reported straight away.
        if (!mRewardedVideoAd.isLoaded()) {
            // flow.key is passed as the ad unit ID. The result arrives later through
            // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
            mRewardedVideoAd.loadAd(flow.key, new AdRequest.Builder().build());

            DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_REWARDED_VIDEO_REQUEST", "    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name + " sessionID:" + mWrapInterstitialAd.getmSessionID());
        } else if (onAdLoadlistener != null) {
            onAdLoadlistener.onLoadInterstitialAd(mWrapInterstitialAd);
        }
    }

    private void initAdListener(final Flow flow) {
        adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                MyLog.d(MyLog.TAG, "onRewardedVideoAdLoaded");
                // The FILL event is sent before the caller is notified, so it is recorded even if
                // onAdLoadlistener is null.
                DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_REWARDED_VIDEO_FILL", "    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name + " sessionID:" + mWrapInterstitialAd.getmSessionID());
                if (onAdLoadlistener != null) {
                    onAdLoadlistener.onLoadInterstitialAd(mWrapInterstitialAd);
                }
            }


            @Override
            public void onRewardedVideoAdOpened() {
                MyLog.d(MyLog.TAG, "onRewardedVideoAdOpened");

                DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_REWARDED_VIDEO_OPEN", "    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name + " sessionID:" + mWrapInterstitialAd.getmSessionID());
            }

            @Override
            public void onRewardedVideoStarted() {
                MyLog.d(MyLog.TAG, "onRewardedVideoStarted");

                DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_REWARDED_VIDEO_START", "    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name + " sessionID:" + mWrapInterstitialAd.getmSessionID());
            }

            @Override
            public void onRewardedVideoAdClosed() {
                MyLog.d(MyLog.TAG, "onRewardedVideoAdClosed");

                DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_REWARDED_VIDEO_CLOSE", "    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name + " sessionID:" + mWrapInterstitialAd.getmSessionID());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                MyLog.d(MyLog.TAG, "onRewarded");
            }

            // Leaving the application is treated as a click: the click listener runs first, then
            // the CLICK event is sent.
            @Override
            public void onRewardedVideoAdLeftApplication() {
                MyLog.d(MyLog.TAG, "onRewardedVideoAdLeftApplication");

                if (mOnAdClickListener != null) {
                    mOnAdClickListener.onAdClicked();
                }

                DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_REWARDED_VIDEO_CLICK", "    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name + " sessionID:" + mWrapInterstitialAd.getmSessionID());
            }

            // The error code appears only in the log line, not in the FAIL event. onAdLoadlistener
            // is not called on failure.
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                MyLog.d(MyLog.TAG, "onRewardedVideoAdFailedToLoad" + errorCode);

                DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_REWARDED_VIDEO_FAIL", "    Ad id:" + mAdNode.slot_id + " Ad name:" + mAdNode.slot_name + " sessionID:" + mWrapInterstitialAd.getmSessionID());
            }
        };

    }

    /**
     * No view is built here; the ad reaches the caller only through the wrapper passed to
     * onAdLoadlistener.
     */
    @Override
    public View getAdView() {
        return null;
    }


    @Override
    public View getPerformClickView() {
        return null;
    }

    @Override
    public void setOnAdTouchListener(View.OnTouchListener onAdTouchListener) {

    }

    @Override
    public NativeAdData getNativeAd() {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void setOnCancelAdListener(OnCancelAdListener listener) {
        this.mOnCancelAdListener = listener;
    }

    @Override
    public void setOnAdClickListener(OnAdClickListener listener) {
        this.mOnAdClickListener = listener;
    }

    @Override
    public void release(ViewGroup container) {

    }

    @Override
    public void registerViewForInteraction(View root) {

    }

    @Override
    public void setOnPrivacyIconClickListener(View.OnClickListener onPrivacyIconClickListener) {

    }

    /**
     * Returns the node given to the constructor, so it is available even before loadAd.
     */
    @Override
    public AdNode getAdNode() {
        return mAdNode;
    }

    @Override
    public void showCustomAdView() {

    }

    @Override
    public String getAdPackageName() {
        return null;
    }

    /**
     * Returns null until loadAd has been called, and afterwards the flow from the most recent
     * call.
     */
    @Override
    public Flow getFlow() {
        return mFlow;
    }

    /**
     * Always 0, whatever adIndex was passed to loadAd; that index goes only to the wrapper.
     */
    @Override
    public int getFlowIndex() {
        return 0;
    }


}
