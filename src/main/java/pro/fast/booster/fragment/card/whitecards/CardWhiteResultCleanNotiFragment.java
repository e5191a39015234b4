package pro.fast.booster.fragment.card.whitecards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.BaseInfoFragment;

/**
 * Static notification cleaning card. The header is hidden and the content refreshed once while the
 * view is created.
 */
public class CardWhiteResultCleanNotiFragment extends BaseInfoFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.item_result_card_cj_notification, container, false);
        setHeaderVisibility(View.GONE);
        refreshContent();
        return root;
    }

}
