package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides visible cards up from the bottom of the screen one after another.
 */
public class CardAnimManager {

    public static String TAG = "CardFragmentAnimManager";
    private CardAnimListener listener;
    private List<BaseCardFragment> cards;
    private ValueAnimator animator;
    private Handler handler;
    private final int baseDelay = 0;

    public CardAnimManager() {
        cards = new ArrayList<BaseCardFragment>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only non-null cards that are VISIBLE are hidden and queued. cards is cleared first, so a
     * second call schedules only the cards passed to it. Start times are 100 ms apart and each slide
     * lasts 500 ms; for example, the fourth card starts at 300 ms and ends at 800 ms.
     */
    public void playCards(List<BaseCardFragment> fragments, CardAnimListener listener) {

        this.listener = listener;
        cards.clear();
        for (BaseCardFragment f : fragments) {
            if (f != null && f.getCardVisibility() == View.VISIBLE) {
                f.setCardVisibility(View.INVISIBLE);
                cards.add(f);
            }
        }

        for (int i = 0; i < cards.size(); i++) {
            // onAnimationsEnd fires from the last card, also when that card is skipped. If no card
            // qualifies, it fires right away.
            final boolean last = i == cards.size() - 1;
            final int index = i;
            final BaseCardFragment card = cards.get(index);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playCardAnimation(card, 500, last);
                }
            }, baseDelay + i * 100);
        }
        if (cards.isEmpty() && listener != null) {
            listener.onAnimationsEnd();
        }
    }

    /**
     * Only the most recently started animator is cancelled. Earlier ones and slides still waiting
     * in the handler continue.
     */
    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void playCardAnimation(final BaseCardFragment outCard, int duration, final boolean isLast) {
        // Skipped cards stay INVISIBLE.
        if (outCard.getActivity() == null || outCard.getActivity().isFinishing() || outCard.getCardView() == null) {
            if (isLast && listener != null) {
                listener.onAnimationsEnd();
            }
            return;
        } else {
            DebugLog2.logInfo(TAG, "playOneFragmentAnimBottomToTop 1 ");
            // slide the card up from the bottom of the screen to its place
            animator = ValueAnimator.ofInt(ScreenUtil.getScreenHeight(outCard.getActivity()), 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curValue = (Integer) animation.getAnimatedValue();
                    // The cast requires the card view's layout params to be
                    // RelativeLayout.LayoutParams, or it throws ClassCastException.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) outCard.getCardView().getLayoutParams();
                    lp.setMargins(0, curValue, 0, 0);
                    outCard.getCardView().setLayoutParams(lp);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    DebugLog2.logInfo(TAG, "playOneFragmentAnimBottomToTop 2 ");

                    // The card becomes visible only when its own slide starts, so cards still
                    // waiting are not seen in their final place.
                    outCard.setCardVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    DebugLog2.logInfo(TAG, "playOneFragmentAnimBottomToTop 3 ");
                    if (isLast && listener != null) {
                        listener.onAnimationsEnd();
                    }

                    handler.sendEmptyMessage(0);
                }
            });
            animator.setDuration(duration);
            animator.start();
        }
    }

    public interface CardAnimListener {
        void onAnimationsEnd();
    }
}
