package mobi.taldelix.phoneboost.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import mobi.taldelix.phoneboost.R;

/**
 * Head of the boost screen: the RAM gauge, the back button and, below the gauge, TipsScanLayout
 * with the percentage and the release button. The head turns orange when 70 % or more of the RAM is
 * in use.
 */
public class RamScanLayout extends RelativeLayout {

    private static final int SCAN_DURATION = 1500;
    private static final int RELEASE_DURATION = 2000;
    private static final int BUSY_PERCENT = 70;

    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final ProgressBar gauge;
    private final TipsScanLayout tipsLayout;
    private final View backButton;
    private int color;
    private int usedPercent;

    public RamScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pb_layout_ram_scan, this, true);
        gauge = (ProgressBar) findViewById(R.id.pb_ram_gauge);
        tipsLayout = (TipsScanLayout) findViewById(R.id.layout_tips_scan);
        backButton = findViewById(R.id.pb_back);
        color = getResources().getColor(R.color.color_blue_light);
        setBackgroundColor(color);
    }

    /**
     * Counts the gauge up to percent (RAM in use, 0 to 100), passing each new colour on.
     */
    public void playScanAnim(int percent, final ColorChangeListener listener) {
        usedPercent = percent;
        final int from = getResources().getColor(R.color.color_blue_light);
        final int to = percent >= BUSY_PERCENT ? getResources().getColor(R.color.pb_color_busy) : from;
        ValueAnimator animator = ValueAnimator.ofInt(0, percent);
        animator.setDuration(SCAN_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                gauge.setProgress(value);
                tipsLayout.setPercent(value);
                setColor((Integer) evaluator.evaluate(animation.getAnimatedFraction(), from, to), listener);
            }
        });
        animator.start();
    }

    /**
     * The scan reports its end from a worker thread; the release button comes up on the UI thread.
     */
    public void onScanFinished(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipsLayout.playEnterAnimation();
            }
        });
    }

    /**
     * Hides the release button and empties the gauge, fading back to blue; listener runs at the
     * end unless the activity is finishing by then.
     */
    public void playReleaseAnim(final Activity activity, final AnimationEndListener listener) {
        tipsLayout.playExitAnimation();
        final int from = color;
        final int to = getResources().getColor(R.color.color_blue_light);
        final ColorChangeListener colorListener = activity instanceof ColorChangeListener ? (ColorChangeListener) activity : null;
        ValueAnimator animator = ValueAnimator.ofInt(usedPercent, 0);
        animator.setDuration(RELEASE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                gauge.setProgress((Integer) animation.getAnimatedValue());
                setColor((Integer) evaluator.evaluate(animation.getAnimatedFraction(), from, to), colorListener);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null && !activity.isFinishing()) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    private void setColor(int newColor, ColorChangeListener listener) {
        if (newColor == color) {
            return;
        }
        color = newColor;
        setBackgroundColor(newColor);
        if (listener != null) {
            listener.onColorChanged(newColor);
        }
    }

    public void setOnReleaseBtnClickListener(TipsScanLayout.ReleaseClickListener listener) {
        tipsLayout.setOnReleaseBtnClickListener(listener);
    }

    public void setOnBackBtnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setReleaseBtnEnable(boolean enable) {
        tipsLayout.setReleaseBtnEnable(enable);
    }

    public interface ColorChangeListener {
        void onColorChanged(int color);
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
