/*
 * Inflates a layout holding a percentage text and a release button, then animates the pair.
 * playEnterAnimation moves the text up by 22dp and shrinks its size from 18 to 15 over one second.
 * Partway through, it springs the hidden button into view. playExitAnimation scales the button to
 * zero and then drops the text back. Touches on the button play press and bounce animations, and
 * on finger-up they call the registered ReleaseClickListener, but only while releaseEnabled is
 * true.
 */
package mobi.taldelix.phoneboost.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import mobi.taldelix.phoneboost.R;

import unnamed.DebugLog;
import unnamed.DimensionUtils;

public class TipsScanLayout extends RelativeLayout {
    private TextView              percentView;
    private Button                releaseButton;
    /**
     * Gates only the custom touch handling; onTouch returns false either way, so the Button still
     * receives the event.
     */
    private boolean               releaseEnabled    = true;
    /**
     * One-shot latch so each enter animation creates only one spring; it is reset at the start of
     * playEnterAnimation.
     */
    private boolean               canTriggerScan    = true;
    /**
     * May be null; it is checked before each call.
     */
    public  ReleaseClickListener  releaseClickListener;

    public void setOnReleaseBtnClickListener(ReleaseClickListener t) {
        this.releaseClickListener = t;
    }

    public TipsScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added, so the XML root becomes the single
        // child, with its layout params built for this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.pb_layout_tips_scan, this, false);
        addView(view);
        initViews(view);
    }

    /**
     * release按钮弹回初始状态的
     * 动画
     */
    private void playReleaseBounce() {
        // Starts from the pressed size of 0.8, overshoots to 1.2, and settles at full size within
        // 200ms.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 0.8F, 1.2F, 1F);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 0.8F, 1.2F, 1F);
        ObjectAnimator.ofPropertyValuesHolder(releaseButton, p1, p2).setDuration(200).start();
    }

    /**
     * release按钮压下的动画
     */
    private void playPressDown() {
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1F, 0.8F);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1F, 0.8F);
        ObjectAnimator.ofPropertyValuesHolder(releaseButton, p1, p2).setDuration(200).start();
    }

    public void setReleaseBtnEnable(boolean enable) {
        this.releaseEnabled = enable;
        // Only the background changes; the enabled state itself is enforced by the releaseEnabled
        // check in the touch listener.
        releaseButton.setBackgroundResource(enable ? R.drawable.pb_btn_release_now : R.drawable.pb_btn_release_now_disable);
    }

    private void initViews(View view) {
        percentView = (TextView) view.findViewById(R.id.tv_percent);
        releaseButton = (Button) view.findViewById(R.id.btn_release_now);
        // Shows "0%" until the first setPercent call; the resource must hold a format placeholder
        // that accepts a string.
        CharSequence str = String.format(getResources().getString(R.string.pb_phone_booster_result_title), "0%");
        percentView.setText(str);
        // Stays hidden until the spring in playEnterAnimation activates.
        releaseButton.setVisibility(View.GONE);
        releaseButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (releaseEnabled) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            playPressDown();
                            DebugLog.log("TipsScanLayout", "ACTION_DOWN");
                            break;
                        case MotionEvent.ACTION_MOVE:
                            DebugLog.log("TipsScanLayout", "ACTION_MOVE");
                            break;
                        // Fires wherever the finger is lifted, because there is no bounds check;
                        // ACTION_CANCEL falls to default, so after a cancelled press the button
                        // stays at 0.8 scale.
                        case MotionEvent.ACTION_UP:
                            playReleaseBounce();
                            DebugLog.log("TipsScanLayout", "ACTION_UP");
                            if (releaseClickListener != null) {
                                releaseClickListener.onClick();
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    public void playExitAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Shrinks the button from full size to nothing.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        ObjectAnimator animator0 = ObjectAnimator.ofPropertyValuesHolder(releaseButton, p1, p2);
        animator0.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only after the button's scale-out ends, moving the text from -22dp back to
                // 0 to undo the enter offset; it is outside the set, so its own 500ms applies.
                ValueAnimator animator = ValueAnimator.ofFloat(-DimensionUtils.dpToPx(getContext(), 22), 0);
                animator.setTarget(percentView);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        percentView.setTranslationY(animatedValue);
                    }
                });
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Reverses the enter shrink; setTextSize(float) takes sp units.
        ValueAnimator animator1 = ValueAnimator.ofFloat(15, 18);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                percentView.setTextSize(animatedValue);
            }
        });

        animatorSet.playTogether(animator0, animator1);
        // The set's duration overrides its children's, so both the button scale and the text size
        // take 500ms.
        animatorSet.setDuration(500).start();
    }

    public void playEnterAnimation() {
        canTriggerScan = true;
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves from 0 up to -22dp; the result of dpToPx is compared against -30 below.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, -DimensionUtils.dpToPx(getContext(), 22));
        animator.setTarget(percentView);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                percentView.setTranslationY(animatedValue);
                // Fires once the offset passes -30 or the animation completes. If the converted
                // offset is -44, the decelerate curve passes -30 at about 430ms of 1000ms. If it
                // is -22, -30 is never reached, so the spring starts at fraction 1.
                if ((animatedValue < -30 || animation.getAnimatedFraction() >= 1f) && canTriggerScan) {
                    // Setting the end value activates the spring, which makes the button visible;
                    // each update then copies the spring value into both scales, so the button
                    // grows toward 1.
                    Spring spring = SpringSystem.create().createSpring();
                    spring.addListener(new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                            float v = (float) spring.getCurrentValue();
                            releaseButton.setScaleX(v);
                            releaseButton.setScaleY(v);
                        }

                        @Override
                        public void onSpringActivate(Spring spring) {
                            super.onSpringActivate(spring);
                            releaseButton.setVisibility(View.VISIBLE);
                        }
                    });
                    spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(1, 3));
                    spring.setEndValue(1);
                    // Cleared so that later frames of this run do not create more springs.
                    canTriggerScan = false;
                }
            }
        });

        // Shrinks the text from 18 to 15 while it rises.
        ValueAnimator animator1 = ValueAnimator.ofFloat(18, 15);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                percentView.setTextSize(animatedValue);
            }
        });

        animatorSet.playTogether(animator, animator1);
        // The set's 1000ms duration applies to both the rise and the shrink.
        animatorSet.setDuration(1000).start();
    }

    public void setPercent(int percent) {
        // Builds the string argument from the number, so 42 becomes "42%" inside the title format.
        CharSequence str = String.format(getResources().getString(R.string.pb_phone_booster_result_title), percent + "%");
        percentView.setText(str);
    }

    /**
     * Called on finger-up on the button while releaseEnabled is true.
     */
    public interface ReleaseClickListener {
        void onClick();
    }
}
