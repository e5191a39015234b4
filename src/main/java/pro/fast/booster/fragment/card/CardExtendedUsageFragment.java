package pro.fast.booster.fragment.card;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.fast.booster.R;

import unnamed.BaseCardFragment;
import unnamed.PowerPrefs;

/**
 * Head card of the power result page: the time the optimization added and the usable time now
 * available (PowerPrefs' power_available, in minutes, stored by the optimization).
 */
public class CardExtendedUsageFragment extends BaseCardFragment {

    private static final long COUNT_UP_MS = 1000;

    private TextView extendedText;
    private TextView availableText;
    private ValueAnimator animator;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.card_extended_usage, container, false);
        extendedText = (TextView) root.findViewById(R.id.tv_extended_time);
        availableText = (TextView) root.findViewById(R.id.tv_available_time);
        return root;
    }

    /**
     * Shows hours and minutes added; with animate the figure counts up from 0.
     */
    public void showExtendedTime(int hours, int minutes, boolean animate) {
        int available = PowerPrefs.getPowerAvailable();
        availableText.setText(getString(R.string.available_time_value, available / 60, available % 60));
        int total = hours * 60 + minutes;
        if (!animate) {
            showExtended(total);
            return;
        }
        animator = ValueAnimator.ofInt(0, total);
        animator.setDuration(COUNT_UP_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showExtended((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void showExtended(int total) {
        extendedText.setText(getString(R.string.extended_time_value, total / 60, total % 60));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animator != null) {
            animator.cancel();
        }
    }
}
