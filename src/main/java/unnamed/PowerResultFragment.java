package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.fragment.card.CardAdItemFragment;
import pro.fast.booster.fragment.card.CardBlackCleanFragment;
import pro.fast.booster.fragment.card.CardBlackStandbyFragment;
import pro.fast.booster.fragment.card.CardCleanBatteryGuardFragment;
import pro.fast.booster.fragment.card.CardCleanFragment;
import pro.fast.booster.fragment.card.CardCleanJunkNotiFragment;
import pro.fast.booster.fragment.card.CardExtendedUsageFragment;
import pro.fast.booster.fragment.card.CardFunctionsSelectorFragment;
import pro.fast.booster.fragment.card.CardPhoneboostItemFragment;
import pro.fast.booster.fragment.card.CardWeatherFragment;
import pro.fast.booster.receiver.CustomDeviceAdminReceiver;
import pro.fast.booster.receiver.NotiAggregateReceiver;

/**
 * Result page assembled from child card fragments declared in fragment_power_result. CardAnimManager
 * plays them in list order, and a popup dialog is posted one second after the view is created.
 */
public class PowerResultFragment extends BaseFragment {
    private int resultType;
    private int resultValue;
    private boolean showAnimation;

    /**
     * The three values are kept only in fields. onViewCreated hands resultType, extendTime and
     * aniam unchanged to the extended-usage card.
     */
    public static PowerResultFragment newInstance(final int resultType, final int extendTime, boolean aniam) {
        final PowerResultFragment fragment = new PowerResultFragment();
        fragment.resultType = resultType;
        fragment.resultValue = extendTime;
        fragment.showAnimation = aniam;
        fragment.setPageName("PowerResultFragment");
        return fragment;
    }


    private CardExtendedUsageFragment extendedUsageCard;
    private CardCleanFragment cleanCard;
    private CardAdItemFragment middleAdCard1;
    private CardAdItemFragment middleAdCard2;
    private CardCleanJunkNotiFragment junkNotiCard;
    private CardCleanBatteryGuardFragment batteryGuardCard;
    private CardFunctionsSelectorFragment functionsCard;
    private CardBlackCleanFragment blackCleanCard;
    private CardBlackStandbyFragment blackStandbyCard;
    private CardWeatherFragment weatherCard;
    private CardPhoneboostItemFragment phoneBoostCard;

    private NestedScrollView scrollView;

    private Handler handler;
    private List<BaseCardFragment> cards = new ArrayList<>();
    private CardAnimManager cardManager;

    @Override
    public void onCreate(Bundle          savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Handler built with no Looper binds to the calling thread's looper, so the delayed
        // popup in scheduleDialogPopup runs on the UI thread.
        handler = new Handler();

        cardManager = new CardAnimManager();

        DebugLog2.logInfo("myfragment",
                        "PowerResultFragment onCreate");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reporting again on pause covers cards that were on screen without any scroll, which the
        // scroll listener never reported.
        reportCardShows();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DebugLog2.logInfo("myfragment",
                        "PowerResultFragment onDestroy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_power_result, container, false);

        // findCards must run before the two ad loads, because loadMiddleAd1 and loadMiddleAd2 read
        // the ad card fields it sets.
        findCards(view);
        initPlaceholder();

        loadMiddleAd1();
        loadMiddleAd2();

        DebugLog2.logInfo("myfragment",
                        "PowerResultFragment onCreateView");

        return view;
    }

    private void initPlaceholder() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so every card field filled by findCards and initCard is set by
        // now.
        bindExtendedUsageCard();
        buildCardList();

        scheduleDialogPopup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels what buildCardList started through playCards, once the views those cards belong
        // to are gone.
        releaseCardManager();
        handler.removeCallbacksAndMessages(null);

        DebugLog2.logInfo("myfragment",
                        "PowerResultFragment onDestroyView");
    }

    private void releaseCardManager() {
        cardManager.cancel();
    }

