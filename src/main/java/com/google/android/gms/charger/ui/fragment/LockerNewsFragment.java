/*
 * Shows a lock-screen page with clock, date, battery, wifi and airplane-mode indicators bound to
 * live subjects, an optional app icon and title, a settings button, and a looping pager of news
 * cards mixed with ad cards. onCreate reads the slot and config from the arguments and builds two
 * main-thread HandlerTimers with a 60 000 ms period. The preload timer is armed while the fragment
 * is created but not resumed, and the load timer while it is resumed; onResume and onPause swap
 * them, and onDestroy stops both. The preload poll starts an ad preload through AdManager when
 * nothing is cached for the slot and the preload interval has passed. The load poll weighs cache
 * state, the show and load intervals and the failure flag, and logs its decision.
 */
package com.google.android.gms.charger.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.LoopViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.ui.dialog.Dialogs;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.CommonSdk;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.HandlerTimer;
import com.google.android.gms.common.util.StringUtil;
import com.google.android.gms.common.util.UIUtil;
import com.google.android.gms.common.util.bind.Binder;
import com.google.android.gms.common.util.bind.TimeSubject;
import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.common.util.window.WindowFragment;
import com.google.android.gms.common.util.window.WindowFragmentPagerAdapter;
import com.google.android.gms.news.NewsSdk;
import com.google.android.gms.news.model.NewsInfo;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;

import unnamed.AdManager;

/**
 * As a WindowFragment it may run inside a window or under a normal fragment manager; isInWindow
 * decides which pager adapter setupNewsPager builds.
 */
public class LockerNewsFragment extends WindowFragment {
    static final Logger logger = LoggerFactory.getLogger("LockerNewsFragment");

