/*
 * Shows a storage card whose wave fill and percentage count up to the share of external storage in
 * use, less any space a junk clean freed in the last five minutes. Each time the card becomes
 * visible, updateTexts recomputes the sizes and showTipIfDue may start a junk-cache scan whose
 * result fills the tip. A runnable posted 100 ms later then either replays the count-up animation
 * or jumps straight to the final wave state. The animator's listener records in preferences
 * whether the last run finished uncancelled and when, and that timestamp decides the choice on
 * later visits. A release on either touch area while visible opens the junk clean screen.
 */
package pro.fast.booster.fragment.blue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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
import pro.fast.booster.view.WaveView;

import unnamed.SizeFormatter;
import unnamed.StorageUtil;
import unnamed.CardFragment;
import unnamed.EventTracker2;
import unnamed.JunkCacheScanner;
import unnamed.LaunchHelper;
import unnamed.PrefsUtil;
import unnamed.WaveAnimator;

public class BlueCardJunkFragment extends CardFragment {

    protected TextView percentText;
    private TextView contentText;

    /**
     * Main-thread handler for every delayed UI step here; onStop clears all its pending callbacks,
     * so none of them runs after the fragment stops.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private WaveView waveView;
    private WaveAnimator waveController;

    private View rootView;
    private View baseView;

    /**
     * Formatted size of used space minus recent junk, the formatted total, and the whole-number
     * percent of total; computeJunkSize writes all three, and updateTexts and the animation read
     * them.
     */
    private String releasableSize;
    private String totalSize;
    private int percent;

    private TextView tipText;

    /**
     * Values stored under the junk_animation_state preference key; onAnimationEnd records a finish
     * time only when the stored value is still startState.
     */
    private final String cancelState = "state_cancel";
    private final String startState = "state_start";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_main_blue_junk, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        percentText = (TextView) rootView.findViewById(R.id.txt_percent);
        tipText = (TextView) rootView.findViewById(R.id.txt_main_blue_tip);
        contentText = (TextView) rootView.findViewById(R.id.txt_main_blue_content);
        waveView = (WaveView) rootView.findViewById(R.id.wavev_blue_card);
        baseView = rootView.findViewById(R.id.base_view);
        contentText.setSelected(true);