    private void bindExtendedUsageCard() {
        extendedUsageCard.showExtendedTime(resultType, resultValue, showAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * List order is play order. The extended-usage, functions, both middle ad and clean cards are
     * always added. Every other card joins only when getCardState() returns 0.
     */
    private void buildCardList() {
        cards.clear();
        cards.add(extendedUsageCard);

        if (blackCleanCard.getCardState() == 0) {
            cards.add(blackCleanCard);
        }
        if (blackStandbyCard.getCardState() == 0) {
            cards.add(blackStandbyCard);
        }
        if (phoneBoostCard.getCardState() == 0) {
            cards.add(phoneBoostCard);
        }

        cards.add(functionsCard);
        if (junkNotiCard.getCardState() == 0) {
            cards.add(junkNotiCard);
        }
        if (batteryGuardCard.getCardState() == 0) {
            cards.add(batteryGuardCard);
        }
        cards.add(middleAdCard1);
        cards.add(cleanCard);
        cards.add(middleAdCard2);
        if (weatherCard.getCardState() == 0) {
            cards.add(weatherCard);
        }

        cardManager.playCards(cards, new CardAnimManager.CardAnimListener() {
            @Override
            public void onAnimationsEnd() {

            }
        });
    }


    /**
     * Type 1 is the battery guard popup and type 0 the notification cleanup popup.
     * ResultDialogHelper calls onPopupClick only from a dialog's onDisable, which is why the click
     * events end in "False".
     */
    private void scheduleDialogPopup() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResultDialogHelper dialogHelper = new ResultDialogHelper(getActivity());
                dialogHelper.setListener(new ResultDialogHelper.DialogListener() {
                    @Override
                    public void onPopupClick(int type) {
                        if (type == 1)

                            EventTracker2.trackEvent("PSResultBDefenderPopUpClickFalse", null, null);

                        if (type == 0)
                            EventTracker2.trackEvent("PSResultNotiCleanPopUpClickFalse", null, null);
                    }

                    @Override
                    public void onPopupShow(int type) {
                        if (type == 1)
                            EventTracker2.trackEvent("PSResultBDefenderPopUpShow", null, null);

                        if (type == 0)
                            EventTracker2.trackEvent("PSResultNotiCleanPopUpShow", null, null);

                    }
                });

                // Style 0 is forwarded to every CheckDialog and RatingDialog the helper creates.
                dialogHelper.setDialogStyle(0);
                dialogHelper.showDialog();
            }
        }, 1000);
    }

    /**
     * Each card must be declared in the layout under its id with the cast type. A different type
     * throws ClassCastException. cleanCard is dereferenced here, so card_fragment_clean must
     * exist.
     */
    private void findCards(View view) {
        FragmentManager fragmentManager = getChildFragmentManager();

        extendedUsageCard = (CardExtendedUsageFragment) fragmentManager.findFragmentById(R.id.card_fragment_extended_usage);

        middleAdCard1 = (CardAdItemFragment) fragmentManager.findFragmentById(R.id.card_fragment_ad_middle_1);

        cleanCard = (CardCleanFragment) fragmentManager.findFragmentById(R.id.card_fragment_clean);
        cleanCard.setCleanListener(new CardCleanFragment.CleanListener() {
            @Override
            public void onClean() {
                EventTracker2.trackEvent("ResultJunkCleanerCardClick", null, null);
            }
        });

        middleAdCard2 = (CardAdItemFragment) fragmentManager.findFragmentById(R.id.card_fragment_ad_middle_2);

        blackCleanCard = (CardBlackCleanFragment) fragmentManager.findFragmentById(R.id.card_fragment_blackclean);
        functionsCard = (CardFunctionsSelectorFragment) fragmentManager.findFragmentById(R.id.card_fragment_function_selector);
        blackStandbyCard = (CardBlackStandbyFragment) fragmentManager.findFragmentById(R.id.card_fragment_blackstandby);
        phoneBoostCard = (CardPhoneboostItemFragment) fragmentManager.findFragmentById(R.id.card_fragment_black_phoneboost);
        weatherCard = (CardWeatherFragment) fragmentManager.findFragmentById(R.id.card_fragment_weather);

        scrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
        // Fires on every scroll step, so both impression checks run repeatedly against the current
        // scroll position.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                reportCardShows();
            }
        });

        // junkNotiCard and batteryGuardCard are looked up inside initCard. It must finish before
        // reportCardShows, the scroll listener or buildCardList touch them.
        initCard();
    }

    /**
     * weatherCard comes from findCards and junkNotiCard from initCard. Both must be non-null here.
     */
    private void reportCardShows() {
        weatherCard.reportShowIfVisible(scrollView, "ResultWeatherRealShowCount", null);
        junkNotiCard.reportShowIfVisible(scrollView, "ResultJunkCleanerCardShow", null);
    }


    private void loadMiddleAd1() {
        if (middleAdCard1 == null) {
            DebugLog2.logInfo("AD_SDK_YB", "loadMiddleCheckAd==null");
        } else {
            middleAdCard1.setAdBackground(R.color.supo_theme_foreground_bg);
            // Only this ad gets a load callback. Once it loads, the page scrolls back to the top
            // left.
            middleAdCard1.loadAdWithOptions("63007", 320, 300, 0, "OPT_RESULT_1",  true, new CardAdItemFragment.AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    if (scrollView != null){
                        scrollView.setScrollX(0);
                        scrollView.setScrollY(0);
                    }
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadMiddleAd2() {
        if (middleAdCard2 == null) {
            DebugLog2.logInfo("AD_SDK_YB", "loadMiddleAd==null");
        } else {
            middleAdCard2.setAdBackground(R.color.supo_theme_foreground_bg);

            // No callback here, so loading the second ad never changes the scroll position.
            middleAdCard2.loadAdWithOptions("63008", 320, 300, 0, "OPT_RESULT_2", true, null);
        }
    }




    /**
     * Preference key, e.g. "key_last_show_card_typePowerResultFragment". Its value is the simple
     * class name of the card shown last time.
     */
    String lastShowCardKey = "key_last_show_card_type" + PowerResultFragment.class.getSimpleName();
    List<String> cardClassNames;

    private void initCard() {
        logMessage("initCard");
        FragmentManager cardManager = getChildFragmentManager();
        junkNotiCard = (CardCleanJunkNotiFragment) cardManager.findFragmentById(R.id.card_fragment_clean_junk);
        batteryGuardCard = (CardCleanBatteryGuardFragment) cardManager.findFragmentById(R.id.card_fragment_clean_battery_guard);

        ((CardLimit.CardLimitCounter) null).incrementAllTimes();
        if (((CardLimit.CardLimitCounter) null).canShowCard()) {
            // Order sets priority in showNextCard: the junk notification card first, then the
            // battery guard card.
            if (cardClassNames == null) {
                cardClassNames = new ArrayList<>();
                cardClassNames.add(CardCleanJunkNotiFragment.class.getSimpleName());
                cardClassNames.add(CardCleanBatteryGuardFragment.class.getSimpleName());
            }
            junkNotiCard.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker2.trackEvent("PSResultNotiCleanCardClick", null, null);
                    NotiAggregateReceiver.source = "PSRC";
                }
            });


            batteryGuardCard.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker2.trackEvent("PSResultBDefenderCardClick", null, null);
                    CustomDeviceAdminReceiver.source = "PSRC";
                }
            });

            //选择要展示的卡片--防盗的在前，通知栏清理在后；    如果都不行，隐藏两个布局
            String lastShow = PrefsUtil.getString(getContext(), lastShowCardKey, CardCleanJunkNotiFragment.class.getSimpleName());
            // The default is the junk notification card's name, so with nothing stored the battery
            // guard card is tried first. After that the two cards alternate.
            logMessage("initCard__lastShow==" + lastShow);
            if (lastShow.equals(CardCleanJunkNotiFragment.class.getSimpleName())) {
                if (!AndroidUtil2.canShowCpuGuard()) {
                    List<String> excludeCardClassNames = new ArrayList<>();
                    excludeCardClassNames.add(CardCleanBatteryGuardFragment.class.getSimpleName());
                    // Battery guard can't show, so fall back with it excluded. That leaves only
                    // the junk notification card as a candidate.
                    showNextCard(excludeCardClassNames);
                } else {
                    ((CardLimit.CardLimitCounter) null).incrementTodayTimes();
                    EventTracker2.trackEvent("PSResultBDefenderCardShow", null, null);
                    batteryGuardCard.setCardVisibility(View.VISIBLE);
                    logMessage("initCard__BatteryGuardFragment_visible");
                    junkNotiCard.setCardVisibility(View.GONE);
                    logMessage("initCard__JunkNotiFragment_gone");
                    // Stored so the next run tries the other card first.
                    PrefsUtil.putString(getContext(), lastShowCardKey, CardCleanBatteryGuardFragment.class.getSimpleName());
                }
            } else {
                if (!AndroidUtil2.canShowPowerGuard()) {
                    List<String> excludeCardClassNames = new ArrayList<>();
                    excludeCardClassNames.add(CardCleanJunkNotiFragment.class.getSimpleName());
                    // Junk notification card can't show, so fall back with it excluded. That
                    // leaves only the battery guard card.
                    showNextCard(excludeCardClassNames);
                } else {
                    ((CardLimit.CardLimitCounter) null).incrementTodayTimes();
                    EventTracker2.trackEvent("PSResultNotiCleanCardShow", null, null);
                    batteryGuardCard.setCardVisibility(View.GONE);
                    logMessage("initCard__BatteryGuardFragment_gone");
                    junkNotiCard.setCardVisibility(View.VISIBLE);
                    logMessage("initCard__JunkNotiFragment_visible");
                    PrefsUtil.putString(getContext(), lastShowCardKey, CardCleanJunkNotiFragment.class.getSimpleName());
                }
            }
        }
    }


    /**
     * Shows the first name in cardClassNames that is not excluded. If that card's check fails, it
     * adds the name to the caller's list and recurses. Every recursion adds one of the two names,
     * so there are at most two extra calls. Example: excluded [BatteryGuard] leaves [JunkNoti]. If
     * canShowPowerGuard is false, the list becomes [BatteryGuard, JunkNoti] and both cards are set
     * GONE. A null list does nothing. cardClassNames must already be filled by initCard.
     */
    private void showNextCard(List<String> excludeCardClassNames) {
        if (excludeCardClassNames != null) {
            logMessage("showNextCard===" + Arrays.toString(excludeCardClassNames.toArray()));
            List<String> currentShowList = new ArrayList<>();
            for (String cardClassName : cardClassNames) {
                if (!excludeCardClassNames.contains(cardClassName)) {
                    currentShowList.add(cardClassName);
                }
            }
            logMessage("showNextCard===currentShowList===" + Arrays.toString(currentShowList.toArray()));
            if (currentShowList.size() == 0) {
                batteryGuardCard.setCardVisibility(View.GONE);
                junkNotiCard.setCardVisibility(View.GONE);
                logMessage("showNextCard__allfragment_gone");
            } else {
                String needShow = currentShowList.get(0);
                logMessage("showNextCard=needShow==" + needShow);
                if (needShow.equals(CardCleanJunkNotiFragment.class.getSimpleName())) {
                    if (!AndroidUtil2.canShowPowerGuard()) {
                        excludeCardClassNames.add(CardCleanJunkNotiFragment.class.getSimpleName());
                        logMessage("showNextCard==showNextCard————excludeCardClassNames===" + Arrays.toString(excludeCardClassNames.toArray()));
                        showNextCard(excludeCardClassNames);
                    } else {
                        ((CardLimit.CardLimitCounter) null).incrementTodayTimes();
                        EventTracker2.trackEvent("PSResultNotiCleanCardShow", null, null);
                        batteryGuardCard.setCardVisibility(View.GONE);
                        logMessage("showNextCard__BatteryGuardFragment_gone");
                        junkNotiCard.setCardVisibility(View.VISIBLE);
                        logMessage("showNextCard__JunkNotiFragment_visible");
                        PrefsUtil.putString(getContext(), lastShowCardKey, CardCleanJunkNotiFragment.class.getSimpleName());
                    }
                } else {
                    if (!AndroidUtil2.canShowCpuGuard()) {
                        excludeCardClassNames.add(CardCleanBatteryGuardFragment.class.getSimpleName());
                        logMessage("showNextCard————excludeCardClassNames===" + Arrays.toString(excludeCardClassNames.toArray()));
                        showNextCard(excludeCardClassNames);
                    } else {
                        ((CardLimit.CardLimitCounter) null).incrementTodayTimes();
                        EventTracker2.trackEvent("PSResultBDefenderCardShow", null, null);
                        batteryGuardCard.setCardVisibility(View.VISIBLE);
                        logMessage("showNextCard__BatteryGuardFragment_visible");
                        junkNotiCard.setCardVisibility(View.GONE);
                        logMessage("showNextCard__JunkNotiFragment_gone");
                        PrefsUtil.putString(getContext(), lastShowCardKey, CardCleanBatteryGuardFragment.class.getSimpleName());
                    }
                }
            }
        }
    }

}
