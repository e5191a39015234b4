package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.BaseInfoFragment;
import unnamed.LaunchHelper;

/**
 * Junk cleaning card, leaving header visibility at the base default. Its button tells the clean
 * listener (the page's click event) and then confirms the card; a page that takes no confirmation
 * gets the junk clean started here.
 */
public class CardCleanFragment extends BaseInfoFragment {

    private CleanListener cleanListener;

    public interface CleanListener {
        void onClean();
    }

    public void setCleanListener(CleanListener listener) {
        cleanListener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.item_result_card_junkclean, container, false);
        root.findViewById(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cleanListener != null) {
                    cleanListener.onClean();
                }
                if (cardActionListener != null) {
                    cardActionListener.onConfirm();
                } else {
                    LaunchHelper.launchJunkClean(getActivity(), 6);
                }
            }
        });
        return root;
    }
}
