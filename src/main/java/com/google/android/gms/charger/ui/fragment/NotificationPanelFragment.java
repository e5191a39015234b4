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
import com.google.android.gms.charger.ui.DefenderActivity;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

import unnamed.AdManager;

/**
 * The full-screen ad panel of the ad notification (NotificationPanelActivity) and of the defender
 * screen: the slot's ad, taken from the cache the logic filled, and a close button.
 */
public class NotificationPanelFragment extends Fragment {

    public static Fragment newInstance(Bundle args) {
        NotificationPanelFragment fragment = new NotificationPanelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chargersdk_fragment_panel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String chance = ConfigUtil.getChance(getArguments());
        final String slotId = ConfigUtil.getSlotId(getArguments());
        final ConfigInfo configInfo = ConfigUtil.getConfigInfo(getArguments());
        view.findViewById(R.id.chargersdk_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity instanceof DefenderActivity) {
                    Analytics.reportDefenderUserClosed(chance, BaseActivity.isAdLoaded(activity), configInfo);
                } else {
                    Analytics.reportNotificationPanelUserClosed(chance, BaseActivity.isAdLoaded(activity), configInfo);
                }
                BaseActivity.dismiss(activity);
            }
        });
        if (slotId == null) {
            return;
        }
        final ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.chargersdk_ad_container);
        Context context = getContext().getApplicationContext();
        Ad ad = new Ad.Builder(context, slotId).setParentViewGroup(adContainer).isNotCacheNextAd(true).isPreLoad(false).build();
        Analytics.reportAdLoadStart(slotId, configInfo);
        AdManager.getInstance().loadAd(context, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                Analytics.reportAdLoadLoaded(slotId, configInfo);
                if (getActivity() == null) {
                    iAd.release(adContainer);
                    return;
                }
                BaseActivity.onAdLoaded(getActivity(), slotId, iAd, adContainer);
                Analytics.reportAdAdded(slotId, configInfo);
                iAd.setOnAdClickListener(new OnAdClickListener() {
                    @Override
                    public void onAdClicked() {
                        Analytics.reportAdClicked(slotId, configInfo);
                        BaseActivity.onAdClicked(getActivity());
                    }
                });
                iAd.setOnCancelAdListener(new OnCancelAdListener() {
                    @Override
                    public void cancelAd() {
                        Analytics.reportAdCancel(slotId, configInfo);
                        BaseActivity.dismiss(getActivity());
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
}
