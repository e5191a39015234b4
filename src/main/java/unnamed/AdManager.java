package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.melvono.adlibrary.R;
import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.adapter.AdAdapter;
import mobi.melvono.adlibrary.internal.ad.adapter.ApplovinAdapter;
import mobi.melvono.adlibrary.internal.ad.adapter.BottomAdAdapter;
import mobi.melvono.adlibrary.internal.ad.adapter.DcAdapter;
import mobi.melvono.adlibrary.internal.ad.adapter.ImobiAdAdapter;
import mobi.melvono.adlibrary.internal.ad.adapter.RewardedVideoAdAdapter;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.ad.bean.Flow;
import mobi.melvono.adlibrary.internal.ad.config.AdConfigLoader;
import mobi.melvono.adlibrary.internal.ad.nativeview.AppLovinNativeAdView;
import mobi.melvono.adlibrary.internal.ad.nativeview.GuideNativeAdView;
import mobi.melvono.adlibrary.internal.ad.nativeview.InmobiNativeAdView;
import mobi.melvono.adlibrary.internal.cache.CacheManager;
import mobi.melvono.adlibrary.internal.utils.AdUtils;
import mobi.melvono.adlibrary.internal.utils.MyLog;

/**
 * The ad library's facade. loadAd takes the slot's node from the ad config and tries its flows in
 * order, each through the adapter of its network, until one loads. A preload (Ad.isPreLoad) puts
 * the loaded native ad in the cache; a normal load takes a cached ad first, renders the native ad
 * into the request's layout (and its parent view group, when given) and hands it to the listener;
 * unless the request says isNotCacheNextAd, the next ad of the slot is then preloaded. Listeners
 * are called on the main thread.
 */
public class AdManager {

    private static AdManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request> mPending = Collections.synchronizedSet(new HashSet<Request>());
    private volatile Context mContext;

    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    /** The application context, once a first call has brought one (null before). */
    public Context getContext() {
        return mContext;
    }

