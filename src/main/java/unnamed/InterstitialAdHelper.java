/*
 * Preloads one full-screen ad when constructed and shows it later only if a chain of gates from
 * remote config and prefs all pass. The gates are a feature switch, a delay counted from first
 * install, a per-day show count stored under a key built from todayKey(), and a cooldown checked
 * by ActionCountUtil. Each successful show raises that day's count, which both the constructor and
 * show() read.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import unnamed.AppConfig.FullScreenAdConfig;

public class InterstitialAdHelper {

    private WrapInterstitialAd ad;

    public InterstitialAdHelper(String placementId, int w, int h) {

        DebugLog2.logWithCaller("AdMangerHelperpreLoad:" + placementId);

        Ad.Builder builder = new Ad.Builder(MyApp.getAppContext(), placementId)
                .setWidth(w)
                .setHight(h)
                .isPreLoad(true)
                .setCtaBackground(R.color.supo_theme_cons_fragment_green)
                .setTransparent(true);
        if ("63007".equals(placementId) || "63008".equals(placementId) || "63011".equals(placementId) || "63002".equals(placementId)) {
            builder.setTitleColor(R.color.white);
        }
        // When the daily limit is already reached, the constructor returns without loading, so ad
        // stays null and show() exits at its first check.
        if (isLimitReached()) {
            DebugLog2.logInfo("snow_ad", "isLimitForShowCount");
            return;
        }
        Ad ad = builder.build();
        AdManager.getInstance().loadAd(MyApp.getAppContext(), ad, new OnAdLoadListener() {
            public void onLoad(IAd iAd) {
                DebugLog2.logInfo("snow_ad", "onLoad");
            }

            public void onLoadFailed(AdError error) {
                DebugLog2.logInfo("snow_ad", "onLoadFailed");
            }

            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
                DebugLog2.logInfo("snow_ad", "onLoadInterstitialAd");
                // ad is set asynchronously, so a show() that runs before this callback finds null
                // and does nothing.
                InterstitialAdHelper.this.ad = wrapInterstitialAd;
            }
        });

    }

    public void show() {
        if (ad == null) {
            DebugLog2.logInfo("snow_ad", "get screen ad  ad fail");
            return;
        }

        // The order of the checks only decides which reason gets logged; the ad shows only when
        // all five pass.
        if (!isSwitchOn()) {
            DebugLog2.logInfo("snow_ad", "switch is close");
            return;
        }

        if (isWithinDelay()) {
            DebugLog2.logInfo("snow_ad", "ad delay show ");
            return;
        }

        if (isLimitReached()) {
            DebugLog2.logInfo("snow_ad", "show count per day  is  limited ");
            return;
        }

        if (!isCooldownPassed()) {
            DebugLog2.logInfo("snow_ad", "full screen ad is in cd ");
            return;
        }

        DebugLog2.logInfo("snow_ad", "   show  success ");
        ad.show();
        // The count rises only after ad.show() returns; if show throws, it is not raised.
        recordShow();
    }

    private void recordShow() {
        int count = PrefsUtil.getInt(MyApp.getAppContext(), "full_screen_ad_show_count_for_" + todayKey(), 0);
        PrefsUtil.putInt(MyApp.getAppContext(), "full_screen_ad_show_count_for_" + todayKey(), count + 1);
    }

    public static boolean isWithinDelay() {
        long now = System.currentTimeMillis();
        long firstInstallTime = NotificationUtil.getInstance().getFirstInstallTime();
        FullScreenAdConfig adConf = AppConfigManager.getConfig(MyApp.getAppContext()).getFullScreenAdConfig();
        // Example: an interval of 24 hours is 24 × 3,600,000 = 86,400,000 ms, so no ad shows
        // within one day of first install.
        return now - firstInstallTime < adConf.getIntervalHours() * 1000L * 60L * 60L;
    }

    public static boolean isSwitchOn() {
        FullScreenAdConfig adConf = AppConfigManager.getConfig(MyApp.getAppContext()).getFullScreenAdConfig();
        return adConf.isSwitchOn();
    }

    public static boolean isLimitReached() {
        int count = PrefsUtil.getInt(MyApp.getAppContext(), "full_screen_ad_show_count_for_" + todayKey(), 0);
        FullScreenAdConfig adConf = AppConfigManager.getConfig(MyApp.getAppContext()).getFullScreenAdConfig();
        return count >= adConf.getDailyLimit();
    }

    public static boolean isCooldownPassed() {
        FullScreenAdConfig adConf = AppConfigManager.getConfig(MyApp.getAppContext()).getFullScreenAdConfig();
        // This key lacks the "_for_" part of the daily count key, so the cooldown keeps its own
        // per-day record apart from the count.
        return ActionCountUtil.isWithinLimit(adConf.getCooldownMinutes(), "full_screen_ad_show_count" + todayKey());
    }

    public static String todayKey() {
        Date today = new Date(System.currentTimeMillis());
        // The key holds only the month and day in the default time zone, so counts start afresh
        // when the local date changes.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(today);
    }
}
