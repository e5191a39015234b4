package mobi.melvono.adlibrary.internal.ad;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.inmobi.ads.InMobiInterstitial;

import java.util.UUID;

import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.utils.MyLog;

/**
 * A loaded full-screen ad (an InMobi interstitial or an AdMob rewarded video) that the caller
 * shows when it wants to.
 */
public class WrapInterstitialAd {

    private final Context mContext;
    private final AdNode mAdNode;
    private final int mFlowIndex;
    private final String mSessionID;
    private InMobiInterstitial mInMobiInterstitial;
    private RewardedVideoAd mRewardedVideoAd;

    public WrapInterstitialAd(Context context, InMobiInterstitial interstitial, AdNode adNode, int flowIndex) {
        this(context, adNode, flowIndex);
        mInMobiInterstitial = interstitial;
    }

    public WrapInterstitialAd(Context context, RewardedVideoAd rewardedVideoAd, AdNode adNode, int flowIndex) {
        this(context, adNode, flowIndex);
        mRewardedVideoAd = rewardedVideoAd;
    }

    private WrapInterstitialAd(Context context, AdNode adNode, int flowIndex) {
        mContext = context;
        mAdNode = adNode;
        mFlowIndex = flowIndex;
        mSessionID = UUID.randomUUID().toString();
    }

    public String getmSessionID() {
        return mSessionID;
    }

    public int getFlowIndex() {
        return mFlowIndex;
    }

    /** Shows the ad if its network still holds it ready; otherwise only logs. */
    public void show() {
        if (mInMobiInterstitial != null && mInMobiInterstitial.isReady()) {
            DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_AD_INMOBI_FULL_SCREEN_SHOW",
                    "  Ad id:" + mAdNode.slot_id + " sessionID:" + mSessionID);
            mInMobiInterstitial.show();
        } else if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            DotAdEventsManager.getInstance(mContext).sendEvent(mAdNode.slot_name + "_" + AdEventConstants.SHOW_PLATFROM_THING[0],
                    "  Ad id:" + mAdNode.slot_id + " sessionID:" + mSessionID);
            mRewardedVideoAd.show();
        } else {
            MyLog.w(MyLog.TAG, "interstitial of slot " + mAdNode.slot_id + " is not ready");
        }
    }
}