    private void init(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        }
    }

    public AdNode getAdNode(Context context, String slotId) {
        init(context);
        return AdConfigLoader.getInstance(mContext).getAdNode(slotId);
    }

    public String getCacheKey(Context context, String slotId) {
        return context.getPackageName() + "_" + slotId;
    }

    /** Whether a preloaded ad of the slot waits in the cache and has not expired. */
    public boolean isCached(String slotId) {
        Context context = mContext;
        return context != null && CacheManager.getInstance().hasCache(getCacheKey(context, slotId));
    }

    public void removeCache(String slotId) {
        Context context = mContext;
        if (context != null) {
            CacheManager.getInstance().removeCache(getCacheKey(context, slotId));
        }
    }

    /** Drops the listeners of the loads still running, so no callback reaches a closed screen. */
    public void release() {
        synchronized (mPending) {
            for (Request request : mPending) {
                request.listener = null;
            }
            mPending.clear();
        }
    }

    public void loadAd(Context context, Ad ad, OnAdLoadListener listener) {
        init(context);
        String slotId = ad.getSlotId();
        AdNode configNode = AdConfigLoader.getInstance(mContext).getAdNode(slotId);
        Request request = new Request(context, ad, listener);
        if (configNode == null || configNode.flow == null || configNode.flow.isEmpty()) {
            MyLog.w(MyLog.TAG, "no ad config for slot " + slotId);
            request.fail(new AdError(slotId, "no_config", "the ad config has no flow for slot " + slotId));
            return;
        }
        request.node = configNode.copy();
        applyStyle(request.node, ad);
        String key = getCacheKey(mContext, slotId);
        final AdAdapter cached = ad.isPreLoad() ? CacheManager.getInstance().getAdCache(key)
                : CacheManager.getInstance().removeCache(key);
        if (cached != null) {
            MyLog.d(MyLog.TAG, "slot " + slotId + " served from the cache");
            applyStyle(cached.getNativeAd().mNode, ad);
            request.onLoad(cached);
            return;
        }
        mPending.add(request);
        request.loadFlow(0);
    }

    private static void applyStyle(AdNode node, Ad ad) {
        if (node == null) {
            return;
        }
        node.mTilteColor = ad.getTitleColor();
        node.mSubTitleColor = ad.getSubTitleColor();
        node.mButtonColor = ad.getCtaTextColor();
        node.ctaBackground = ad.getCtaBackground();
        node.transparent = ad.isTransparent();
    }

    /** The adapter of the flow's network, or null for a platform this library has none for. */
    private AdAdapter createAdapter(Context context, AdNode node, Flow flow) {
        String platform = flow.platform != null ? flow.platform : "";
        switch (platform) {
            case "inmobi":
                return new ImobiAdAdapter(context, node);
            case "applovin":
                return new ApplovinAdapter(context, node);
            case "admob":
                return new RewardedVideoAdAdapter(context, node);
            case "dotc":
                return new DcAdapter(context, node);
            case BottomAdAdapter.BOTTOM_GUIDE:
            case BottomAdAdapter.FLOW_GUIDE:
                return new BottomAdAdapter(context, node, platform);
            default:
                return null;
        }
    }

    /** One loadAd call: walks the slot's flows and answers its listener once. */
    private class Request implements OnAdLoadListener {
        final Context context;
        final Ad ad;
        AdNode node;
        volatile OnAdLoadListener listener;
        private int nextIndex;
        private AdError lastError;

        Request(Context context, Ad ad, OnAdLoadListener listener) {
            this.context = context;
            this.ad = ad;
            this.listener = listener;
        }

        void loadFlow(int index) {
            List<Flow> flows = node.flow;
            while (index < flows.size()) {
                Flow flow = flows.get(index);
                AdAdapter adapter = createAdapter(context, node, flow);
                index++;
                if (adapter == null) {
                    MyLog.w(MyLog.TAG, "slot " + node.slot_id + ": no adapter for flow " + flow);
                    continue;
                }
                MyLog.d(MyLog.TAG, "slot " + node.slot_id + " loads flow " + flow);
                nextIndex = index;
                adapter.setOnAdLoadListener(this);
                adapter.loadAd(index, flow);
                return;
            }
            fail(lastError != null ? lastError : new AdError(node.slot_id, "no_fill", "every flow of the slot failed"));
        }

        @Override
        public void onLoad(final IAd ad) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    deliver((AdAdapter) ad);
                }
            });
        }

        @Override
        public void onBannerLoad(IAd ad) {
            onLoad(ad);
        }

        @Override
        public void onLoadFailed(final AdError error) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    MyLog.d(MyLog.TAG, "slot " + node.slot_id + " flow failed: " + error);
                    lastError = error;
                    loadFlow(nextIndex);
                }
            });
        }

        @Override
        public void onLoadInterstitialAd(final WrapInterstitialAd interstitialAd) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    mPending.remove(Request.this);
                    OnAdLoadListener l = listener;
                    if (l != null) {
                        l.onLoadInterstitialAd(interstitialAd);
                    }
                }
            });
        }

        /** Runs on the main thread: caches (preload) or renders, then tells the listener. */
        void deliver(AdAdapter adapter) {
            mPending.remove(this);
            OnAdLoadListener l = listener;
            if (ad.isPreLoad()) {
                String key = getCacheKey(mContext, ad.getSlotId());
                if (CacheManager.getInstance().getAdCache(key) != adapter) {
                    CacheManager.getInstance().putAdCache(key, adapter);
                }
                if (l != null) {
                    l.onLoad(adapter);
                }
                return;
            }
            View view = render(adapter);
            if (l != null) {
                l.onLoad(new LoadedAd(adapter, view));
            }
            if (!ad.isNotCacheNextAd()) {
                loadAd(mContext, new Ad.Builder(mContext, ad.getSlotId()).setWidth(ad.getWidth()).setHight(ad.getHeight())
                        .setTitleColor(ad.getTitleColor()).setSubTitleColor(ad.getSubTitleColor())
                        .setTransparent(ad.isTransparent()).setCtaBackground(ad.getCtaBackground())
                        .setCtaTextColor(ad.getCtaTextColor()).isPreLoad(true).build(), null);
            }
        }

        void fail(final AdError error) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    mPending.remove(Request.this);
                    OnAdLoadListener l = listener;
                    if (l != null) {
                        l.onLoadFailed(error);
                    }
                }
            });
        }

        /** The ad's view: the network's own (banner), or the native ad drawn into the layout. */
        private View render(AdAdapter adapter) {
            NativeAdData data = adapter.getNativeAd();
            ViewGroup parent = ad.getParentViewGroup();
            View view;
            if (data == null) {
                view = adapter.getAdView();
            } else {
                int layout = ad.getAppSelfLayout() != 0 ? ad.getAppSelfLayout() : R.layout.layout_ad_view_model_twentytwo;
                switch (data.getAdType()) {
                    case 10:
                        view = new AppLovinNativeAdView().renderView(context, layout, data, (AppLovinNativeAd) data.getAdObject(), parent);
                        break;
                    case 11:
                        view = new InmobiNativeAdView().renderView(context, layout, data, parent);
                        break;
                    default:
                        view = new GuideNativeAdView().renderView(context, layout, data, parent);
                        break;
                }
            }
            if (view == null) {
                return null;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null && (ad.getWidth() > 0 || ad.getHeight() > 0)) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
            }
            if (params != null && ad.getWidth() > 0) {
                params.width = AdUtils.dip2px(context, ad.getWidth());
            }
            if (params != null && ad.getHeight() > 0) {
                params.height = AdUtils.dip2px(context, ad.getHeight());
            }
            if (parent != null && view.getParent() == null) {
                parent.addView(view);
            }
            return view;
        }

        private void runOnMain(Runnable r) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                mMainHandler.post(r);
            }
        }
    }

    /** A loaded ad as the caller gets it: the adapter with the view drawn for it. */
    private static class LoadedAd implements IAd {
        private final AdAdapter adapter;
        private final View view;

        LoadedAd(AdAdapter adapter, View view) {
            this.adapter = adapter;
            this.view = view;
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public NativeAdData getNativeAd() {
            return adapter.getNativeAd();
        }

        @Override
        public void release(ViewGroup container) {
            if (container != null && view != null && view.getParent() == container) {
                container.removeView(view);
            }
            adapter.release(container);
            if (adapter.getNativeAd() != null) {
                adapter.getNativeAd().destroy();
            }
        }

        @Override
        public void setOnAdClickListener(OnAdClickListener listener) {
            adapter.setOnAdClickListener(listener);
            if (adapter.getNativeAd() != null) {
                adapter.getNativeAd().onAdClickListener = listener;
            }
        }

        @Override
        public void setOnCancelAdListener(OnCancelAdListener listener) {
            adapter.setOnCancelAdListener(listener);
            if (adapter.getNativeAd() != null) {
                adapter.getNativeAd().cancelListener = listener;
            }
        }

        @Override
        public void setOnPrivacyIconClickListener(View.OnClickListener listener) {
            adapter.setOnPrivacyIconClickListener(listener);
            if (adapter.getNativeAd() != null) {
                adapter.getNativeAd().setPrivacyIconClickListener(listener);
            }
        }

        @Override
        public void showCustomAdView() {
            adapter.showCustomAdView();
        }
    }
}
