/*
 * Runs the main screen: three card fragments and a navigation fragment sit beside a right-side
 * drawer, and the cards slide sideways as the drawer opens. Both the drawer listener and
 * horizontal swipes caught in dispatchTouchEvent drive this movement. Tapping the menu view
 * toggles the drawer, and tapping the ad image loads an ad and shows it in a full-screen dialog.
 * Intents flagged as coming from a notification are handled both at creation and in onNewIntent,
 * and each one reposts that notification. onResume reports app stats and may queue a delayed cache
 * refresh on a main-thread handler; onDestroy clears that handler and shuts down the scheduler
 * that reshows the cards after a swipe.
 */
package pro.fast.booster.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mobi.melvono.adlibrary.internal.ad.Ad;
import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.OnCancelAdListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.melvono.adlibrary.internal.ad.bean.AdNode;
import mobi.melvono.adlibrary.internal.dot.DotAdEventsManager;
import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.blue.BaseBlueActivity;
import pro.fast.booster.fragment.NavigationFragment;
import pro.fast.booster.fragment.blue.BlueCardBatteryFragment;
import pro.fast.booster.fragment.blue.BlueCardJunkFragment;
import pro.fast.booster.fragment.blue.BlueCardRamFragment;
import pro.fast.booster.fragment.weather.service.WeatherService;
import pro.fast.booster.manager.notification.notificationbean.Push10Notification;
import pro.fast.booster.manager.notification.notificationbean.Push5Notification;
import pro.fast.booster.manager.notification.notificationbean.Push7Notification;
import pro.fast.booster.receiver.NotiAggregateReceiver;
import pro.fast.booster.service.AppConsStatService;
import pro.fast.booster.widget.CustomMenuView;

import unnamed.AdDialog;
import unnamed.AdManager;
import unnamed.AdPreloader;
import unnamed.AppWhitelistManager;
import unnamed.CacheManager2;
import unnamed.CardFragment;
import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.LaunchHelper;
import unnamed.NotiAccessUtil;
import unnamed.PrefsUtil;
import unnamed.PromoteImageLoader;
import unnamed.PushNotificationManager;
import unnamed.WeatherUtils;

public class MainActivity extends BaseBlueActivity implements View.OnClickListener {
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    private LinearLayout mainRootView;
    private CustomMenuView customMenu;
    private RelativeLayout toolbarLayout;

    private TextView toolbarTitle;
    private ImageView adImage;
    private NavigationFragment navigationFragment;
    private CardFragment batteryCard, junkCard, ramCard;
    /**
     * Bound to the main looper; it carries the delayed cache refresh, and onDestroy removes its
     * pending callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Gesture state that every ACTION_DOWN resets. canOpenOnSwipe lets a left swipe open the
     * drawer once per gesture, and drawerOpenedByGesture decides whether a right swipe may close
     * it.
     */
    private boolean drawerOpenedByGesture, canOpenOnSwipe, swipeLeftStarted, swipeRightStarted;
    /**
     * Pixels of horizontal travel from the down point before a move counts as a swipe; it is
     * compared directly with raw ev.getX coordinates.
     */
    private final int swipeThreshold = 60;
    private float touchDownX = 0, touchDownY = 0;

