/*
 * Header title view for the battery screen. It inflates its own layout, adjusts widths for compact
 * screens and for Arabic, and at once starts an endless dots animation on the title text. The
 * animation is cancelled when the view leaves the window and restarted when it is attached again.
 * A separate fade animator blinks the icon and reports its end through AnimationListener, set with
 * setListener.
 */
package pro.fast.booster.fragment.mainhead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.NotificationUtil;
import unnamed.AppUtil;

public class BatteryTitle extends RelativeLayout {

    ImageView iconView;

    TextView titleView;
    ValueAnimator dotsAnimator;
    AnimationListener listener;
    private ObjectAnimator fadeAnimator;

    public BatteryTitle(Context context) {
        super(context);
        init(null, 0);
    }

    public BatteryTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BatteryTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_fragment_main_battery_title, this);
        iconView = (ImageView) findViewById(R.id.fragment_main_title_imageview);
        titleView= (TextView) findViewById(R.id.fragment_main_title_textview);
        // On compact widths the title wraps its content instead of using the width from the
        // layout.
        if (AppUtil.isCompactWidth(MyApp.getAppContext())) {
            ViewGroup.LayoutParams p = titleView.getLayoutParams();
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleView.setLayoutParams(p);
        }
        // When the app language is Arabic, the whole root layout wraps its content.
        if ("عربي".equals(NotificationUtil.getAppLanguage(getContext()))){
            ViewGroup.LayoutParams p = findViewById(R.id.root_layout).getLayoutParams();
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            findViewById(R.id.root_layout).setLayoutParams(p);
        }
        startDotsAnimation();
    }

    public void startDotsAnimation() {
        final String healthStatus =
                getResources().getString(R.string.fragment_main_head_style1_health_status);
        // Values run 0 to 4 over one second and restart forever; each value is the number of dots
        // appended, so value 3 shows the status string followed by "...".
        dotsAnimator = ValueAnimator.ofInt(0, 4);
        dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                String s = healthStatus;
                for (int i = 0; i < value; i++) {
                    s = s + ".";
                }
                titleView.setText(s);
            }
        });
        dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotsAnimator.setRepeatMode(ValueAnimator.RESTART);
        dotsAnimator.setDuration(1000);
        dotsAnimator.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an animator that is not running, such as one cancelled in
        // onDetachedFromWindow; on the first attach it is already started by init.
        if (dotsAnimator != null && !dotsAnimator.isStarted()) {
            dotsAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (dotsAnimator != null) {
            // Cancelling stops the infinite animator from updating a detached view.
            dotsAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public String getTitle() {
        // Returns the current text, so the result includes whatever dots the animation shows at
        // that moment.
        return titleView.getText() == null ? "" : titleView.getText().toString();
    }

    private ObjectAnimator getShowAnimator3() {
        // Icon alpha runs 1 to 0 and back. Three repeats in REVERSE mode give four 500 ms passes,
        // 2 seconds in all, ending at full opacity.
        fadeAnimator = ObjectAnimator.ofFloat(iconView, "alpha", 1f, 0.0f);
        fadeAnimator.setRepeatCount(3);
        fadeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        fadeAnimator.setDuration(500);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The listener is null if setListener was never called.
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        return fadeAnimator;
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public int getTextColor() {
        return titleView.getCurrentTextColor();
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public interface AnimationListener {
        void onFinished();
    }


}
