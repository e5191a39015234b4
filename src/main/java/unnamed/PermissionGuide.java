package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.norralor.notiaggregatelib.R;

/**
 * The guide's overlay: shows how to turn on notification access for this app (its name and a
 * switch that keeps flipping on) over the guide screen.
 */
public class PermissionGuide {
    private final Activity activity;
    private final ViewGroup container;
    private View guideView;
    private ObjectAnimator animator;

    public PermissionGuide(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void show() {
        if (guideView != null) {
            return;
        }
        guideView = LayoutInflater.from(activity).inflate(R.layout.notiaggregatelib_permission_guide, container, false);
        TextView tip = (TextView) guideView.findViewById(R.id.notiaggregatelib_guide_tip);
        tip.setText(activity.getString(R.string.notiaggregatelib_guide_tip, activity.getApplicationInfo().loadLabel(activity.getPackageManager())));
        container.addView(guideView);
        View thumb = guideView.findViewById(R.id.notiaggregatelib_guide_thumb);
        float travel = activity.getResources().getDisplayMetrics().density * 20;
        animator = ObjectAnimator.ofFloat(thumb, "translationX", 0, travel).setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (guideView != null) {
            container.removeView(guideView);
            guideView = null;
        }
    }
}
