/*
 * Battery card on the main screen. It shows the charge percentage with a matching quarter-level
 * icon, an estimated time text and, when no power save finished in the last five minutes, a tip
 * with the running-app count. Each time the card becomes visible, updateViews and showTipIfNeeded
 * refresh from MyApp's shared BatteryInfo, and a 0-to-percent count-up is posted unless one
 * completed within five minutes, as tracked in preferences. Touches launch
 * PowerOptimizationActivity through startPowerOptimization, and onStop drops any animation start
 * still pending on the main-thread handler.
 */
package pro.fast.booster.fragment.blue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.percent.PercentFrameLayout;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.PowerOptimizationActivity;

import unnamed.AdPreloader;
import unnamed.CardFragment;
import unnamed.EventTracker2;
import unnamed.LaunchHelper;
import unnamed.LocaleUtil;
import unnamed.PhoneStatusUtils;
import unnamed.PrefsUtil;
import unnamed.ScreenUtil;

public class BlueCardBatteryFragment extends CardFragment {
    protected TextView percentText;

    private ImageView batteryImage;
    private TextView tipText;
    private TextView contentText;

    private ValueAnimator animator;
    private View rootView;
    /**
     * Icons for the four charge bands, in order (0,25], (25,50], (50,75] and all other values;
     * updateViews and the animator both index the array this way.
     */
    private int[] batteryIcons = {R.mipmap.ic_battery_state_25,
            R.mipmap.ic_battery_state_50,
            R.mipmap.ic_battery_state_75,
            R.mipmap.ic_battery_state_100};
    /**
     * Main-looper handler used only to delay the animation start; onStop clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Markers stored under the battery_animation_state preference, so onAnimationEnd can tell a
     * run that finished from one that was cancelled.
     */
    private final String cancelState = "state_cancel";
    private final String startState = "state_start";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_main_blue_battery, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        percentText = (TextView) view.findViewById(R.id.txt_percent);
        batteryImage = (ImageView) view.findViewById(R.id.imv_battery);

        tipText = (TextView) view.findViewById(R.id.txt_main_blue_battery_tip);
        contentText = (TextView) view.findViewById(R.id.txt_main_blue_content);
        // Selecting the TextView lets a marquee-ellipsized text scroll.
        contentText.setSelected(true);

