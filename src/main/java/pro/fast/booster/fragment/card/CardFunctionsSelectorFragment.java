package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.BaseCardFragment;

/**
 * The result page's "more functions" card: junk clean, phone boost and CPU cooler.
 */
public class CardFunctionsSelectorFragment extends BaseCardFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.card_functions_selector, container, false);
    }
}
