/*
 * Wraps an app-wall SDK (AdSdk) as an AdAdapter. loadAd keeps the Flow and passes its key to
 * initStoreCenter, which saves a non-empty key or falls back to the last saved one, then
 * initializes AdSdk and preloads market data before the wall is shown. The "dotc_source_id"
 * preference links separate loads, so one good key lets later loads with an empty key still work.
 * Most native-ad methods read mDcNativeAdData and return null or do nothing while it is null.
 */
package mobi.melvono.adlibrary.internal.ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import mobi.melvono.adlibrary.internal.ad.AdEventConstants;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.melvono.adlibrary.internal.utils.AdUtils;
import mobi.melvono.adlibrary.internal.utils.MyLog;

import nativesdk.ad.adsdk.AdSdk;

public class DcAdapter extends AdAdapter {

    private Flow mFlow;
    private AdNode mNode;
    private NativeAdData mDcNativeAdData;
    private Context mContext;

    /**
     * Set only by the three-argument constructor and otherwise null; getAdPackageName returns it
     * unchanged.
     */
    private String mPackageName;

    public DcAdapter(Context context, AdNode node) {
        super(context);
        this.mContext = context;
        this.mNode = node;
    }

    public DcAdapter(Context context,AdNode node,String mPackageName) {
        super(context);
        this.mContext = context;
        this.mNode = node;
        this.mPackageName = mPackageName;
    }


    /**
     * flowIndex is not stored, and flow must be non-null because its key is read at once.
     */
    @Override
    public void loadAd(int flowIndex, Flow flow) {
        MyLog.d(MyLog.TAG, "Dotc app wall start load Ad id:" + mNode.slot_id
            + " Ad name:" + mNode.slot_name);
        this.mFlow = flow;

        // 加载的key 从Flow 对象中拿到
        String dotc_source_id = mFlow.key;

        // 初始化广告墙
        initStoreCenter(mContext, dotc_source_id);

        // 加载之后显示
        if (!TextUtils.isEmpty(AdUtils.getString(mContext, "dotc_source_id", dotc_source_id))) {
            // With a non-empty key, initStoreCenter has just saved it, so the wall opens; with an
            // empty key it opens only if an earlier load saved an id.
            showAppWall();
        }
    }

    /**
     * Example: key "abc" is saved and used; a later empty key reuses "abc"; if no key was ever
     * saved, AdSdk is neither initialized nor preloaded.
     */
    private void initStoreCenter(Context context, String dotc_source_id) {

        if (!TextUtils.isEmpty(dotc_source_id)) {
            MyLog.d(MyLog.TAG, "App Wall source id 不为空 初始化 并 预加载广告墙");
            // 保存这次的 ID ，用于以后没有的时候拿
            AdUtils.putString(context, "dotc_source_id", dotc_source_id);
        } else {
            MyLog.d(MyLog.TAG, "App Wall source id 为空 加载之前的");

            // 为空的时候取出上次保存不为空的
            dotc_source_id = AdUtils.getString(context, "dotc_source_id",
                dotc_source_id);
        }


        if (!TextUtils.isEmpty(dotc_source_id)) {
            MyLog.d(MyLog.TAG, "App Wall 广告墙加载");
            // 初始化广告墙数据源
            AdSdk.initialize(context, dotc_source_id);
            AdSdk.preloadMarketData(context.getApplicationContext());
        } else {
            MyLog.d(MyLog.TAG, "App Wall 缺少 source id 不能加载广告墙");
        }

    }

    private void showAppWall() {
        AdSdk.showAppMarket(mContext);
    }

    @Override
    public void showCustomAdView() {

        if(getNativeAd()!=null){
            // The event name is the slot name plus the SHOW_PLATFROM_THING entry at the ad's type,
            // so getAdType must be a valid index into that array.
            DotAdEventsManager.getInstance(mContext).sendEvent(mNode.slot_name+"_"+AdEventConstants.SHOW_PLATFROM_THING[getNativeAd().getAdType()] ,"  Ad id:"+mNode.slot_id +"Ad title:"+mDcNativeAdData.getTitle() +" SessionId:"+mDcNativeAdData.getSessionID());
            // Marked as shown only after the event is sent, and only when native data exists.
            getNativeAd().setIsShowed();

        }

    }

    @Override
    public String getIconUrl(){
        return mDcNativeAdData!=null?mDcNativeAdData.getIconImageUrl():null;
    }

    /**
     * Always returns null with a warning, so callers get no view from this adapter.
     */
    @Override
    public View getAdView(){
        MyLog.w(MyLog.TAG,"platform Dotc appwall back data is null");
        return null;
    }


    @Override
    public View getPerformClickView() {
        return null;
    }

    @Override
    public NativeAdData getNativeAd() {
        return mDcNativeAdData;
    }

    @Override
    public void registerViewForInteraction(View v) {

    }

    @Override
    public void setOnPrivacyIconClickListener(View.OnClickListener onPrivacyIconClickListener) {

    }

    @Override
    public void setOnCancelAdListener(OnCancelAdListener onCancelAdListener) {

    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        // A listener given while there is no native data is dropped and is not applied later.
        if (mDcNativeAdData != null) {
            MyLog.d(MyLog.TAG, "baidu adpter mNativeAd setmOnAdClickListener");
            mDcNativeAdData.onAdClickListener = onAdClickListener;
        }
    }

    @Override
    public void setOnAdTouchListener(View.OnTouchListener onAdTouchListener) {

    }

    @Override
    public int getAdType() {
        // Fixed type code, the same whatever data was loaded.
        return 12;
    }

    @Override
    public Flow getFlow() {
        return mFlow;
    }

    @Override
    public int getFlowIndex() {
        // Always 0, even if loadAd received another index.
        return 0;
    }

    @Override
    public AdNode getAdNode() {
        // Never null: without a node it returns a new empty AdNode on each call.
        return mNode!=null?mNode:new AdNode();
    }

    @Override
    public String getAdPackageName() {
        return mPackageName;
    }

    @Override
    public void release(ViewGroup parentView) {

    }
}
