package com.google.android.gms.charger.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.ui.BaseActivity;
import com.google.android.gms.common.util.StringUtil;
import com.google.android.gms.common.util.ad.AdWatcher;
import com.google.android.gms.common.util.window.WindowFragment;
import com.google.android.gms.common.util.window.WindowView;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

import unnamed.AdManager;

/**
 * An ad card: a page of the lock screen's news carousel, or the charging page's card when the
 * locker is off. It shows the slot's ad (the cached one first) while its view lives.
 */
public class NewsAdFragment extends WindowFragment {
    final AdWatcher adWatcher = new AdWatcher();
    String slotId;

    public static Fragment newInstance(Bundle args) {
        NewsAdFragment fragment = new NewsAdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chargersdk_fragment_news_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        slotId = ConfigUtil.getSlotId(getArguments());
        final ConfigInfo configInfo = ConfigUtil.getConfigInfo(getArguments());
        if (StringUtil.isEmpty(slotId)) {
            return;
        }
        final String slotId = this.slotId;
        final ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.chargersdk_ad_container);
        Context context = view.getContext().getApplicationContext();
        Ad ad = new Ad.Builder(context, slotId).setParentViewGroup(adContainer).setTransparent(true).isPreLoad(false).build();
        adWatcher.onAdLoadStart(slotId);
        Analytics.reportAdLoadStart(slotId, configInfo);
        AdManager.getInstance().loadAd(context, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                Analytics.reportAdLoadLoaded(slotId, configInfo);
                adWatcher.onAdLoaded(slotId, iAd, adContainer);
                Analytics.reportAdAdded(slotId, configInfo);
                iAd.setOnAdClickListener(new OnAdClickListener() {
                    @Override
                    public void onAdClicked() {
                        Analytics.reportAdClicked(slotId, configInfo);
                        WindowView window = WindowView.from(NewsAdFragment.this);
                        Activity owner = window != null ? window.getOwner() : getActivity();
                        BaseActivity.onAdClicked(owner);
                    }
                });
            }

            @Override
            public void onLoadFailed(AdError adError) {
                Analytics.reportAdLoadFailed(slotId, configInfo);
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd interstitialAd) {
                Analytics.reportAdLoadInterstitialLoaded(slotId, configInfo);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adWatcher.clear();
    }
}
