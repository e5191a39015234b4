/*
 * A TextView whose init hook and onDraw add nothing to the base class. Its only extra behaviour is
 * cancelling its animator when the view leaves the window.
 */
package mobi.taldelix.phoneboost.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class SavingPowerTextView extends TextView {
    private static int sCounter = 0;
    private ValueAnimator animator;

    public SavingPowerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SavingPowerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers the case where no animator was set, and cancelling stops a running
        // animation from updating a detached view.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

}
