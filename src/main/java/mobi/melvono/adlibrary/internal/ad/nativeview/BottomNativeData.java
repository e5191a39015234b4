/*
 * Adapts a GuideAdBean to the NativeAdData contract. The constructor stores the node, request
 * start time, session id and bean, and sets the ad type. The getters read straight from bean
 * fields, so the bean must be non-null for them to work. Privacy URLs are always null, and the
 * privacy, touch, click and view setters are no-ops. Click wiring is handed to the bean through
 * registerViewForInteraction. Cancel clicks go to the inherited cancelListener.
 */
package mobi.melvono.adlibrary.internal.ad.nativeview;

import android.content.Context;
import android.view.View;

import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.bottom.GuideAdBean;
import mobi.melvono.adlibrary.internal.utils.MyLog;

public class BottomNativeData extends NativeAdData {

    private GuideAdBean mDotcAdBean;

    public BottomNativeData(GuideAdBean mDotcAdBean, AdNode mNode, long mStartRequetTime, String mSessionID){
        this.mNode = mNode;
        this.mStartRequetTime = mStartRequetTime;
        this.mSessionID = mSessionID;
        this.mDotcAdBean = mDotcAdBean;
        setAdType(13);
    }

    @Override
    public long getStartRequestTime() {
        return this.mStartRequetTime;
    }

    @Override
    public String getCoverImageUrl() {
        return this.mDotcAdBean.coverUrl;
    }

    @Override
    public String getIconImageUrl() {
        return this.mDotcAdBean.iconUrl;
    }

    @Override
    public String getSubtitle() {
        return this.mDotcAdBean.subTitleName;
    }

    @Override
    public double getStarRating() {
        return mDotcAdBean.rate;
    }

    @Override
    public String getPrivacyInformationIconUrl() {
        return null;
    }

    @Override
    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return this.mDotcAdBean.title;
    }

    @Override
    public String getCallToActionText() {
        return this.mDotcAdBean.confirm;
    }

    @Override
    public Object getAdObject() {
        return mDotcAdBean;
    }

    /**
     * Returns the session id, the same value as getSessionID, so two ads in one session share an
     * id.
     */
    @Override
    public String getId() {
        return mSessionID;
    }

    /**
     * The listener is discarded, as are those passed to the setters below.
     */
    @Override
    public void setPrivacyIconClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setAdTouchListener(View.OnTouchListener touchListener) {

    }

    @Override
    public void setAdClickListener(OnAdClickListener listener) {

    }

    @Override
    public void setAdView(View v) {

    }

    @Override
    public void handlePrivacyIconClick(Context context, View mAdView) {

    }

    /**
     * Only the ad view is handed to the bean and vCallBtnView is ignored. Nothing is registered
     * when the bean or the ad view is null.
     */
    @Override
    public void registerViewForInteraction(View vAdView, View vCallBtnView) {
        if (mDotcAdBean != null && vAdView != null) {
            mDotcAdBean.setvAdViewClickListener(vAdView);
        }
    }

    /**
     * cancelListener is read at click time, so it can be set after this call. vCancelView must be
     * non-null.
     */
    @Override
    public void setAdCancelListener(Context context, View vCancelView) {
        vCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d( MyLog.TAG,"setAdCancelListener onClick");
                // With no cancel listener set, the click is only logged and the ad is not
                // cancelled.
                if(cancelListener!=null){
                    MyLog.d( MyLog.TAG,"setAdCancelListener cancelListener!=null ");
                    cancelListener.cancelAd();
                }else{
                    MyLog.d( MyLog.TAG,"setAdCancelListener cancelListener==null ");
                }

            }
        });
    }

    @Override
    public String getSessionID() {
        return mSessionID;
    }
}
