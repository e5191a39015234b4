package mobi.melvono.adlibrary.internal.ad.nativeview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;

import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;

/**
 * Ad data backed by an AppLovinNativeAd. Built by ApplovinAdapter with the ad type (10) and the
 * cache lifetime.
 */
public class AppLovinNativeAdData extends NativeAdData {

    private final AppLovinNativeAd mNativeAd;
    private final int mFlowIndex;

    public AppLovinNativeAdData(Flow flow, AppLovinNativeAd nativeAd, AdNode node, String sessionID, int adType,
                                long expired, int flowIndex) {
        mFlow = flow;
        mNativeAd = nativeAd;
        mNode = node;
        mSessionID = sessionID;
        mExpired = expired;
        mFlowIndex = flowIndex;
        setAdType(adType);
    }

    @Override
    public String getCoverImageUrl() {
        return mNativeAd.getImageUrl();
    }

    @Override
    public String getIconImageUrl() {
        return mNativeAd.getIconUrl();
    }

    @Override
    public String getSubtitle() {
        return mNativeAd.getDescriptionText();
    }

    @Override
    public double getStarRating() {
        return mNativeAd.getStarRating();
    }

    @Override
    public String getTitle() {
        return mNativeAd.getTitle();
    }

    @Override
    public String getCallToActionText() {
        return mNativeAd.getCtaText();
    }

    @Override
    public String getAdClickUrl() {
        return mNativeAd.getClickUrl();
    }

    @Override
    public Object getAdObject() {
        return mNativeAd;
    }

    @Override
    public String getId() {
        return String.valueOf(mNativeAd.getAdId());
    }

    @Override
    public String getSessionID() {
        return mSessionID;
    }

    /** A click on clickView opens the ad's click URL and tells the click listener. */
    @Override
    public void registerViewForInteraction(View rootView, View clickView) {
        if (clickView == null) {
            return;
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getAdClickUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this URI.
                }
                if (onAdClickListener != null) {
                    onAdClickListener.onAdClicked();
                }
            }
        });
    }

    @Override
    public void setAdClickListener(OnAdClickListener listener) {
        onAdClickListener = listener;
    }

    @Override
    public void setAdCancelListener(Context context, View closeView) {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancelAd();
                }
            }
        });
    }

    /** AppLovin native ads take no touch listener. */
    @Override
    public void setAdTouchListener(View.OnTouchListener listener) {
    }

    @Override
    public void setPrivacyIconClickListener(View.OnClickListener listener) {
        privacyIconClickListener = listener;
    }
}
