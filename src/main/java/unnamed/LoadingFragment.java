package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.fast.booster.R;

/**
 * The step between the scan and the result page: "optimized" with the extended time. After a fresh
 * run the time counts up from 0; a replay shows it at once. The callback then hands on to the
 * result page.
 */
public class LoadingFragment extends BaseFragment {

    static final long COUNT_UP_MS = 1500;
    static final long REPLAY_MS = 800;

    public interface Callback {
        void onDone();
    }

    private int hours;
    private int minutes;
    private boolean animate;
    private Callback callback;
    private TextView timeText;
    private ValueAnimator animator;
    private final Handler handler = new Handler();
    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            if (callback != null && isAdded()) {
                callback.onDone();
            }
        }
    };

    public static LoadingFragment newInstance(int hours, int minutes, boolean animate, Callback callback) {
        LoadingFragment fragment = new LoadingFragment();
        fragment.hours = hours;
        fragment.minutes = minutes;
        fragment.animate = animate;
        fragment.callback = callback;
        fragment.setPageName("LoadingFragment");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        timeText = (TextView) view.findViewById(R.id.tv_extended_time);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int total = hours * 60 + minutes;
        if (!animate) {
            showMinutes(total);
            handler.postDelayed(done, REPLAY_MS);
            return;
        }
        animator = ValueAnimator.ofInt(0, total);
        animator.setDuration(COUNT_UP_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showMinutes((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                done.run();
            }
        });
        animator.start();
    }

    private void showMinutes(int total) {
        timeText.setText(getString(R.string.extended_time_value, total / 60, total % 60));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(done);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
