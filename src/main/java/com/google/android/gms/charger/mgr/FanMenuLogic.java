package com.google.android.gms.charger.mgr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.util.UIUtil;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.log.Logger;
import com.jeden.fanmenu.view.FanMenuBannerView;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

import unnamed.AdManager;
import unnamed.FanMenuLog;
import unnamed.FanMenuManager;

public class FanMenuLogic
        implements ChargerMgr.Logic {

    static final Logger logger = LoggerFactory.getLogger("FanMenuLogic");

    final Context context;
    private Config config;
    private ConfigInfo configInfo;

    public FanMenuLogic(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onConfigUpdated(Config config, ConfigInfo configInfo) {
        updateConfigs(config, configInfo);
        if (checkFanEnable("init")) {
            FanMenuLog.setDebug(logger.isDebugEnabled());
            FanMenuManager.init(context);
            logger.debug(
                    "onInit"
                            + " config:" + ThriftUtil.toDebugString(config)
            );
            FanMenuManager.setAdLayoutListener(context, new LayoutRequestListener());
            FanMenuManager.setSwitchListener(new SdkStateListener());
            refreshFanMenu();
        }
    }

    @Override
    public boolean onScreenOff(boolean applyed, Config config, ConfigInfo configInfo) {
        return false;
    }

    @Override
    public boolean onScreenOn(boolean applyed, Config config, ConfigInfo configInfo) {
        return false;
    }

    @Override
    public boolean onCustomEvent(boolean applyed, Config config, ConfigInfo configInfo) {
        return false;
    }

    @Override
    public boolean onPhoneState(boolean applyed, Config config, ConfigInfo configInfo, String state) {
        return false;
    }

    @Override
    public boolean onBatteryStatus(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onBatteryLow(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onBatteryHealthy(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onPowerConnected(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onPowerDisconnected(boolean applyed, Config config, ConfigInfo configInfo, BatterySubject.BatteryInfo batteryInfo) {
        return false;
    }

    @Override
    public boolean onShowCharger(boolean applyed, Config config, ConfigInfo configInfo) {
        return false;
    }

    @Override
    public void onConfigRefreshed(Config config, ConfigInfo configInfo) {
        boolean updated = updateConfigs(config, configInfo);
        if (checkFanEnable("update") && updated) {
            logger.debug(
                    "onUpdateConfigs"
                            + " config:" + ThriftUtil.toDebugString(config)
            );
            refreshFanMenu();
        } else if (updated) {
            FanMenuManager.hide(context);
        }
    }

    private boolean updateConfigs(Config config, ConfigInfo configInfo) {
        if (config == null || configInfo == null) {
            return false;
        }
        boolean ret = false;
        if (!config.equals(this.config)) {
            this.config = config;
            ret = true;

            logger.debug(
                    "config updated"
                            + " config:" + ThriftUtil.toDebugString(config)
            );
        }
        if (!configInfo.equals(this.configInfo)) {
            this.configInfo = configInfo;
            ret = true;
            logger.debug(
                    "configInfo updated"
                            + " configInfo:" + ThriftUtil.toDebugString(configInfo)
            );
        }
        return ret;
    }

    private void refreshFanMenu() {
        if (isFanSwitchOn()) {
            FanMenuManager.show(context);
        } else {
            FanMenuManager.hide(context);
        }
    }

    private boolean checkFanEnable(String chance) {
        boolean enable = ConfigUtil.Fan.isFunctionOpen(configInfo);
        if (!enable) {
            logger.debug("checkFanEnable false");
            Analytics.reportFanCheckFailFuncClosed(chance, configInfo);
        }
        return enable;
    }

    private boolean isFanSwitchOn() {
        boolean switchOn = ConfigUtil.Fan.isEnabled(config);
        if (switchOn) {
            Analytics.reportFanUserShow(configInfo);
        } else {
            Analytics.reportFanUserClosed(configInfo);
        }
        return switchOn;
    }

    private void loadAd(final ViewGroup viewGroup) {
        final long startTime = System.currentTimeMillis();
        final String slotId = ConfigUtil.Fan.getSlotId(config);
        Ad ad = new Ad.Builder(context, slotId)
                .setParentViewGroup(viewGroup)
                .setWidth(UIUtil.pxToDp(context, viewGroup.getWidth()))
                .setHight(UIUtil.pxToDp(context, viewGroup.getHeight()))
                .setAppSelfLayout(R.layout.chargersdk_layout_fan_ad)
                .isNotCacheNextAd(true)
                .setTransparent(true)
                .isPreLoad(false)
                .build();

        Analytics.reportAdLoadStart(slotId, configInfo);

        logger.debug(
                "loadAd start"
                        + " slotId:" + slotId
        );

        AdManager.getInstance().loadAd(context, ad, new OnAdLoadListener() {

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
                logger.debug(
                        "loadAd onLoadInterstitialAd"
                                + " used:" + (System.currentTimeMillis() - startTime) + "ms"
                );
                Analytics.reportAdLoadInterstitialLoaded(slotId, configInfo);
            }

            @Override
            public void onLoadFailed(AdError adError) {
                logger.debug(
                        "loadAd onLoadFailed"
                                + " used:" + (System.currentTimeMillis() - startTime) + "ms"
                );
                Analytics.reportAdLoadFailed(slotId, configInfo);
            }

            @Override
            public void onLoad(IAd iAd) {
                logger.debug(
                        "loadAd onLoad"
                                + " used:" + (System.currentTimeMillis() - startTime) + "ms"
                );
                Analytics.reportAdLoadLoaded(slotId, configInfo);
                addAdView(viewGroup, slotId, iAd);
            }
        });
    }

    private void addAdView(final ViewGroup viewGroup, final String slotId, IAd ad) {

        if (ad == null) {
            logger.warn(
                    "addAdView"
                            + " ad:" + ad
            );
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            Analytics.reportAdAdded(slotId, configInfo);

            ad.setOnAdClickListener(new OnAdClickListener() {
                @Override
                public void onAdClicked() {
                    logger.debug(
                            "addAdView onAdClicked"
                    );
                    Analytics.reportAdClicked(slotId, configInfo);
                    if (viewGroup instanceof FanMenuBannerView) {
                        FanMenuBannerView bannerView = (FanMenuBannerView) viewGroup;
                        bannerView.dismiss();
                    }
                }
            });

            ad.setOnCancelAdListener(new OnCancelAdListener() {
                @Override
                public void cancelAd() {
                    logger.debug(
                            "addAdView cancelAd"
                    );
                    Analytics.reportAdCancel(slotId, configInfo);
                    if (viewGroup instanceof FanMenuBannerView) {
                        FanMenuBannerView bannerView = (FanMenuBannerView) viewGroup;
                        bannerView.dismiss();
                    }
                }
            });

            ad.setOnPrivacyIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.debug(
                            "addAdView onPrivacyIconClick"
                    );
                    Analytics.reportAdPrivacyIconClicked(slotId, configInfo);
                    if (viewGroup instanceof FanMenuBannerView) {
                        FanMenuBannerView bannerView = (FanMenuBannerView) viewGroup;
                        bannerView.dismiss();
                    }
                }
            });
        }
    }

    class LayoutRequestListener
            implements FanMenuManager.AdLayoutListener {

        @Override
        public void onAdLayoutRequested(ViewGroup viewGroup) {
            logger.debug(
                    "adLayoutRequested "
                            + ":" + viewGroup.getVisibility()
            );
            loadAd(viewGroup);
        }
    }

    class SdkStateListener
            implements FanMenuManager.SwitchListener {

        @Override
        public boolean isSwitchOn() {
            return ChargerSdk.isFanEnabled();
        }

        @Override
        public void onSwitchChanged(boolean status) {
            ChargerSdk.setFanEnabled(status);
        }
    }
}
