/*
 * Abstract card fragment that gives the card from BaseCardFragment a blue background with no
 * content padding. It adds 200 ms scale animations and a public visible flag. getTopInset supplies
 * the status bar height.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

public abstract class CardFragment extends BaseCardFragment {

    /**
     * Starts true. In this class only setVisible writes it; volatile makes each write seen by
     * reads on other threads.
     */
    public volatile boolean visible = true;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // cardView comes from the parent class and may be null, in which case the card styling is
        // skipped.
        if (cardView != null) {
            cardView.setCardBackgroundColor(getResources().getColor(R.color.blue_card_bg));
            cardView.setContentPadding(0, 0, 0, 0);
        }
    }

    public void animateScaleUp(View view) {
        // Scales from 0.8 up to 1.2 and settles at 1.0. Scale-down ends at 0.8, so a scale-up
        // after it starts from where that left off.
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1.0f)).setDuration(200).start();
    }

    public void animateScaleDown(View view) {
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f)).setDuration(200).start();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTopInset() {
        return MemoryUtil.getStatusBarHeight(MyApp.getAppContext());
    }

}
