package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * The white information cards of the result pages.
 */
public abstract class BaseInfoFragment extends BaseCardFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cardView != null) {
            cardView.setCardBackgroundColor(Color.WHITE);
        }
    }
}