    /**
     * Created in onCreate and used only to reshow the cards 50 ms after a swipe ends.
     */
    private ScheduledExecutorService scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bindViews assigns drawerLayout, mainRootView and customMenu, and bindCardFragments fills
        // the card fields that updateDrawerSlide reads, so both must run before adjustLayout and
        // before any drawer movement.
        bindViews();
        bindCardFragments();
        handleNotiIntent(getIntent());
        initWeather();
        adjustLayout(mainRootView);
        AppWhitelistManager.getInstance(this).refresh();
        AppWhitelistManager.initWhitelistIfNeeded();
        createScheduler();
        new PromoteImageLoader(MyApp.getAppContext()).preloadPromoteImages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotiIntent(intent);
    }

    private void reportAppStat() {
        AppConsStatService.launch(this);
    }

    /**
     * Returns unless the intent carries the isfromnoti flag. noti_id (default 0) selects the
     * tapped notification, and ids other than 5, 7 and 10 fall through with no effect. Each
     * matched case logs a click, cancels the notification with that id and posts a fresh one of
     * the matching type.
     */
    private void handleNotiIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra("isfromnoti", false)) {
            return;
        }
        int id = intent.getIntExtra("noti_id", 0);
        switch (id) {
            case 5:
                EventTracker2.trackEvent("NotiPush5Click", null, null);
                PushNotificationManager.getInstance().getNotifier().cancel(5);
                PushNotificationManager.getInstance().getNotifier().post(new Push5Notification(), true);
                break;
            case 7:
                PushNotificationManager.getInstance().getNotifier().cancel(7);
                EventTracker2.trackEvent("NotiPush7Click", null, null);
                PushNotificationManager.getInstance().getNotifier().post(new Push7Notification(), true);
                break;
            case 10:
                EventTracker2.trackEvent("NotiCleanPushClick", null, null);
                PushNotificationManager.getInstance().getNotifier().cancel(10);
                PushNotificationManager.getInstance().getNotifier().post(new Push10Notification(), true);
                // For id 10 the next step depends on notification access. With access, fallback
                // ads are preloaded, the check screen is launched and the receiver source is
                // tagged PUSH; without it, the user is sent to the access settings instead.
                if (NotiAccessUtil.isAccessGranted(this)) {
                    AdPreloader.preloadFallbacks();
                    LaunchHelper.launchAirCheck(this, 5);
                    NotiAggregateReceiver.source = "PUSH";
                } else {
                    NotiAccessUtil.openAccessSettings(this);
                }
                break;
        }
    }

    private void bindCardFragments() {
        // Finds the fragments declared in activity_main by id and casts each one to its concrete
        // card type.
        FragmentManager fm = getSupportFragmentManager();
        batteryCard = (BlueCardBatteryFragment) fm.findFragmentById(R.id.main_battery_card_fragment);
        junkCard = (BlueCardJunkFragment) fm.findFragmentById(R.id.main_junk_card_fragment);
        ramCard = (BlueCardRamFragment) fm.findFragmentById(R.id.main_ram_card_fragment);
        navigationFragment = (NavigationFragment) fm.findFragmentById(R.id.card_fragment_navigation);
    }


    private void bindViews() {
        toolbarLayout = findViewById(R.id.toolbar_layout);
        mainRootView = findViewById(R.id.ll_main_root_view);
        adImage = findViewById(R.id.iv_ad);
        adImage.setOnClickListener(this);
        navigationView = findViewById(R.id.nav_view);
        customMenu = findViewById(R.id.custom_menu);
        customMenu.setOnClickListener(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/HELVETICALTSTD-ROMAN.OTF");
        toolbarTitle.setTypeface(face);
        drawerLayout = findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the main content undimmed while the drawer is open.
        drawerLayout.setScrimColor(getResources().getColor(R.color.transparent));
        // Each slide callback repositions the cards, and each full open is counted as a sidebar
        // show.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                updateDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                EventTracker2.trackEvent("SideBarShowCount", null, null);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Maps slideOffset s (0 closed, 1 open) and drawer width w to card offsets: battery -2sw, junk
     * 0.2w-2sw and ram 0.35w-2sw, each clamped to [-w, 0]. With w=300 and s=0.25 this gives -150,
     * -90 and -45; at s=0.5 it gives -300, -240 and -195. The cards therefore leave one after
     * another and all end at -w.
     */
    private void updateDrawerSlide(View drawerView, float slideOffset) {
        View contentView = drawerLayout.getChildAt(0);
        float startPoint = 0;
        float endPoint = -drawerView.getMeasuredWidth();
        float batteryCardPosition = startPoint - slideOffset * 2 * drawerView.getMeasuredWidth() + slideOffset * startPoint;
        float junkCardPosition = drawerView.getMeasuredWidth() * 0.2f - slideOffset * 2 * drawerView.getMeasuredWidth();
        float ramCardPosition = drawerView.getMeasuredWidth() * 0.35f - 2 * slideOffset * drawerView.getMeasuredWidth();
        batteryCardPosition = clampTranslation(batteryCardPosition, endPoint);
        junkCardPosition = clampTranslation(junkCardPosition, endPoint);
        ramCardPosition = clampTranslation(ramCardPosition, endPoint);
        batteryCard.getView().setTranslationX(batteryCardPosition);
        junkCard.getView().setTranslationX(junkCardPosition);
        ramCard.getView().setTranslationX(ramCardPosition);
        // Pins the drawer to the right edge at every offset, so it fades in through alpha instead
        // of sliding.
        drawerView.setX(contentView.getMeasuredWidth() - drawerView.getMeasuredWidth());
        drawerView.setAlpha(slideOffset);
        navigationFragment.applySlide(slideOffset);
        // The menu icon progress runs opposite to the drawer: 1 when closed and 0 when fully open.
        customMenu.setProgress(1 - slideOffset);
    }

    /**
     * Bounds a value to [maxValue, 0], where maxValue is zero or negative. With maxValue -300, 60
     * becomes 0, -420 becomes -300 and -150 is kept.
     */
    public float clampTranslation(float startPoint, float maxValue) {
        if (startPoint > 0) {
            return 0;
        }
        if (startPoint < maxValue) {
            return maxValue;
        }
        return startPoint;
    }


    public void shouldTintStatusBar() {
        // GONE also removes the toolbar's space from the layout, not just its drawing.
        toolbarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The menu view toggles the right drawer, and the ad image opens the gift ad dialog.
        switch (v.getId()) {
            case R.id.custom_menu:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.iv_ad:
                showGiftAdDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // App stats are reported on every resume, and the cache check runs each time too.
        reportAppStat();
        scheduleCacheUpdate(handler);
    }

    /**
     * The stored time defaults to -1, so a first run always qualifies. With last=100000 and
     * now=145000 the gap is 45000 ms, under 60000, so nothing is queued. Otherwise the refresh
     * runs 20 s later, and its timestamp is written only when the refresh itself runs.
     */
    private void scheduleCacheUpdate(Handler handler) {
        long lastTime = PrefsUtil.getLong(MyApp.getAppContext(), "last_update_module_cache", -1L);
        if (System.currentTimeMillis() - lastTime >= 60 * 1000) {
            // delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CacheManager2.getInstance().loadAppInfos();
                    CacheManager2.getInstance().trimCache();
                    PrefsUtil.putLong(MyApp.getAppContext(), "last_update_module_cache", System.currentTimeMillis());
                }
            }, 20 * 1000);
        }
    }


    public void initWeather() {
        if (WeatherUtils.shouldRefreshWeather(this)) {
            WeatherService.start(this);
            DebugLog2.logInfo("Weatherlog", "initWeather");
        }
    }

    private void showGiftAdDialog() {
        logMessage("giftAd：showAdDialog");
        // Requests slot 63001 at 320x300 without preloading, so each tap starts a fresh load.
        final Ad ad = new Ad.Builder(MyApp.getAppContext(), "63001").setWidth(320).setHight(300)
                .setTitleColor(R.color.white)
                .setSubTitleColor(R.color.supo_ad_subtitle_color).setTransparent(true).setCtaBackground(R.drawable.bg_btn_ad_default).setCtaTextColor(R.color.white)
                .isPreLoad(false).build();
        AdManager.getInstance().loadAd(this, ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                logMessage("giftAd：onLoad");
                if (iAd.getAdView() == null) {
                    return;
                }
                final View adView = iAd.getAdView();
                // The ad view may still belong to an earlier parent, and Android will not add a
                // view that already has one.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    adView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
                if (MainActivity.this == null) {
                    logMessage("ad dialog attached activity is null!");
                    return;
                }
                // The dialog uses the full-screen style. Its window content is then set to
                // layout_ad_dialog, and the callbacks below dismiss the dialog on cancel and log
                // clicks.
                final AdDialog dialog = new AdDialog.AdDialogBuilder(MainActivity.this, R.style.Dialog_Fullscreen).setView(adView).create();
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setContentView(R.layout.layout_ad_dialog);
                    iAd.setOnCancelAdListener(new OnCancelAdListener() {
                        @Override
                        public void cancelAd() {
                            dialog.dismiss();
                        }
                    });
                    iAd.setOnAdClickListener(new OnAdClickListener() {
                        @Override
                        public void onAdClicked() {
                            EventTracker2.trackEvent("MainGiftBoxClick", null, null);
                        }
                    });
                    // Show events are sent only for native ads with a title. adType 1, 2, 4 or 5
                    // selects one of four event-name prefixes, each ending in the slot name from
                    // the 63001 AdNode; any other type sends nothing.
                    if (iAd.getNativeAd() != null && iAd.getNativeAd().getTitle() != null) {
                        int adType = iAd.getNativeAd().getAdType();
                        AdNode adNode = AdManager.getInstance().getAdNode(MyApp.getAppContext(), "63001");
                        switch (adType) {
                            case 1:
                                DotAdEventsManager.getInstance(MyApp.getAppContext()).sendEvent("FB_NATIVE_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + iAd.getNativeAd().getTitle() + " SessionId:" + iAd.getNativeAd().getSessionID());
                                break;
                            case 2:
                                DotAdEventsManager.getInstance(MyApp.getAppContext()).sendEvent("ADMOB_BANNER_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + iAd.getNativeAd().getTitle() + " SessionId:" + iAd.getNativeAd().getSessionID());
                                break;
                            case 4:
                                DotAdEventsManager.getInstance(MyApp.getAppContext()).sendEvent("ADMOB_NATIVE_APP_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + iAd.getNativeAd().getTitle() + " SessionId:" + iAd.getNativeAd().getSessionID());
                                break;
                            case 5:
                                DotAdEventsManager.getInstance(MyApp.getAppContext()).sendEvent("ADMOB_NATIVE_CONTENT_SHOW_" + adNode.slot_name, "  Ad id:" + adNode.slot_id + "Ad title:" + iAd.getNativeAd().getTitle() + " SessionId:" + iAd.getNativeAd().getSessionID());
                                break;
                        }
                    }
                    // The load finishes asynchronously, so the dialog is shown only while the
                    // activity is not finishing.
                    if (!isFinishing()){
                        EventTracker2.trackEvent("MainGiftBoxShow", null, null);
                        dialog.show();
                    }

                }
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {

            }

            @Override
            public void onLoadFailed(AdError adError) {
                // A failed load is only logged; no dialog appears.
                logMessage("giftAd：onLoadFailed");
            }
        });
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().release();
        super.onDestroy();
        // Dropping the handler's callbacks stops a queued cache refresh from running after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // shutdown refuses new tasks, but under ScheduledThreadPoolExecutor's default policy an
        // already delayed card-reshow task still runs.
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer and consumes the key; otherwise normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Horizontal swipes open or close the side drawer and hide the cards while swiping.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Each gesture starts by clearing both swipe flags, re-arming the drawer open, and
            // recording the point that every later move is measured from.
            case MotionEvent.ACTION_DOWN:
                swipeLeftStarted = false;
                swipeRightStarted = false;
                canOpenOnSwipe = true;
                drawerOpenedByGesture = true;
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Cards hidden during a swipe come back 50 ms after the finger lifts.
                if (swipeLeftStarted || swipeRightStarted) {
                    scheduleCardUpdate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // A left swipe needs over 60 px of leftward travel and must be more horizontal
                // than vertical. For example, down at (400,500) and move at (320,520) gives 80 >
                // 60 and 80 > 20, so the cards hide and the first such move opens the drawer.
                if (touchDownX - currentX > swipeThreshold && Math.abs(currentX - touchDownX) > Math.abs(currentY - touchDownY)) {
                    setCardsShown(false);
                    swipeLeftStarted = true;
                    if (canOpenOnSwipe) {
                        canOpenOnSwipe = false;
                        drawerOpenedByGesture = true;
                        drawerLayout.openDrawer(GravityCompat.END);
                    }
                    // Leaving here skips the right-swipe check for this move.
                    break;
                }

                // A right swipe hides the cards and closes an open drawer. It also re-arms
                // canOpenOnSwipe, so swinging back left in the same gesture can reopen the drawer.
                if (currentX - touchDownX > swipeThreshold && Math.abs(currentX - touchDownX) > Math.abs(currentY - touchDownY)) {
                    swipeRightStarted = true;
                    setCardsShown(false);
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END) && drawerOpenedByGesture) {
                        drawerLayout.closeDrawers();
                        drawerOpenedByGesture = false;
                        canOpenOnSwipe = true;
                    }
                }
                break;
            default:
                break;
        }
        // The event always continues to super, so DrawerLayout and the child views still receive
        // the whole gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each card is null-checked, so a fragment missing from the layout is skipped.
     */
    private void setCardsShown(boolean visible) {
        if (batteryCard != null) {
            batteryCard.setVisible(visible);
        }
        if (junkCard != null) {
            junkCard.setVisible(visible);
        }
        if (ramCard != null) {
            ramCard.setVisible(visible);
        }
    }

    private void scheduleCardUpdate() {
        if (scheduler != null) {
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    setCardsShown(true);
                }
            }, 50, TimeUnit.MILLISECONDS);
        }
    }

    private void createScheduler() {
        // Creates a pool of four threads that runs the delayed card-visibility tasks.
        scheduler = Executors.newScheduledThreadPool(4);
    }


}
