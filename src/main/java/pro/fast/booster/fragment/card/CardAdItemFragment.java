/*
 * Shows one native ad inside a card that stays hidden until an ad actually loads. loadAd and
 * loadAdWithOptions fill in defaults and pass to loadAdFull, which builds an Ad with Ad.Builder
 * and hands it to AdManager together with a static AdLoadHandler. When a load succeeds, the
 * handler swaps the new ad view into middleAdLayout, shows the card and attaches click tracking
 * through bindAd; when a load fails, it hides the card. currentAd is shared between the handler
 * and onDestroy: it is released when a different ad replaces it and when the fragment is
 * destroyed. Placement strings map to analytics events for the try, show and click stages.
 */
package pro.fast.booster.fragment.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.AdManager;
import unnamed.AndroidUtil2;
import unnamed.BaseCardFragment;
import unnamed.DebugLog2;
import unnamed.EventTracker2;

public class CardAdItemFragment extends BaseCardFragment {

    /**
     * Application context from MyApp, assigned in createView. It is null before the view exists,
     * and loadAdFull does nothing in that state.
     */
    private Context context;
    private RelativeLayout middleAdLayout;
    private LinearLayout adRootLayout;
    private View adPaddingView;
    /**
     * Ad currently attached to middleAdLayout. The fragment owns it: onLoad releases it before a
     * different ad takes its place, and onDestroy releases it for good.
     */
    private IAd currentAd;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.card_fragment_ad_item, container, false);
        context = MyApp.getAppContext();
        bindViews(view);
        // Hidden from the start, so no empty card shows while loading, after a failed load, or
        // when loadAdFull skips loading.
        setCardVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fired only after a successful load has been handled. It is never called on failure, on a
     * skipped load, or when the fragment or its activity is gone.
     */
    public interface AdLoadCallback {
        void onAdLoaded();
    }

    private void bindViews(View view) {
        middleAdLayout =  view.findViewById(R.id.layout_middle_ad);
        adRootLayout = view.findViewById(R.id.ll_ad_root);
        adPaddingView = view.findViewById(R.id.view_ad_layout_padding);
    }

    /**
     * Uses the builder's default native layout and CTA text color (the zeros), a green CTA
     * background and a transparent ad.
     */
    public void loadAd(String adId, int adWidth, int adHeight, String taskPosition, AdLoadCallback loadCallback) {
        loadAdFull(adId, adWidth, adHeight, 0, taskPosition, R.drawable.shape_ad_btn_bg_green,true, 0,loadCallback);
    }

    /**
     * Same as loadAd, but the caller picks the native layout and transparency. The CTA background
     * stays green and the CTA text color stays at the default.
     */
    public void loadAdWithOptions(String adId, int adWidth, int adHeight, int nativeLayout, String taskPosition,
                                  boolean isTransparent, AdLoadCallback loadCallback) {
        loadAdFull(adId, adWidth, adHeight, nativeLayout, taskPosition, R.drawable.shape_ad_btn_bg_green, isTransparent, 0, loadCallback);
    }

    /**
     * A zero for nativeLayout, ctaBackgroundRes or ctaTextColorRes leaves that builder setting
     * untouched. When context is null or AndroidUtil2.isRecentlyShown() returns true, nothing
     * happens, not even the try-to-show event, and loadCallback is never invoked. Each call builds
     * a new Ad with preloading off and starts its own load, so two quick calls can both reach
     * onLoad, and the later one releases the ad the earlier one attached.
     */
    public void loadAdFull(String slotId, int adWidth, final int adHeight, int nativeLayout, String taskPosition,
                            int ctaBackgroundRes, boolean isTransparent, int ctaTextColorRes, AdLoadCallback loadCallback) {
        if (context != null && !AndroidUtil2.isRecentlyShown()) {
            // Logged before the ad is built, so it counts every attempt whether or not an ad later
            // loads.
            logAdTryToShow(taskPosition);
            final Ad.Builder builder = new Ad.Builder(context, slotId);
            builder.setWidth(adWidth);
            builder.setHight(adHeight);

            if (nativeLayout != 0) {
                builder.setAppSelfLayout(nativeLayout);
            }
            if (ctaBackgroundRes != 0) {
                builder.setCtaBackground(ctaBackgroundRes);
            }

            if (ctaTextColorRes != 0) {
                builder.setCtaTextColor(ctaTextColorRes);
            }
            // These slots are shown on a dark background and need a white title
            if ("63007".equals(slotId) || "63008".equals(slotId) || "63011".equals(slotId) || "63002".equals(slotId)) {
                builder.setTitleColor(R.color.white);
            }

            builder.setTransparent(isTransparent);
            builder.isPreLoad(false);
            final Ad ad = builder.build();
            // Weak references let the fragment and callback be collected while the load is
            // pending. The caller must keep its own strong reference to loadCallback, or
            // onAdLoaded may never arrive.
            WeakReference<CardAdItemFragment> fragmentWeakReference = new WeakReference<>(this);
            WeakReference<AdLoadCallback> callbackWeakReference = new WeakReference<>(loadCallback);
            AdLoadHandler adLoadHandler = new AdLoadHandler(fragmentWeakReference, callbackWeakReference, adHeight, taskPosition);
            // AdManager reports back through adLoadHandler's onLoad or onLoadFailed. taskPosition
            // travels inside the handler, so the show and click events use the same placement as
            // the try event.
            AdManager.getInstance().loadAd(context, ad, adLoadHandler);
        }
    }

    /**
     * Needs the view to exist, because adRootLayout is bound in createView.
     */
    public void setAdBackground(int resId) {
        adRootLayout.setBackgroundResource(resId);
        refreshCard();
    }

    /**
     * Static, so it holds no hidden reference to the fragment. All access goes through
     * fragmentWeakReference, which is checked on every callback.
     */
    static class AdLoadHandler implements OnAdLoadListener {

        WeakReference<CardAdItemFragment> fragmentWeakReference;
        WeakReference<AdLoadCallback> callbackWeakReference;
        int height;
        String placement;

        public AdLoadHandler(WeakReference<CardAdItemFragment> fragmentWeakReference,
                             WeakReference<AdLoadCallback> callbackWeakReference, int height, String placement) {
            this.fragmentWeakReference = fragmentWeakReference;
            this.callbackWeakReference = callbackWeakReference;
            this.height = height;
            this.placement = placement;
        }

        @Override
        public void onLoad(IAd ad) {
            CardAdItemFragment actualFragment = fragmentWeakReference.get();
            // The fragment was already collected, so the ad is released with a null container,
            // since no layout is left, and the callback is skipped.
            if (actualFragment == null) {
                if (ad != null) {
                    ad.release(null);
                }
                return;
            }

            AdLoadCallback callback = callbackWeakReference.get();

            // A finishing activity gets no new ad. The ad is released from middleAdLayout, and
            // neither currentAd nor the callback is touched.
            if (actualFragment.getActivity() != null && actualFragment.getActivity().isFinishing()) {
                if (ad != null && actualFragment.middleAdLayout != null) {
                    ad.release(actualFragment.middleAdLayout);
                }
                return;
            }

            // The previous ad is released only when a different instance arrives. If AdManager
            // hands back the same ad, it is kept and simply re-added below.
            if (actualFragment.currentAd != null && actualFragment.currentAd != ad) {
                actualFragment.currentAd.release(actualFragment.middleAdLayout);
                actualFragment.currentAd = null;
            }
            // Clears leftover child views so the layout holds only the new ad view.
            if (actualFragment.middleAdLayout != null && actualFragment.middleAdLayout.getChildCount() > 0) {
                actualFragment.middleAdLayout.removeAllViews();
            }
            final View adView = ad.getAdView();
            // The card is shown and the show event logged only when there is both a container and
            // an ad view. Otherwise the card keeps whatever visibility it had.
            if (actualFragment.middleAdLayout != null && adView != null) {
                actualFragment.middleAdLayout.addView(adView);
                actualFragment.setCardVisibility(View.VISIBLE);
                actualFragment.bindAd(ad, height, placement);
                ad.showCustomAdView();
            }
            // Recorded even when no view was added, so onDestroy or the next load still releases
            // it.
            actualFragment.currentAd = ad;
            DebugLog2.logDebug("CardAdItemFragment", "battery_middle_Ad：onLoad");

            // Runs after the view is attached, so the callback sees the card in its final state.
            // It also runs when nothing was added.
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        /**
         * Interstitial results are ignored; this card only displays native ad views.
         */
        @Override
        public void onLoadInterstitialAd(WrapInterstitialAd ad) {

        }

        @Override
        public void onLoadFailed(AdError error) {
            DebugLog2.logDebug("CardAdItemFragment", "batteryDetailAd：onLoadFailed");
            CardAdItemFragment actualFragment = fragmentWeakReference.get();
            // The card and the padding view are hidden only when adRootLayout sits directly in a
            // CardView; otherwise the failure is only logged. loadCallback is never called on
            // failure.
            if (actualFragment != null && actualFragment.adRootLayout.getParent() instanceof CardView) {
                actualFragment.adPaddingView.setVisibility(View.GONE);
                actualFragment.setCardVisibility(View.GONE);
            }
        }
    }

    /**
     * Show logging and click tracking happen only when adRootLayout's parent is a CardView. A null
     * ad is skipped.
     */
    private void bindAd(IAd ad, int adHeight, String adPlacement) {
        if (ad != null && this.adRootLayout.getParent() instanceof CardView) {
            setCardVisibility(View.VISIBLE);
            logAdShow(adPlacement);
            ad.setOnAdClickListener(new AdClickHandler(new WeakReference<>(this), adPlacement));
        }
    }

    /**
     * Bound weakly like AdLoadHandler, so a click that arrives after the fragment is gone logs
     * nothing.
     */
    static class AdClickHandler implements OnAdClickListener {

        WeakReference<CardAdItemFragment> fragmentRef;
        private String placement;

        public AdClickHandler(WeakReference<CardAdItemFragment> fragmentRef, String placement) {
            this.fragmentRef = fragmentRef;
            this.placement = placement;
        }

        @Override
        public void onAdClicked() {
            CardAdItemFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.logAdClick(placement);
            }
        }
    }

    /**
     * Maps fourteen placement keys to try-to-show events. An empty, null or unknown placement logs
     * nothing; for example, "OPT_RESULT_2" logs "ResultSecondADTryToShow". logAdShow and
     * logAdClick use the same fourteen keys and the same event prefixes, ending in "Show" and
     * "Click", so a new placement has to be added to all three.
     */
    private void logAdTryToShow(String adPlacement) {
        if (!TextUtils.isEmpty(adPlacement)) {
            if ("MAIN_SAVE".equals(adPlacement)) {
                EventTracker2.trackEvent("MainFirstADTryToShow", null, null);
            } else if ("NOT_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("NotiCleanResultFirstADTryToShow", null, null);
            } else if ("NOT_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("NotiCleanResultSecondADTryToShow", null, null);
            } else if ("OPT_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("ResultFirstADTryToShow", null, null);
            } else if ("OPT_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("ResultSecondADTryToShow", null, null);
            } else if ("CPU_COOL_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("BraviNixResultFirstADTryToShow", null, null);
            } else if ("CPU_COOL_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("BraviNixResultSecondADTryToShow", null, null);
            } else if ("PHONE_BOOST_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("PhoneBoostResultFirstADTryToShow", null, null);
            } else if ("PHONE_BOOST_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("PhoneBoostResultSecondADTryToShow", null, null);
            } else if ("CLEAN_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("JunkCleanResultFirstADTryToShow", null, null);
            } else if ("CLEAN_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("JunkCleanResultSecondADTryToShow", null, null);
            } else if ("SECURITY_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("SecurityResultFirstADTryToShow", null, null);
            } else if ("SECURITY_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("SecurityResultSecondADTryToShow", null, null);
            } else if ("MODE_FRAGMENT".equals(adPlacement)) {
                EventTracker2.trackEvent("ModeFragmentADTryToShow", null, null);
            }
        }
    }

    /**
     * Called from bindAd once per successful load into a CardView-hosted card. For instance,
     * "PHONE_BOOST_RESULT_1" logs "PhoneBoostResultFirstADShow".
     */
    private void logAdShow(String adPlacement) {
        if (!TextUtils.isEmpty(adPlacement)) {
            if ("MAIN_SAVE".equals(adPlacement)) {
                EventTracker2.trackEvent("MainFirstADShow", null, null);
            } else if ("NOT_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("NotiCleanResultFirstADShow", null, null);
            } else if ("NOT_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("NotiCleanResultSecondADShow", null, null);
            } else if ("OPT_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("ResultFirstADShow", null, null);
            } else if ("OPT_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("ResultSecondADShow", null, null);
            } else if ("CPU_COOL_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("BraviNixResultFirstADShow", null, null);
            } else if ("CPU_COOL_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("BraviNixResultSecondADShow", null, null);
            } else if ("PHONE_BOOST_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("PhoneBoostResultFirstADShow", null, null);
            } else if ("PHONE_BOOST_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("PhoneBoostResultSecondADShow", null, null);
            } else if ("CLEAN_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("JunkCleanResultFirstADShow", null, null);
            } else if ("CLEAN_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("JunkCleanResultSecondADShow", null, null);
            } else if ("SECURITY_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("SecurityResultFirstADShow", null, null);
            } else if ("SECURITY_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("SecurityResultSecondADShow", null, null);
            } else if ("MODE_FRAGMENT".equals(adPlacement)) {
                EventTracker2.trackEvent("ModeFragmentADShow", null, null);
            }
        }
    }

    /**
     * Reached only through AdClickHandler, with the placement captured when the ad was bound.
     */
    private void logAdClick(String adPlacement) {
        if (!TextUtils.isEmpty(adPlacement)) {
            if ("MAIN_SAVE".equals(adPlacement)) {
                EventTracker2.trackEvent("MainFirstADClick", null, null);
            } else if ("NOT_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("NotiCleanResultFirstADClick", null, null);
            } else if ("NOT_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("NotiCleanResultSecondADClick", null, null);
            } else if ("OPT_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("ResultFirstADClick", null, null);
            } else if ("OPT_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("ResultSecondADClick", null, null);
            } else if ("CPU_COOL_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("BraviNixResultFirstADClick", null, null);
            } else if ("CPU_COOL_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("BraviNixResultSecondADClick", null, null);
            } else if ("PHONE_BOOST_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("PhoneBoostResultFirstADClick", null, null);
            } else if ("PHONE_BOOST_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("PhoneBoostResultSecondADClick", null, null);
            } else if ("CLEAN_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("JunkCleanResultFirstADClick", null, null);
            } else if ("CLEAN_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("JunkCleanResultSecondADClick", null, null);
            } else if ("SECURITY_RESULT_1".equals(adPlacement)) {
                EventTracker2.trackEvent("SecurityResultFirstADClick", null, null);
            } else if ("SECURITY_RESULT_2".equals(adPlacement)) {
                EventTracker2.trackEvent("SecurityResultSecondADClick", null, null);
            } else if ("MODE_FRAGMENT".equals(adPlacement)) {
                EventTracker2.trackEvent("ModeFragmentADClick", null, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad together with its container before the base class's onDestroy runs,
        // while middleAdLayout is still set.
        if (currentAd != null && middleAdLayout != null) {
            DebugLog2.logInfo("InnerAd", getId() + "onDestroyView_release");
            currentAd.release(middleAdLayout);
            currentAd = null;
        }
        // Child views are removed next. middleAdLayout is set to null only in this branch, when it
        // had children.
        if (middleAdLayout != null && middleAdLayout.getChildCount() > 0) {
            DebugLog2.logInfo("InnerAd", getId() + "rlMiddleAd_removeAllViews");
            middleAdLayout.removeAllViews();
            middleAdLayout = null;
        }
        super.onDestroy();
    }
}
