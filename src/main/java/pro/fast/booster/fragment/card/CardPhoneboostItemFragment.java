package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.BaseInfoFragment;
import unnamed.LaunchHelper;

/**
 * Phone boost card, leaving header visibility at the base default. Its button opens the phone boost.
 */
public class CardPhoneboostItemFragment extends BaseInfoFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.item_result_card_phoneboost, container, false);
        root.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchHelper.launchPhoneBoost(getActivity(), 6);
            }
        });
        return root;
    }
}
