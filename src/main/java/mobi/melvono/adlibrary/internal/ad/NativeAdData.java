package mobi.melvono.adlibrary.internal.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;

/**
 * The content of one loaded native ad, whatever network it came from. The renderers read it; the
 * cache keeps it for mExpired ms (its lifetime; 0 = the cache's default).
 */
public abstract class NativeAdData {

    public AdNode mNode;
    public OnCancelAdListener cancelListener;
    public OnAdClickListener onAdClickListener;

    protected long mStartRequetTime;
    protected String mSessionID;
    protected long mExpired;
    protected Flow mFlow;
    protected View.OnClickListener privacyIconClickListener;

    private int mAdType;
    private boolean mIsShowed;

    public void setAdType(int adType) {
        mAdType = adType;
    }

    public int getAdType() {
        return mAdType;
    }

    public void setIsShowed() {
        mIsShowed = true;
    }

    public boolean isShowed() {
        return mIsShowed;
    }

    public AdNode getmNode() {
        return mNode;
    }

    public long getStartRequestTime() {
        return mStartRequetTime;
    }

    public long getExpired() {
        return mExpired;
    }

    public String getAdClickUrl() {
        return null;
    }

    public void destroy() {
        cancelListener = null;
        onAdClickListener = null;
        privacyIconClickListener = null;
    }

    public String getPrivacyInformationIconUrl() {
        return null;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    public void setAdView(View v) {
    }

    /** Tells the privacy listener, then opens the network's privacy page when it has one. */
    public void handlePrivacyIconClick(Context context, View view) {
        if (privacyIconClickListener != null) {
            privacyIconClickListener.onClick(view);
        }
        String url = getPrivacyInformationIconClickThroughUrl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public abstract String getCoverImageUrl();

    public abstract String getIconImageUrl();

    public abstract String getSubtitle();

    public abstract double getStarRating();

    public abstract String getTitle();

    public abstract String getCallToActionText();

    public abstract Object getAdObject();

    public abstract String getId();

    public abstract String getSessionID();

    public abstract void registerViewForInteraction(View rootView, View clickView);

    public abstract void setAdClickListener(OnAdClickListener listener);

    public abstract void setAdCancelListener(Context context, View closeView);

    public abstract void setAdTouchListener(View.OnTouchListener listener);

    public abstract void setPrivacyIconClickListener(View.OnClickListener listener);
}
