/*
 * Animates between two colors and reports, on each frame, both the forward color and the same
 * blend run backward. setColors loads two ARGB-evaluated holders into one ValueAnimator.
 * setProgress seeks that animator to a fraction of the duration instead of playing it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public class ColorAnimator extends BaseAnimator<Animator> {
    protected int fromColor;
    protected int toColor;

    @Override
    public Animator createAnimator() {
        return createValueAnimator();
    }

    public ColorAnimator(AnimationController.AnimationCallback callback) {
        super(callback);
    }

    public ValueAnimator createValueAnimator() {
        ValueAnimator animator = new ValueAnimator();
        // Matches the default in BaseAnimator; setDuration later keeps both in step.
        animator.setDuration(350);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dispatchColors(animation);
            }
        });
        return animator;
    }

    public ColorAnimator setProgress(float progress) {
        if (animator != null) {
            // E.g. progress 0.5 with the 350 ms default gives 175 ms.
            long playTime = (long) (duration * progress);
            // Seeking is skipped until setColors has supplied values.
            if (((ValueAnimator) animator).getValues() != null && ((ValueAnimator) animator).getValues().length > 0) {
                ((ValueAnimator) animator).setCurrentPlayTime(playTime);
            }
        }
        return this;
    }

    public ColorAnimator setColors(int fromColor, int toColor) {
        // Both fields start at 0, so a first setColors(0, 0) loads no values and setProgress stays
        // a no-op.
        if (animator != null && colorsChanged(fromColor, toColor)) {
            this.fromColor = fromColor;
            this.toColor = toColor;

            PropertyValuesHolder primary = createColorHolder(false);
            PropertyValuesHolder second = createColorHolder(true);
            ((ValueAnimator) animator).setValues(primary, second);
        }
        return this;
    }

    protected PropertyValuesHolder createColorHolder(boolean change) {
        String name = change ? "ANIMATION_COLOR_REVERSE" : "ANIMATION_COLOR";
        // The reverse holder swaps the ends, so at every moment it shows the blend from toColor
        // back to fromColor.
        int from = change ? toColor : fromColor;
        int to = change ? fromColor : toColor;

        PropertyValuesHolder holder = PropertyValuesHolder.ofInt(name, from, to);
        // ArgbEvaluator blends each channel separately; plain int interpolation would mix the
        // packed channel bits.
        holder.setEvaluator(new ArgbEvaluator());
        return holder;
    }

    private boolean colorsChanged(int fromColor, int toColor) {
        return this.fromColor != fromColor || this.toColor != toColor;
    }

    private void dispatchColors(ValueAnimator animation) {
        // Both names must match those set in createColorHolder, or getAnimatedValue returns null
        // and the unboxing throws.
        int color = (Integer) animation.getAnimatedValue("ANIMATION_COLOR");
        int reverse = (Integer) animation.getAnimatedValue("ANIMATION_COLOR_REVERSE");
        if (callback != null) {
            callback.onColorChanged(color, reverse);
        }
    }
}