        final PercentFrameLayout containerLayout = (PercentFrameLayout) view.findViewById(R.id.pfl_bt_container);
        // Shrinks the card on press and restores it on release or cancel. A release counts as a
        // click only while the inherited visible flag is set. Returning true consumes every event,
        // so the view keeps receiving the gesture up to ACTION_UP.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        animateScaleDown(containerLayout);
                        break;
                    case MotionEvent.ACTION_UP:
                        animateScaleUp(containerLayout);
                        if (visible) {
                            onPowerSaveClick();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        animateScaleUp(containerLayout);
                        break;
                }
                return true;
            }
        });

        PercentFrameLayout percentFrameLayout = (PercentFrameLayout) view.findViewById(R.id.pfl_placeholder);
        // The placeholder area triggers the same action on release, but without the press
        // animation.
        percentFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (visible) {
                            onPowerSaveClick();
                        }
                        break;
                }
                return true;
            }
        });

        // The quarter-pie background has mirrored versions, chosen by layout direction.
        boolean rtl = isLayoutRtl();
        final PercentFrameLayout quarterPie = (PercentFrameLayout) view.findViewById(R.id.pfl_quarter_pie);
        if (rtl) {
            quarterPie.setBackgroundResource(R.mipmap.blue_card_quarter_pie_rtl);
        } else {
            quarterPie.setBackgroundResource(R.mipmap.blue_card_quarter_pie_ltr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the animator only once per fragment instance; once it exists, later calls do nothing,
     * so the count-up plays at most once for the fragment's lifetime. It counts linearly from 0 to
     * the current percent over 2000 ms, updating the icon and the number on every frame.
     */
    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, MyApp.getBatteryInfo().getPercent());
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (batteryImage != null){
                        if (value > 0 && value <= 25){
                            batteryImage.setImageResource(batteryIcons[0]);
                        }else if (value > 25 && value <= 50){
                            batteryImage.setImageResource(batteryIcons[1]);
                        }else if (value > 50 && value <= 75){
                            batteryImage.setImageResource(batteryIcons[2]);
                        }else {
                            batteryImage.setImageResource(batteryIcons[3]);
                        }
                    }
                    if (percentText != null){
                        percentText.setText(String.valueOf(value));
                    }

                }
            });

            // onAnimationStart stores the start marker and onAnimationCancel overwrites it with
            // the cancel marker. A cancelled Animator also receives onAnimationEnd, so the end
            // handler checks the marker and saves last_animation_time_battery only for a run that
            // finished normally.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    PrefsUtil.putString(MyApp.getAppContext(), "battery_animation_state", cancelState);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (tipText != null) {
                        tipText.setSelected(true);
                    }
                    if (PrefsUtil.getString(MyApp.getAppContext(), "battery_animation_state", "").equals(startState)) {
                        PrefsUtil.putLong(MyApp.getAppContext(), "last_animation_time_battery", System.currentTimeMillis());
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    PrefsUtil.putString(MyApp.getAppContext(), "battery_animation_state", startState);
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                }

                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                }
            });
            animator.setDuration(2000);
            animator.setRepeatCount(0);
            animator.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onVisibilityChanged(boolean visible, boolean first) {
        super.onVisibilityChanged(visible, first);

        // On becoming visible, the texts are refreshed. The animation is then started 100 ms later
        // if the last completed run is at least 300000 ms (5 minutes) old. The -1 default for a
        // never-recorded time makes the interval huge, so the first visit animates.
        if (visible) {
            updateViews();
            showTipIfNeeded();

            long lastTimes = PrefsUtil.getLong(MyApp.getAppContext(), "last_animation_time_battery", -1);
            long currentTimeMillis = System.currentTimeMillis();
            long interval = currentTimeMillis - lastTimes;
            if (interval >= 1000 * 60 * 5) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                    }
                }, 100);
            }
        }
    }

    /**
     * Hides the tip, then shows it with the running-app count only when last_time_ps_complete is
     * more than 300000 ms old. The default of 0 means no recorded completion, which counts as old.
     */
    private void showTipIfNeeded() {
        tipText.setVisibility(View.INVISIBLE);
        long lastTime = PrefsUtil.getLong(MyApp.getAppContext(), "last_time_ps_complete", 0);
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastTime;
        if (interval > 300000L) {
            String tip = String.format(MyApp.getAppContext().getString(R.string.main_battery_blue_card_fragment_app_count_tip), String.valueOf(PhoneStatusUtils.getRunningAppNum(getContext())));
            tipText.setText(tip);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * startPowerOptimization sets MyApp's activity count before returning, so the event chosen
     * afterwards reflects it: 3 means a power save completed within the last 5 minutes.
     */
    private void onPowerSaveClick() {
        EventTracker2.trackEvent("MainPowerSaveClick", null, null);
        startPowerOptimization(getActivity(), getActivity());

        if (MyApp.getActivityCount() == 3) {
            EventTracker2.trackEvent("RedSettingHealthyOneTapSaveClick", null, null);
        } else {
            EventTracker2.trackEvent("RedSettingProblemOneTapSaveClick", null, null);
        }
    }

    /**
     * Static so other screens can start the same flow. The 5-minute check on last_time_ps_complete
     * stores 1 (older or never) or 3 (recent) as MyApp's activity count. That count then picks the
     * last argument to LaunchHelper.launchIntent: 0 for 3, otherwise 1. The shared BatteryInfo
     * travels as a Parcelable extra.
     */
    public static void startPowerOptimization(Context context, Activity activity) {
        AdPreloader.preloadDefaults();
        long lastTime = PrefsUtil.getLong(context, "last_time_ps_complete", 0);
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastTime;

        if (interval > 300000L) {
            MyApp.setActivityCount(1);
        } else {
            MyApp.setActivityCount(3);
        }

        Intent intent = new Intent(context, PowerOptimizationActivity.class);
        intent.putExtra("batteryInfo", MyApp.getBatteryInfo());
        intent.putExtra("fromMain", true);
        LaunchHelper.launchIntent(activity, intent, MyApp.getActivityCount() == 3 ? 0 : 1);
    }

    /**
     * Uses the same four icon bands as the animator. The remaining-time text comes from
     * getRemainingTimeParts and is formatted into the usable-time string resource. Each unit label
     * gets a 14sp AbsoluteSizeSpan at its first occurrence in the final text.
     */
    private void updateViews() {
        if (batteryImage != null) {
            int percent = MyApp.getBatteryInfo().getPercent();
            if (percent > 0 && percent <= 25) {
                batteryImage.setImageResource(batteryIcons[0]);
            } else if (percent > 25 && percent <= 50) {
                batteryImage.setImageResource(batteryIcons[1]);
            } else if (percent > 50 && percent <= 75) {
                batteryImage.setImageResource(batteryIcons[2]);
            } else {
                batteryImage.setImageResource(batteryIcons[3]);
            }
            percentText.setText(String.valueOf(percent));
        }

        List<Integer> remainingTimeParts = MyApp.getBatteryInfo().getRemainingTimeParts();
        // With zero hours, only minutes are shown. For example, [0, 7] in a left-to-right locale
        // becomes "7min", with the span over "min".
        if (remainingTimeParts.get(0) == 0) {
            SpannableString spannable;
            if (LocaleUtil.isRtl(getContext())) {
                if (LocaleUtil.isArabic(this.getContext())) {
                    // The Arabic variant appends the ar_m resource string and sizes that string's
                    // first occurrence.
                    String fullTip = this.getString(R.string.main_battery_blue_card_fragment_usable_time, remainingTimeParts.get(1) + this.getString(R.string.ar_m));
                    String minute = this.getString(R.string.ar_m);
                    int minuteStarIndex = fullTip.indexOf(minute);
                    int minuteEndIndex = minuteStarIndex + minute.length();
                    spannable = new SpannableString(fullTip);
                    spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), minuteStarIndex, minuteEndIndex, 0);
                } else {
                    // Non-Arabic right-to-left locales put the unit ahead of the number, as in
                    // "min7".
                    String fullTip = this.getString(R.string.main_battery_blue_card_fragment_usable_time, "min" + remainingTimeParts.get(1));
                    String minute = "min";
                    int minuteStarIndex = fullTip.indexOf(minute);
                    int minuteEndIndex = minuteStarIndex + minute.length();
                    spannable = new SpannableString(fullTip);
                    spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), minuteStarIndex, minuteEndIndex, 0);
                }
            } else {
                String fullTip = this.getString(R.string.main_battery_blue_card_fragment_usable_time, remainingTimeParts.get(1) + "min");
                spannable = new SpannableString(fullTip);
                int minuteStarIndex = fullTip.indexOf("min");
                int minuteEndIndex = minuteStarIndex + "min".length();
                spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), minuteStarIndex, minuteEndIndex, 0);
            }
            if (contentText != null) {
                contentText.setText(spannable);
            }
        } else {
            SpannableString spannable;
            if (LocaleUtil.isRtl(getContext())) {
                if (LocaleUtil.isArabic(this.getContext())) {
                    // Appends literal unit letters to the numbers, while the spans go where the
                    // ar_m and ar_h resource strings first occur in the text.
                    String fullTip = this.getString(R.string.main_battery_blue_card_fragment_usable_time, remainingTimeParts.get(0) + "س" + remainingTimeParts.get(1) + "د");
                    spannable = new SpannableString(fullTip);
                    String minute = this.getString(R.string.ar_m);
                    int minuteStarIndex = fullTip.indexOf(minute);
                    int minuteEndIndex = minuteStarIndex + minute.length();
                    spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), minuteStarIndex, minuteEndIndex, 0);
                    String hour = this.getString(R.string.ar_h);
                    int hourStartIndex = fullTip.indexOf(hour);
                    int hourEndIndex = hourStartIndex + hour.length();
                    spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), hourStartIndex, hourEndIndex, 0);
                } else {
                    // Reverses the left-to-right order, with the minutes part first, so [2, 15]
                    // gives "min15h2".
                    String fullTip = this.getString(R.string.main_battery_blue_card_fragment_usable_time, "min" + remainingTimeParts.get(1) + "h" + remainingTimeParts.get(0));
                    spannable = new SpannableString(fullTip);
                    String minute = "min";
                    int minuteStarIndex = fullTip.indexOf(minute);
                    int minuteEndIndex = minuteStarIndex + minute.length();
                    spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), minuteStarIndex, minuteEndIndex, 0);
                    String hour = "h";
                    int hourStartIndex = fullTip.indexOf(hour);
                    int hourEndIndex = hourStartIndex + hour.length();
                    spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), hourStartIndex, hourEndIndex, 0);
                }
            } else {
                // Left-to-right with hours: [2, 15] gives "2h15min", with spans over "h" and
                // "min".
                String fullTip = this.getString(R.string.main_battery_blue_card_fragment_usable_time, remainingTimeParts.get(0) + "h" + remainingTimeParts.get(1) + "min");
                spannable = new SpannableString(fullTip);
                String hour = "h";
                int hourStartIndex = fullTip.indexOf(hour);
                int hourEndIndex = hourStartIndex + hour.length();
                String minute = "min";
                int minuteStarIndex = fullTip.indexOf(minute);
                int minuteEndIndex = minuteStarIndex + minute.length();
                spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), hourStartIndex, hourEndIndex, 0);
                spannable.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(this.getContext(), 14)), minuteStarIndex, minuteEndIndex, 0);
            }
            if (contentText != null) {
                contentText.setText(spannable);
            }
        }

    }

    /**
     * Removing all callbacks cancels a delayed startAnimation that has not run yet, so it cannot
     * fire after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

}
