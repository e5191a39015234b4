/*
 * Shows the result screen after notification cleaning. It holds a title card with the listSize
 * count, two ad cards, a junk-clean promotion, a CPU card and a battery-guard card, all declared
 * in the layout and found in bindViews. The show event is reported at creation and on every new
 * intent, and card-visibility events on every scroll and on pause. A popup is queued one second
 * after each resume. finish is overridden to start the main activity first, so every way out lands
 * there.
 */
package pro.fast.booster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import mobi.fast.booster.R;

import pro.fast.booster.fragment.card.CardAdItemFragment;
import pro.fast.booster.fragment.card.CardCPUItemFragment;
import pro.fast.booster.fragment.card.CardCleanBatteryGuardFragment;
import pro.fast.booster.fragment.card.CardCleanFragment;
import pro.fast.booster.fragment.card.CardCleanJunkNotiFragment;
import pro.fast.booster.fragment.card.CardNotiAggregateTitleFragment;
import pro.fast.booster.receiver.CustomDeviceAdminReceiver;

import unnamed.AndroidUtil2;
import unnamed.BaseCardFragment;
import unnamed.CardLimit;
import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.LaunchHelper;
import unnamed.ResultDialogHelper;

public class NotiAggregateResultActivity extends BaseActivity {
    private CardNotiAggregateTitleFragment titleFragment;
    private CardAdItemFragment middleAdFragment1, middleAdFragment2;
    private CardCleanJunkNotiFragment junkFragment;
    private CardCleanBatteryGuardFragment batteryGuardFragment;
    private CardCPUItemFragment cpuFragment;
    private NestedScrollView scrollView;
    private CardCleanFragment cleanPromoteFragment;
    private Handler handler = new Handler();
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_aggregate_result);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle(getTitleRes());
        // bindViews must come first, because bindListSize, both ad loads and setupListeners read
        // the fragment fields it assigns.
        bindViews();
        bindListSize();
        loadMiddleAd1();
        loadMiddleAd2();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reportResultShow();
        setupListeners();
    }


    private void setupListeners() {
        // Confirming the promote card logs the click and launches junk cleaning with source code
        // 7.
        cleanPromoteFragment.setCardActionListener(new BaseCardFragment.CardActionListener() {
            @Override
            public void onConfirm() {
                EventTracker2.trackEvent("ResultGuideLocationClick", null, null);
                LaunchHelper.launchJunkClean(NotiAggregateResultActivity.this, 7);
            }

            @Override
            public void onDismiss() {

            }
        });

        // Every scroll change re-checks which cards are on screen and reports them.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                reportCardsShown();
            }


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume queues the popup one second later on the main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBDefenderPopup();
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportCardsShown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent before the show is reported again.
        setIntent(intent);
        reportResultShow();
    }

    private void reportResultShow() {
        // The pending launch source is mapped to a label, and a null or empty label is reported as
        // OTHER.
        int fromSource = LaunchHelper.getPendingSourceF();
        String statSource = getStatLabel(fromSource);
        EventTracker2.trackEvent("NotiCleanResultShowCount", TextUtils.isEmpty(statSource) ? "OTHER" : statSource, null);
    }

    private void showBDefenderPopup() {
        ResultDialogHelper dialogHelper = new ResultDialogHelper(this);
        dialogHelper.setListener(new ResultDialogHelper.DialogListener() {
            @Override
            public void onPopupClick(int pagePos) {
                if (pagePos == 1) {
                    EventTracker2.trackEvent("NCResultBDefenderPopUpClickFalse", null, null);
                }
            }

            @Override
            public void onPopupShow(int pagePos) {
                if (pagePos == 1) {
                    EventTracker2.trackEvent("NCResultBDefenderPopUpShow", null, null);
                }
            }
        });
        dialogHelper.showDialog();
    }

    private void loadMiddleAd1() {
        // Logs and skips the load when the layout lacks this ad fragment.
        if (middleAdFragment1 == null) {
            DebugLog2.logInfo("AD_SDK_YB", "loadMiddleCheckAd==null");
            return;
        }
        middleAdFragment1.setAdBackground(R.color.supo_theme_foreground_bg);
        // Loads slot 63007 at 320x300 tagged NOT_RESULT_1, then returns the scroll view to the top
        // once the ad has loaded.
        middleAdFragment1.loadAdWithOptions("63007",
                320, 300, 0, "NOT_RESULT_1", true, new CardAdItemFragment.AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        if (scrollView != null) {
                            scrollView.setScrollX(0);
                            scrollView.setScrollY(0);
                        }
                    }
                });
    }

    private void loadMiddleAd2() {
        if (middleAdFragment2 == null) {
            DebugLog2.logInfo("AD_SDK_YB", "loadMiddleAd==null");
            return;
        }
        middleAdFragment2.setAdBackground(R.color.supo_theme_foreground_bg);
        // Same as the first ad, but for slot 63008 tagged NOT_RESULT_2, with no callback, so the
        // scroll position is left as it is.
        middleAdFragment2.loadAdWithOptions("63008",
                320, 300, 0, "NOT_RESULT_2", true, null);
    }

    private void bindListSize() {
        // A missing extra gives -1, which is passed to the title card unchanged.
        int listSize = getIntent().getIntExtra("listSize", -1);
        logMessage("listSize===" + listSize);
        titleFragment.setResultCount(listSize);
    }

    private void bindViews() {
        FragmentManager fm = getSupportFragmentManager();
        cpuFragment = (CardCPUItemFragment) fm.findFragmentById(R.id.card_fragment_cpu);
        titleFragment = (CardNotiAggregateTitleFragment) fm.findFragmentById(R.id.card_fragment_noti_result_noti_aggregate);
        middleAdFragment1 = (CardAdItemFragment) fm.findFragmentById(R.id.card_fragment_noti_result_ad_middle_1);
        cleanPromoteFragment = (CardCleanFragment) fm.findFragmentById(R.id.card_fragment_noti_result_clean_promote);
        cleanPromoteFragment.setCleanListener(new CardCleanFragment.CleanListener() {
            @Override
            public void onClean() {
                EventTracker2.trackEvent("NotiCleanResultJunkCleanerCardClick", null, null);
            }
        });
        middleAdFragment2 = (CardAdItemFragment) fm.findFragmentById(R.id.card_fragment_noti_result_ad_middle_2);
        scrollView = findViewById(R.id.nested_scroll_view);
        junkFragment = (CardCleanJunkNotiFragment) fm.findFragmentById(R.id.card_fragment_noti_result_clean_junk);
        batteryGuardFragment = (CardCleanBatteryGuardFragment) fm.findFragmentById(R.id.card_fragment_noti_result_clean_battery_guard);
        // The junk card is hidden on every creation.
        junkFragment.setCardVisibility(View.GONE);
        CardLimit.CardLimitCounter counter = null;
        counter.incrementAllTimes();
        if (counter.canShowCard()) {
            // The battery-guard card appears only when the CPU guard is available. Showing it
            // counts a display for today, tags the admin receiver source as NCRC and logs show and
            // click events.
            if (!AndroidUtil2.canShowCpuGuard()) {
                batteryGuardFragment.setCardVisibility(View.GONE);
            } else {
                counter.incrementTodayTimes();
                batteryGuardFragment.setCardVisibility(View.VISIBLE);
                CustomDeviceAdminReceiver.source = "NCRC";
                EventTracker2.trackEvent("NCResultBDefenderCardShow", null, null);
                batteryGuardFragment.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker2.trackEvent("NCResultBDefenderCardClick", null, null);
                    }
                });
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Protected, so a subclass can supply a different toolbar title.
     */
    protected int getTitleRes() {
        return R.string.navigation_res_notification_cleaner;
    }

    private void reportCardsShown() {
        // Each fragment checks its own visibility within the scroll view and sends the named show
        // event.
        junkFragment.reportShowIfVisible(scrollView, "NotiCleanResultJunkCleanerCardShow", null);
        cpuFragment.reportShowIfVisible(scrollView, "NotiCleanResultBraviNixCardShow", null);
    }

    @Override
    public void finish() {
        // Starting the main activity before the real finish makes every exit from this screen
        // return to it.
        startMainActivity();
        super.finish();
    }

}