    /**
     * The arguments bundle is read through ConfigUtil in onCreate and is also handed on to every
     * news and ad card the pager creates.
     */
    public static Fragment newInstance(Bundle args) {
        LockerNewsFragment fragment = new LockerNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String entrance;
    private String slotId;
    private Config config;
    private ConfigInfo configInfo;
    private String extra;
    private Shimmer shimmerController;
    private ShimmerTextView shimmerView;
    private LoopViewPager newsPager;

    /**
     * Both timer tasks post to this main-looper handler, so the ad checks run on the UI thread
     * alongside the lifecycle callbacks that start and stop them.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    HandlerTimer preloadTimer;
    HandlerTimer loadTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entrance = ConfigUtil.getChance(getArguments());
        slotId = ConfigUtil.getSlotId(getArguments());
        config = ConfigUtil.getConfig(getArguments());
        configInfo = ConfigUtil.getConfigInfo(getArguments());
        extra = ConfigUtil.getExtra(getArguments());

        if (logger.isDebugEnabled()) logger.debug("onCreate preloadAd poll start, loadAd poll stop");
        // Armed at once with start(500), so preload checks run from creation until the first
        // onResume.
        preloadTimer = new HandlerTimer(mainHandler, new HandlerTimer.Task() {
            @Override
            public boolean run() {
                checkPreloadAd();
                return false;
            }
        }, 60 * 1000);
        preloadTimer.start(500);
        loadTimer = new HandlerTimer(mainHandler, new HandlerTimer.Task() {
            @Override
            public boolean run() {
                checkLoadAd();
                return false;
            }
        }, 60 * 1000);
        // The load poll stays off until onResume, so load checks happen only while the page is
        // resumed.
        loadTimer.stop();
        if (logger.isDebugEnabled())
            logger.debug("onCreate slotId:" + slotId
                    + " config:" + ThriftUtil.toLogString(config)
                    + " configInfo:" + ThriftUtil.toLogString(configInfo));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logger.isDebugEnabled()) logger.debug("onDestroy");
        if (logger.isDebugEnabled()) logger.debug("onDestroy preloadAd poll stop, loadAd poll stop");
        // Both are stopped so neither anonymous task keeps polling against a destroyed fragment.
        preloadTimer.stop();
        loadTimer.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (logger.isDebugEnabled()) logger.debug("onCreateView");
        View view = inflater.inflate(R.layout.chargersdk_fragment_locker_news, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (logger.isDebugEnabled()) logger.debug("onViewCreated");
        bindViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (logger.isDebugEnabled()) logger.debug("onResume");
        // onPause cancels and nulls the controller, so a new one is made on every resume;
        // shimmerView was already set by bindViews in onViewCreated.
        if (shimmerController == null)
            shimmerController = new Shimmer();
        shimmerController.start(shimmerView);
        if (logger.isDebugEnabled()) logger.debug("onResume preloadAd poll stop, loadAd poll start");
        preloadTimer.stop();
        loadTimer.start(500);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (logger.isDebugEnabled()) logger.debug("onPause");

        if (shimmerController != null) {
            shimmerController.cancel();
            shimmerController = null;
        }
        if (logger.isDebugEnabled()) logger.debug("onPause preloadAd poll start, loadAd poll stop");
        preloadTimer.start(500);
        loadTimer.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (logger.isDebugEnabled()) logger.debug("onDestroyView");
    }

    private void bindViews(View view) {
        Context context = view.getContext();
        TextView timeView = (TextView) view.findViewById(R.id.chargersdk_txt_time);
        TextView dateView = (TextView) view.findViewById(R.id.chargersdk_txt_date);
        // Each indicator is bound to a shared CommonSdk subject, and the binder passed in turns
        // that subject's value into view state; the time uses the 24-hour HH:mm pattern.
        Binder.bind(timeView, CommonSdk.getTimeSubject(context),
                new TimeSubject.DateFormatViewBinder<>(new SimpleDateFormat("HH:mm")));
        Binder.bind(dateView, CommonSdk.getTimeSubject(context),
                new TimeSubject.DateFormatViewBinder<>(new SimpleDateFormat("EEEE d MMMM")));
        ImageView batteryStatusView = (ImageView) view.findViewById(R.id.chargersdk_ic_battery);
        Binder.bind(batteryStatusView, CommonSdk.getBatterySubject(context),
                new UIUtil.BatteryPercentageImageViewLevelViewBinder<>());
        TextView batteryPercentageView = (TextView) view.findViewById(R.id.chargersdk_txt_battery);
        // The format turns a level of 85 into the text "85%".
        Binder.bind(batteryPercentageView, CommonSdk.getBatterySubject(context),
                new UIUtil.BatteryPercentageTextViewViewBinder<>("%d%%"));
        ImageView batteryChargingView = (ImageView) view.findViewById(R.id.chargersdk_ic_battery_charging);
        // VISIBLE and GONE are passed as the two states this binder switches the charging icon
        // between.
        Binder.bind(batteryChargingView, CommonSdk.getBatterySubject(context),
                new UIUtil.BatteryChargingViewVisibilityViewBinder<>(View.VISIBLE, View.GONE));
        ImageView wifiEnabledView = (ImageView) view.findViewById(R.id.chargersdk_ic_wifi);
        Binder.bind(wifiEnabledView, CommonSdk.getWifiEnabledSubject(context),
                new UIUtil.WifiEnabledImageViewBinder<>(R.drawable.chargersdk_ic_wifi_on, R.drawable.chargersdk_tool_wifi_off));
        ImageView airplaneModeEnabledView = (ImageView) view.findViewById(R.id.chargersdk_ic_airplane_mode);
        Binder.bind(airplaneModeEnabledView, CommonSdk.getAirplaneModeSubject(context),
                new UIUtil.AirplaneModeViewVisibilityViewBinder<>(View.VISIBLE, View.GONE));
        ImageView appIconView = (ImageView) view.findViewById(R.id.chargersdk_ic_app_icon);
        // A configured icon resource is used only when its id is positive; an id of 0 falls back
        // to the app's own icon.
        if (ConfigUtil.Locker.isAppIconEnabled(configInfo)) {
            appIconView.setVisibility(View.VISIBLE);
            int appIconResId = ConfigUtil.Locker.getAppIconResId(config);
            appIconView.setImageResource(appIconResId > 0 ? appIconResId : AndroidUtil.getAppIconResId(context));
        }
        TextView appTitleView = (TextView) view.findViewById(R.id.chargersdk_ic_app_title);
        if (ConfigUtil.Locker.isAppTitleEnabled(configInfo)) {
            appTitleView.setVisibility(View.VISIBLE);
            String appTitle;
            // Text from configInfo wins; if it is empty, a positive resource id from config is
            // used, otherwise the app's label.
            if (!StringUtil.isEmpty(appTitle = ConfigUtil.Locker.getAppTitle(configInfo)))
                appTitleView.setText(appTitle);
            else {
                int appTitleResId = ConfigUtil.Locker.getAppTitleResId(config);
                appTitleView.setText(appTitleResId > 0 ? appTitleResId : AndroidUtil.getAppLabelResId(context));
            }
        }

        newsPager = (LoopViewPager) view.findViewById(R.id.chargersdk_view_pager_news);
        // Both outcomes build the pager: on failure a null list is passed, which leaves a pager
        // holding a single ad card.
        NewsSdk.loadNews(false, 20, new NewsSdk.Callback<List<NewsInfo>>() {
            @Override
            public void onSuccess(List<NewsInfo> list) {
                setupNewsPager(list);
            }

            @Override
            public void onFailure() {
                setupNewsPager((List<NewsInfo>) null);
            }
        });
        View settingBtn = view.findViewById(R.id.chargersdk_btn_setting);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics call reports whether lastShowTime is above zero along with the
                // entrance and configInfo.
                Analytics.reportLockerBtnSettingClicked(entrance, lastShowTime > 0, configInfo);
                Dialogs.showDialogFragment(
                        LockerNewsFragment.this,
                        LockerSettingDialogFragment.class,
                        LockerSettingWindowDialogFragment.class, "Setting", null);
            }
        });
        shimmerView = (ShimmerTextView) view.findViewById(R.id.chargersdk_shimmer);
    }

    /**
     * Builds the card list in three steps: keep only non-null news items that have related images,
     * insert "ad" markers, and then map each entry to a NewsFragment or a NewsAdFragment.
     */
    private void setupNewsPager(List<NewsInfo> newsList) {
        int adPos = ConfigUtil.Locker.getAdPosition(configInfo);
        int adInterval = ConfigUtil.Locker.getAdInterval(configInfo);
        List<Object> list = new ArrayList<Object>();
        if (newsList != null) {
            for (NewsInfo news : newsList) {
                if (news != null
                        && news.getRelatedImagesSize() > 0)
                    list.add(news);
            }
        }
        int insertAdPos = adPos;
        // Each inserted marker grows the list, so the next slot skips adInterval news items past
        // it. Example: adPos 1, adInterval 2, five news N0 to N4 give N0, ad, N1, N2, ad, N3, N4,
        // and the next slot 7 equals the size, which ends the loop. An adPos at or past the list
        // size inserts no ad.
        while (insertAdPos < list.size()) {
            list.add(insertAdPos, "ad");
            insertAdPos += adInterval + 1;
        }
        // An empty list, whether news failed or none had images, still gets one ad card, so the
        // pager is never empty.
        if (list.size() <= 0)
            list.add("ad");

        final List<Fragment> fragments = new ArrayList<Fragment>();
        for (Object obj : list) {
            // Each news card gets its own copy of the arguments bundle; ad cards receive the same
            // bundle object.
            if (obj instanceof NewsInfo)
                fragments.add(NewsFragment.newInstance(new Bundle(getArguments()), (NewsInfo) obj));
            else
                fragments.add(NewsAdFragment.newInstance(getArguments()));
        }

        // Both adapters serve the same fragment list; the page width below 1 lets the neighbouring
        // cards show at the edges, 0.8 under the normal fragment manager and 0.85 in a window.
        PagerAdapter adapter = !isInWindow() ? new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public float getPageWidth(int position) {
                return 0.8f;
            }
        } : new WindowFragmentPagerAdapter(getWindowFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public float getPageWidth(int position) {
                return 0.85f;
            }
        };
        newsPager.setAdapter(adapter);
        newsPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Scale is 1.0 for the centred page (position 0), 0.85 at position plus or minus
                // 1, and 0.925 halfway at 0.5, so side cards look smaller.
                float abs = 0.85f + Math.abs(1f - Math.abs(position)) * 0.15f;
                view.setScaleX(abs);
                view.setScaleY(abs);
            }
        });
        // Left padding is 12 percent of the pager width, e.g. 1080 px gives 129 px after the int
        // cast; if the pager has not been laid out yet getWidth returns 0 and no padding is added.
        newsPager.setPadding((int) (newsPager.getWidth() * 0.12f), 0, 0, 0);
    }

    /**
     * Timestamps in milliseconds that start at 0, so on the first poll the elapsed time is the
     * whole epoch time and every interval check passes; lastPreloadTime is set in preloadAd.
     */
    private long lastPreloadTime;
    private long lastLoadTime;
    private long lastShowTime;
    private boolean lastAdFailed;

    /**
     * Runs on each preload poll tick. Example: a preload interval of 300000 with the last preload
     * 120000 ms ago counts as not expired, so nothing is started.
     */
    private void checkPreloadAd() {
        String slotId = this.slotId;
        Config config = this.config;
        ConfigInfo configInfo = this.configInfo;

        long now = System.currentTimeMillis();
        long preloadExpire = ConfigUtil.Locker.getAdPreloadInterval(configInfo);
        boolean adCached = AdManager.getInstance().isCached(slotId);
        boolean adPreloadExpire = now - lastPreloadTime >= preloadExpire;
        if (adCached || !adPreloadExpire) {
            // cached or not expired
            if (logger.isDebugEnabled())
                logger.debug("checkPreloadAd false slotId:" + slotId + " adCached:" + adCached + " adPreloadExpire:" + adPreloadExpire);
            return;
        }

        if (logger.isDebugEnabled())
            logger.debug("checkPreloadAd ok slotId:" + slotId + " adCached:" + adCached + " adPreloadExpire:" + adPreloadExpire);

        preloadAd("poll");
    }

    /**
     * Needs a config and a non-empty slotId; the cache is checked again so a slot filled since the
     * poll is reported as a no-op instead of loaded twice.
     */
    private void preloadAd(String reason) {
        final String slotId = this.slotId;
        final Config config = this.config;
        final ConfigInfo configInfo = this.configInfo;
        if (config == null || StringUtil.isEmpty(slotId)) {
            logger.warn("preloadAd without slotId chance:" + reason);
            return;
        }
        boolean adCached = AdManager.getInstance().isCached(slotId);
        if (adCached) {
            if (logger.isDebugEnabled())
                logger.debug("preloadAd ad cached chance:" + reason);
            Analytics.reportPreloadCheckNoop(reason, slotId, configInfo);
            return;
        }
        final String chance = reason;
        // The ad is built against the application context rather than the fragment's context.
        Context context = getContext().getApplicationContext();
        final long startTime = System.currentTimeMillis();
        Ad ad = new Ad.Builder(context, slotId).isPreLoad(true).build();
        if (logger.isDebugEnabled())
            logger.debug("preloadAd start chance:" + chance + " slotId:" + slotId);
        // The time is recorded when the request starts, not when it finishes, so a failed preload
        // still holds off the next poll attempt for a full preload interval.
        lastPreloadTime = System.currentTimeMillis();
        Analytics.reportAdPreloadStart(chance, slotId, configInfo);
        // The listener only logs the time taken since startTime and reports the outcome to
        // Analytics; the loaded ad is not kept here.
        AdManager.getInstance().loadAd(context, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
                if (logger.isDebugEnabled())
                    logger.debug("preloadAd onLoad chance:" + chance + " slotId:" + slotId
                            + " used:" + (System.currentTimeMillis() - startTime) + "ms"
                            + " cached:" + AdManager.getInstance().isCached(slotId));
                Analytics.reportAdPreloadLoaded(chance, slotId, configInfo);
            }

            @Override
            public void onLoadFailed(AdError error) {
                if (logger.isDebugEnabled())
                    logger.debug("preloadAd onLoadFailed chance:" + chance + " slotId:" + slotId
                            + " used:" + (System.currentTimeMillis() - startTime) + "ms");
                Analytics.reportAdPreloadFailed(chance, slotId, configInfo);
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
                if (logger.isDebugEnabled())
                    logger.debug("preloadAd onLoadInterstitialAd chance:" + chance + " slotId:" + slotId
                            + " used:" + (System.currentTimeMillis() - startTime) + "ms");
                Analytics.reportAdPreloadInterstitialLoaded(chance, slotId, configInfo);
            }
        });
    }

    /**
     * Runs on each load poll tick while resumed. The check passes when a cached ad exists and the
     * show interval has elapsed, or when nothing is cached and either the load interval has
     * elapsed or the last ad failed. Example: cached, with lastShowTime 0, passes on the first
     * tick.
     */
    private void checkLoadAd() {
        String slotId = this.slotId;
        Config config = this.config;
        ConfigInfo configInfo = this.configInfo;

        long now = System.currentTimeMillis();
        long adShowExpireTime = ConfigUtil.Locker.getAdShowInterval(configInfo);
        long adLoadExpireTime = ConfigUtil.Locker.getAdLoadInterval(configInfo);
        boolean adCached = AdManager.getInstance().isCached(slotId);
        boolean adShowExpire = now - lastShowTime >= adShowExpireTime;
        boolean adLoadExpire = now - lastLoadTime >= adLoadExpireTime;

        if ((adCached && adShowExpire)
                || (!adCached && (adLoadExpire || lastAdFailed))) {
            if (logger.isDebugEnabled())
                logger.debug("checkLoadAd ok slotId:" + slotId + " adCached:" + adCached
                        + " adShowExpire:" + adShowExpire + " adLoadExpire:" + adLoadExpire
                        + " lastAdFail:" + lastAdFailed);
        } else {
            if (logger.isDebugEnabled())
                logger.debug("checkLoadAd false slotId:" + slotId + " adCached:" + adCached
                        + " adShowExpire:" + adShowExpire + " adLoadExpire:" + adLoadExpire
                        + " lastAdFail:" + lastAdFailed);
        }
    }
}
