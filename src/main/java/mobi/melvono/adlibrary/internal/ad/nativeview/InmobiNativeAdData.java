/*
 * Wraps an InMobi native ad as the library's NativeAdData. The constructor stores the ad, session
 * ID, node, flow and expiry, sets the ad type to 11, then parses the ad's JSON content string into
 * a title, image URLs, call-to-action text, description, click URL and rating. The getters return
 * these values unchanged. Listeners for clicks and the privacy icon are stored in inherited
 * fields, and the close view's click fires the inherited cancelListener when it is set.
 */
package mobi.melvono.adlibrary.internal.ad.nativeview;

import android.content.Context;
import android.view.View;

import com.inmobi.ads.InMobiNative;

import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.utils.MyLog;

import org.json.JSONObject;

public class InmobiNativeAdData extends NativeAdData {
    private static final String AD_DESCRIPTION = "description";
    private static final String AD_TITLE = "title";
    private static final String AD_CLICK_URL = "landingURL";
    private static final String AD_COVER_IMAGE = "screenshots";
    private final static String AD_ICON = "icon";
    private final static String CALL_TO_ACTION = "cta";
    private final static String APP_RATING = "rating";
    private InMobiNative mAdNative;
    private String mTitle;
    private String mDescription;
    private String mCallToAction;
    private String mCoverImgUrl;
    private String mIconUrl;
    private String mClickUrl;
    /**
     * Stays 4.5 unless the "rating" key is reached and read as a number, fraction included.
     */
    private float mRating = 4.5f;

    public InmobiNativeAdData(Flow flow, InMobiNative nativeAd, AdNode node
            , String sessionID, long expired) {
        mAdNative = nativeAd;
        mSessionID = sessionID;
        mNode = node;
        mExpired = expired;
        mFlow = flow;
        setAdType(11);
        setUpData(nativeAd);
    }

    /**
     * Keys are read in order; cta, description and rating are optional, and the first other
     * missing key or wrong type stops parsing. Fields after
     * it keep their defaults (null, or 4.5 for the rating). The exception is only logged, so
     * construction always completes.
     */
    private void setUpData(InMobiNative nativeAd) {
        try {
            // getAdContent() is cast to String, so content of another type throws
            // ClassCastException. That exception is caught below like a JSON error, and every
            // field keeps its default.
            JSONObject jsonObject = new JSONObject((String) nativeAd.getAdContent());
            MyLog.d(MyLog.TAG,jsonObject.toString());
            //解析提取核心字段
            mTitle = jsonObject.getString(AD_TITLE);
            // screenshots and icon must be JSON objects with a url string inside; a plain string
            // under either key throws and ends parsing there.
            mCoverImgUrl = jsonObject.getJSONObject(AD_COVER_IMAGE).
                    getString("url");
            mIconUrl = jsonObject.getJSONObject(AD_ICON).
                    getString("url");
            // optString gives an empty string for a missing key, so once parsing reaches these
            // lines a missing cta or description is stored as empty text rather than null.
            mCallToAction = jsonObject.optString(CALL_TO_ACTION);
            mDescription = jsonObject.optString(AD_DESCRIPTION);
            mClickUrl = jsonObject.getString(AD_CLICK_URL);
            // The double is narrowed to float and getStarRating widens it back, so 3.7 in the JSON
            // comes back as about 3.700000047.
            mRating = (float) jsonObject.optDouble(APP_RATING, mRating);

        } catch (Exception e) {
            e.printStackTrace();
            MyLog.d(MyLog.TAG, "exception:" + e.getMessage());
        }
    }

    @Override
    public String getCoverImageUrl() {
        return mCoverImgUrl;
    }

    @Override
    public String getIconImageUrl() {
        return mIconUrl;
    }

    @Override
    public String getSubtitle() {
        return mDescription;
    }

    @Override
    public double getStarRating() {
        // Widens the stored float; this is 4.5 whenever the JSON supplied no usable rating.
        return mRating;
    }

    @Override
    public String getAdClickUrl() {
        return mClickUrl;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getCallToActionText() {
        return mCallToAction;
    }

    @Override
    public void destroy() {
    }

    @Override
    public Object getAdObject() {
        // The view layer casts this to InMobiNative to bind the container and report clicks; when
        // it is null, a click opens the click URL directly instead.
        return mAdNative;
    }

    @Override
    public String getId() {
        // Returns the same session ID as getSessionID, so the session doubles as this ad's ID.
        return mSessionID;
    }

    @Override
    public void registerViewForInteraction(View rootView, View highlightedView) {
        if (mAdNative != null) {
             if (rootView !=null)
             {
             }
        }
    }

    @Override
    public void setAdClickListener(OnAdClickListener adClickListener) {
        this.onAdClickListener = adClickListener;
    }

    @Override
    public void setAdCancelListener(Context mContext, View vCloseImage) {
        // This replaces any click listener already on the close view. cancelListener is read at
        // click time, so a listener set after this call still takes effect.
        vCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancelAd();
                }
            }
        });
    }

    @Override
    public void setAdTouchListener(View.OnTouchListener onTouchListener) {

    }

    @Override
    public void setPrivacyIconClickListener(View.OnClickListener adPrivacyIconListener) {
        this.privacyIconClickListener = adPrivacyIconListener;
    }

    @Override
    public String getSessionID() {
        return mSessionID;
    }
}
