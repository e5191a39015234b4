/*
 * Builds a two-state slide toggle from an inflated layout that holds an open icon and a close icon
 * with matching labels. The state lives in showLeft. It is read from a styled attribute at
 * construction and applied instantly by updateViews or setShowLeft. A click flips it, runs a 200
 * ms slide of one icon plus a cross-fade of the labels, and then tells the listener the new state.
 * The slide length is recomputed on every layout from the view and icon sizes, so before the first
 * layout it is zero.
 */
package pro.fast.booster.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.fast.booster.R;

import unnamed.DebugLog2;

public class SmoothToggleButton extends RelativeLayout {
    /**
     * True shows the open icon and label; assigning the field directly does not update the views.
     */
    public boolean showLeft = false;
    public ImageView openIcon, closeIcon;
    public TextView openText, closeText;
    /**
     * Kept so that a new toggle can cancel one still running; each set is created once and then
     * reused.
     */
    AnimatorSet openAnimator, closeAnimator;
    OnToggleListener toggleListener;
    private int slideDistance;
    int animationDuration = 200;

    public SmoothToggleButton(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SmoothToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        setDefaultLayoutParams();
        // Inflated into this layout, so the views looked up below are its children.
        LayoutInflater.from(getContext()).inflate(R.layout.smooth_toogle_layout, this);
        openIcon = (ImageView) findViewById(R.id.smooth_toggle_open);
        closeIcon = (ImageView) findViewById(R.id.smooth_toggle_close);
        openText = (TextView) findViewById(R.id.smooth_toggle_open_textview);
        closeText = (TextView) findViewById(R.id.smooth_toggle_close_textview);
        // Must come after the lookups, because updateViews touches all four views.
        readAttributes(attrs, defStyle);
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is chosen from the old state and then the flag flips, so the
                // listener gets the new state: a click while showLeft is true animates off and
                // reports false.
                if (showLeft) animateOff();
                else animateOn();
                showLeft = !showLeft;
                if (toggleListener != null) {
                    toggleListener.onToggle(SmoothToggleButton.this, showLeft);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Icon widths are known only after layout, so the distance is refreshed here.
        computeSlideDistance();
    }

    //calculates the distance in px for the slide animation
    private void computeSlideDistance() {
        // Example: a width of 200, padding of 10 on each side, margins of 5 each and icons 40 wide
        // give 200 - 20 - 10 - 20 - 20 = 130.
        slideDistance = getWidth() - getPaddingLeft() - getPaddingRight()
                - ((LayoutParams) openIcon.getLayoutParams()).leftMargin
                - ((LayoutParams) closeIcon.getLayoutParams()).rightMargin
                - openIcon.getWidth() / 2 - closeIcon.getWidth() / 2;
        DebugLog2.logWithCaller("distance==" + slideDistance);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Index 0 of the SmoothToggleButton styleable gives the initial state, false by default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SmoothToggleButton, defStyle, 0);
        showLeft = a.getBoolean(0, false);
        // Recycled before updateViews runs, since the array is not read afterwards.
        a.recycle();
        updateViews();
    }

    private void setDefaultLayoutParams() {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * updates widgets to initial state based on {@link #showLeft}
     */
    public void updateViews() {
        DebugLog2.logWithCaller("toggle_ipen===" + showLeft);
        // Translations are reset because the animations can leave the icons shifted.
        openIcon.setTranslationX(0);
        closeIcon.setTranslationX(0);
        if (showLeft) {
            closeIcon.setVisibility(INVISIBLE);
            openIcon.setVisibility(VISIBLE);
            openText.setAlpha(1);
            closeText.setAlpha(0);
        } else {
            closeIcon.setVisibility(VISIBLE);
            openIcon.setVisibility(INVISIBLE);
            openText.setAlpha(0);
            closeText.setAlpha(1);
        }
    }

    /**
     * animates toggle turning on
     */
    public void animateOn() {
        // Cancelling first fires the running animation's cancel handler, which snaps the icons to
        // that animation's end state before the new one starts.
        if (openAnimator != null) {
            openAnimator.cancel();
        }

        if (closeAnimator != null) {
            closeAnimator.cancel();
        }

        // The close icon slides right by slideDistance while shown, and then it is hidden and the
        // open icon shown in its place. Its translation stays until animateOff's end or cancel
        // handler, or updateViews, resets it.
        ObjectAnimator animatorMain = ObjectAnimator.ofFloat(closeIcon, "translationX", 0, slideDistance);
        animatorMain.setDuration(animationDuration);
        animatorMain.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                closeIcon.setVisibility(VISIBLE);
                openIcon.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                closeIcon.setVisibility(INVISIBLE);
                openIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                closeIcon.setVisibility(INVISIBLE);
                openIcon.setVisibility(VISIBLE);
            }
        });

        // The labels cross-fade over the same duration as the slide.
        ObjectAnimator animatorClose = ObjectAnimator.ofFloat(closeText, "alpha", 1, 0);
        animatorClose.setDuration(animationDuration);

        ObjectAnimator animatorOpen = ObjectAnimator.ofFloat(openText, "alpha", 0, 1);
        animatorOpen.setDuration(animationDuration);

        if (openAnimator == null) {
            openAnimator = new AnimatorSet();
        }
        // All three animations start together as one set.
        openAnimator.playTogether(animatorClose, animatorMain, animatorOpen);
        openAnimator.start();
    }

    /**
     * animates toggle turning off
     */
    public void animateOff() {
        if (openAnimator != null) {
            openAnimator.cancel();
        }

        if (closeAnimator != null) {
            closeAnimator.cancel();
        }

        // Mirror of animateOn: here the open icon slides left by slideDistance.
        ObjectAnimator animatorMain = ObjectAnimator.ofFloat(openIcon, "translationX", 0, -slideDistance);
        animatorMain.setDuration(animationDuration);
        animatorMain.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                closeIcon.setVisibility(INVISIBLE);
                openIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // End and cancel both leave the off state in place, with both translations back at
                // zero.
                closeIcon.setVisibility(VISIBLE);
                openIcon.setVisibility(INVISIBLE);
                closeIcon.setTranslationX(0);
                openIcon.setTranslationX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                closeIcon.setVisibility(VISIBLE);
                openIcon.setVisibility(INVISIBLE);
                closeIcon.setTranslationX(0);
                openIcon.setTranslationX(0);
            }
        });

        // The close label fades in as the open label fades out.
        ObjectAnimator animatorClose = ObjectAnimator.ofFloat(closeText, "alpha", 0, 1);
        animatorClose.setDuration(animationDuration);
        ObjectAnimator animatorOpen = ObjectAnimator.ofFloat(openText, "alpha", 1, 0);
        animatorOpen.setDuration(animationDuration);

        if (closeAnimator == null) {
            closeAnimator = new AnimatorSet();
        }
        closeAnimator.playTogether(animatorClose, animatorMain, animatorOpen);
        closeAnimator.start();
    }

    /**
     * true if \"on\" is displayed
     */
    public void setShowLeft(boolean showLeft) {
        // Applies the state instantly, with no animation and no listener call.
        this.showLeft = showLeft;
        updateViews();
    }

    public interface OnToggleListener {
        /**
         * called when the toggle is clicked, after its animation has been started, with the new state
         */
        public void onToggle(SmoothToggleButton toggle, boolean isShowingTextOn);
    }

    /**
     * Pass null to stop notifications; the click handler checks for it.
     */
    public void setSmoothToggleListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }
}