        final PercentFrameLayout container = (PercentFrameLayout) rootView.findViewById(R.id.pfl_bt_container);
        // Returns true for every event, so the release reaches this listener. Pressing shrinks the
        // button area, releasing or cancelling restores it, and only a release while the card is
        // visible opens the junk clean screen.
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
                            openJunkClean();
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
        // The placeholder gives no press feedback; a release while visible opens the same screen.
        placeHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (visible) {
                            openJunkClean();
                        }
                        break;
                }
                return true;
            }
        });

        // Picks the mirrored quarter-pie background for right-to-left layouts.
        final boolean isRtl = isLayoutRtl();
        PercentFrameLayout quarterPie = (PercentFrameLayout) rootView.findViewById(R.id.pfl_quarter_pie);
        if (isRtl) {
            quarterPie.setBackgroundResource(R.mipmap.blue_card_quarter_pie_rtl);
        } else {
            quarterPie.setBackgroundResource(R.mipmap.blue_card_quarter_pie_ltr);
        }

        // Wraps the wave view; onStart and onVisibilityChanged start and stop its wave through
        // this controller.
        waveController = new WaveAnimator(waveView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private ValueAnimator animator;

    /**
     * Builds and starts the animator once per fragment instance; later calls replay it with the
     * current percent unless it is still running. It counts 0 to percent linearly over 2000 ms.
     */
    private void startAnimation() {
        if (animator != null && !animator.isRunning()) {
            animator.setIntValues(0, percent);
            animator.start();
        }
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, percent);
            animator.setInterpolator(new LinearInterpolator());

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Maps the counted value to the fill. Below 100 the level is (progress + 0.1)
                    // / 100, so 50 gives 0.501 and 0 gives 0.001, while exactly 100 jumps to 1.2.
                    int progress = (int) animation.getAnimatedValue();
                    if (waveController != null) {
                        if (100 == progress) {
                            waveController.setWaterLevel(1.2f);
                        } else {
                            waveController.setWaterLevel((progress + 0.1F) / 100);
                        }

                        // Color bands: 0 to 80 uses the first pair, 81 to 90 the second, and
                        // anything above 90 the third. onVisibilityChanged repeats the same bands
                        // for its no-animation path.
                        if (progress >= 0 && progress <= 80) {
                            waveController.setWaveColor(Color.parseColor("#abf6e3"), Color.parseColor("#3cecc0"));
                        } else if (progress > 80 && progress <= 90) {
                            waveController.setWaveColor(Color.parseColor("#ffe79d"), Color.parseColor("#ffd541"));
                        } else {
                            waveController.setWaveColor(Color.parseColor("#ffbfbf"), Color.parseColor("#ff7e7e"));
                        }
                    }
                    if (percentText != null) {
                        percentText.setText(String.valueOf(progress));
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Android calls onAnimationCancel before onAnimationEnd, so marking the state
                    // here keeps a cancelled run from being stored as finished.
                    PrefsUtil.putString(MyApp.getAppContext(), "junk_animation_state", cancelState);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    String animatioState = PrefsUtil.getString(MyApp.getAppContext(), "junk_animation_state", "");
                    // Only an uncancelled run refreshes the timestamp that lets
                    // onVisibilityChanged skip the animation for five minutes.
                    if (animatioState.equals(startState)) {
                        PrefsUtil.putLong(MyApp.getAppContext(), "last_animation_time_junk", System.currentTimeMillis());
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Each start, replays included, resets the marker, so the new run can count as
                    // finished.
                    PrefsUtil.putString(MyApp.getAppContext(), "junk_animation_state", startState);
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
    public void onStart() {
        super.onStart();
        // Starts the wave motion when the fragment starts; onVisibilityChanged also starts it when
        // the card shows and stops it when the card is hidden.
        waveController.startWave();
    }

    @Override
    protected void onVisibilityChanged(final boolean visible, boolean first) {
        super.onVisibilityChanged(visible, first);
        if (visible) {
            // updateTexts must run first, because it recomputes percent, which both posted
            // runnables read.
            updateTexts();
            showTipIfDue();
            waveController.startWave();
            // With no stored time the default -1 makes the difference huge, so a first visit
            // always animates.
            long lastTime = PrefsUtil.getLong(MyApp.getAppContext(), "last_animation_time_junk", -1L);
            long now = System.currentTimeMillis();
            // Within five minutes of the last finished animation, show the final state directly
            if (now - lastTime < 5 * 60 * 1000) {
                // Jumps to the final color band and water level for the current percent without
                // counting up; it is delayed 100 ms like the other branch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (waveController != null) {
                            if (percent >= 0 && percent <= 80) {
                                waveController.setWaveColor(Color.parseColor("#abf6e3"), Color.parseColor("#3cecc0"));
                            } else if (percent > 80 && percent <= 90) {
                                waveController.setWaveColor(Color.parseColor("#ffe79d"), Color.parseColor("#ffd541"));
                            } else {
                                waveController.setWaveColor(Color.parseColor("#ffbfbf"), Color.parseColor("#ff7e7e"));
                            }
                            if (100 == percent) {
                                waveController.setWaterLevel(1.2f);
                            } else {
                                waveController.setWaterLevel((percent + 0.1F) / 100);
                            }
                        }
                    }
                }, 100);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                    }
                }, 100);
            }
        } else {
            waveController.stopWave();
        }
    }

    /**
     * Hides the tip, then rescans only when more than 300000 ms (five minutes) have passed since
     * LAST_TIME; with no stored value the default 0 lets any real clock qualify. Within that
     * window the tip stays hidden, which matches computeJunkSize subtracting the cleaned space
     * during the same five minutes.
     */
    private void showTipIfDue() {
        tipText.setVisibility(View.INVISIBLE);
        long now = System.currentTimeMillis();
        long last = PrefsUtil.getLong(MyApp.getAppContext(), "LAST_TIME", Long.valueOf(0));
        if (now - last > 300000) {
            loadReleasableMemory();
        }
    }

    private void loadReleasableMemory() {
        try {
            // The scan result is posted to the main-thread handler with a 100 ms delay before it
            // touches tipText, and the size is shown as the number followed by "M ". An exception
            // thrown while starting the scan is printed, and the tip then stays hidden.
            JunkCacheScanner.getInstance().scanJunkCache(new JunkCacheScanner.ScanCallback() {
                @Override
                public void onScanned(final int junkSize) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipText.setText(String.format(MyApp.getAppContext()
                                            .getString(R.string.main_battery_blue_card_fragment_memory_releasable_tip),
                                    String.valueOf(junkSize) + "M "));
                            tipText.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Computes the in-use share of external storage. Example: total 64, free 16 and a clean of 2
     * recorded four minutes ago give 64 - 16 - 2 = 46 and percent 4600 / 64 = 71 after truncation.
     * If the clean was six minutes ago, junk is 0 and the result is 48, which gives 75.
     */
    private void computeJunkSize() {

        long total = StorageUtil.getTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath());

        // This local first holds the LAST_TIME timestamp. It is then reused for the cleaned size
        // from JUNK_CLEAN_SPACE when that timestamp is at most five minutes old, or set to 0
        // otherwise.
        long junk = PrefsUtil.getLong(MyApp.getAppContext(), "LAST_TIME", 0);
        if (System.currentTimeMillis() - junk  <= 300000) {
            junk = PrefsUtil.getLong(MyApp.getAppContext(), "JUNK_CLEAN_SPACE", 0);
        } else {
            junk = 0;
        }
        long free = total - StorageUtil.getFreeSize(Environment.getExternalStorageDirectory().getAbsolutePath()) - junk;
        releasableSize = SizeFormatter.format(free);
        totalSize = SizeFormatter.format(total);
        // free * 100 is computed as a long before the float division, so the product is not
        // limited to int range for large sizes.
        percent = (int) ((float) (free * 100L) / total);
    }

    private void openJunkClean() {
        EventTracker2.trackEvent("MainJunkCleanClick", null, null);
        // Logs the click event first, then launches the junk clean flow from the host activity,
        // passing 11.
        LaunchHelper.launchJunkClean(getActivity(), 11);
    }

    private void updateTexts() {
        computeJunkSize();

        String contentSize = releasableSize + "/" + totalSize;

        String contentTextResult = String.format(MyApp.getAppContext().getResources().getString(R.string.main_battery_blue_card_fragment_storage),
                contentSize);
        contentText.setText(contentTextResult);
        // Sets the final percent right away; a replayed animation then counts the text up again
        // from 0.
        percentText.setText(String.valueOf(percent));

    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops pending delayed runs, such as a queued startAnimation or a scan result's tip
        // update that has not run yet.
        handler.removeCallbacksAndMessages(null);
    }


}
