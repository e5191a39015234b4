package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.BaseInfoFragment;

/**
 * Static CPU cooling card. It only inflates its layout, leaving header visibility at the base
 * default.
 */
public class CardCPUItemFragment extends BaseInfoFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.item_result_card_bravinix, container, false);
    }

}
