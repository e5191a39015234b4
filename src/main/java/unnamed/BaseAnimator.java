/*
 * Base for wrappers around one Animator. The constructor stores the callback and builds the
 * animator through the subclass's createAnimator. start will not restart an animator that is
 * running, and cancel acts only on one that has started.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

public abstract class BaseAnimator<T extends Animator> {
    protected AnimationController.AnimationCallback callback;
    protected long duration = 350;
    protected T animator;

    public abstract T createAnimator();

    public BaseAnimator(AnimationController.AnimationCallback callback) {
        this.callback = callback;
        // Runs before subclass field initializers, so createAnimator must not rely on subclass
        // fields.
        this.animator = createAnimator();
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        if (animator instanceof ValueAnimator) {
            animator.setDuration(this.duration);
        }
        return this;
    }

    public void start() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null && animator.isStarted()) {
            // end() jumps to the final values instead of stopping where the animation is.
            animator.end();
        }
    }
}
