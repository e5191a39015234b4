/*
 * Shows a memory card whose pointer gauge and percentage sweep up to the current RAM usage
 * fraction, with a line giving the number of running apps. When the card becomes visible,
 * updateTexts reads fresh values. The gauge then jumps straight to its final position if an
 * uncancelled sweep finished within the last five minutes; otherwise a sweep is posted 100 ms
 * later. The animator's listener keeps that finish time and a start/cancel marker in preferences.
 * A release on either touch area while visible opens the phone boost screen.
 */
package pro.fast.booster.fragment.blue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.percent.PercentFrameLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.view.RamPointerView;

import unnamed.CardFragment;
import unnamed.EventTracker2;
import unnamed.LaunchHelper;
import unnamed.PhoneStatusUtils;
import unnamed.PrefsUtil;

public class BlueCardRamFragment extends CardFragment {

    protected TextView percentText;
    private TextView contentText;

    /**
     * Main-thread handler for the delayed animation start; onStop removes anything still queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private RamPointerView pointerView;

    private View rootView;

    /**
     * Memory use as a fraction, shown as a whole percent by multiplying by 100 and truncating, so
     * 0.637 reads 63.
     */
    private float ramPercent;

    /**
     * Markers written to ram_animation_state; only startState lets onAnimationEnd record a finish
     * time.
     */
    private final String cancelState = "state_cancel";
    private final String startState = "state_start";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_main_blue_ram, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        percentText = (TextView) rootView.findViewById(R.id.txt_percent);
        contentText = (TextView) rootView.findViewById(R.id.txt_main_blue_content);
        contentText.setSelected(true);

        final PercentFrameLayout container = (PercentFrameLayout) rootView.findViewById(R.id.pfl_bt_container);
        // Returns true for every event, so the release is delivered here. A press shrinks the
        // area, a release or cancel restores it, and a release opens phone boost only while the
        // card is visible.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        animateScaleDown(container);
                        break;
                    case MotionEvent.ACTION_UP:
                        animateScaleUp(container);
                        if (visible) {
                            openPhoneBoost();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        animateScaleUp(container);
                        break;
                }
                return true;
            }
        });

        final PercentFrameLayout placeHolder = (PercentFrameLayout) rootView.findViewById(R.id.pfl_placeholder);
        // No press feedback here; a release while visible opens the same screen.
        placeHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (visible) {
                            openPhoneBoost();
                        }
                        break;
                }
                return true;
            }
        });

        pointerView = (RamPointerView) rootView.findViewById(R.id.rpv);


        // Right-to-left layouts get the mirrored quarter-pie background.
        final boolean isRtl = isLayoutRtl();
        PercentFrameLayout quarterPie = (PercentFrameLayout) rootView.findViewById(R.id.pfl_quarter_pie);
        if (isRtl) {
            quarterPie.setBackgroundResource(R.mipmap.blue_card_quarter_pie_rtl);
        } else {
            quarterPie.setBackgroundResource(R.mipmap.blue_card_quarter_pie_ltr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private ValueAnimator animator;

    /**
     * Created once per fragment instance. It sweeps 0 to ramPercent over 2000 ms; later calls
     * replay it with the current ramPercent unless it is still running.
     */
    private void startAnimation() {
        if (animator != null && !animator.isRunning()) {
            animator.setFloatValues(0, ramPercent);
            // The color is set once from the target value, not per frame, so the pointer keeps one
            // color for the whole sweep.
            if (pointerView != null) {
                pointerView.setColor(ramPercent);
            }
            animator.start();
        }
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, ramPercent);

            if (pointerView != null) {
                pointerView.setColor(ramPercent);
            }
            animator.setInterpolator(new LinearInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame moves the pointer to the animated fraction and shows it as a
                    // truncated percent, so 0.425 shows 42.
                    float percent =(float) animation.getAnimatedValue();
                    if (pointerView != null) {
                        pointerView.setPercent(percent);
                    }
                    if (percentText != null) {
                        percentText.setText(String.valueOf((int)(percent * 100)));
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Android calls cancel before end, so this marker stops a cancelled sweep from
                    // counting as finished.
                    PrefsUtil.putString(MyApp.getAppContext(), "ram_animation_state", cancelState);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    String animatioState = PrefsUtil.getString(MyApp.getAppContext(), "ram_animation_state", "");
                    if (animatioState.equals(startState)) {
                        PrefsUtil.putLong(MyApp.getAppContext(), "last_animation_time_ram", System.currentTimeMillis());
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Every start, replays included, resets the marker, so the run can later
                    // record its finish time.
                    PrefsUtil.putString(MyApp.getAppContext(), "ram_animation_state", startState);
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
    protected void onVisibilityChanged(final boolean visible, boolean first) {
        super.onVisibilityChanged(visible, first);
        if (visible) {
            // Refreshes ramPercent before either branch reads it, including the startAnimation
            // posted below.
            updateTexts();
            // A missing time defaults to -1, which always falls outside the five-minute window.
            long lastTime = PrefsUtil.getLong(MyApp.getAppContext(), "last_animation_time_ram", -1L);
            // Within five minutes of the last finished animation, show the final state directly
            if (System.currentTimeMillis() - lastTime < 300000L) {
                // Set immediately, not posted, and without the text count-up; percentText already
                // holds the final value from updateTexts.
                pointerView.setColor(ramPercent);
                pointerView.setPercent(ramPercent);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                    }
                }, 100);
            }
        }
    }

    private void loadRamPercent() {
        ramPercent = PhoneStatusUtils.getMemPercent(getContext());
    }

    private void openPhoneBoost() {
        EventTracker2.trackEvent("MainPhoneBoostClick", null, null);
        LaunchHelper.launchPhoneBoost(getActivity(), 11);
    }

    private void updateTexts() {
        loadRamPercent();
        // Formats the running-app count into the string resource. The percent text shows the final
        // value until a sweep overwrites it starting from 0.
        contentText.setText(String.format(MyApp.getAppContext().getString(R.string.main_battery_blue_card_fragment_ram_content),
                String.valueOf(PhoneStatusUtils.getRunningAppNum(getContext()))));
        percentText.setText(String.valueOf((int) (ramPercent * 100)));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a startAnimation that is still waiting out its 100 ms delay.
        handler.removeCallbacksAndMessages(null);
    }

}
