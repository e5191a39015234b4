package pro.fast.booster.fragment.card.whitecards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.BaseInfoFragment;

/**
 * Static battery guard result card; it only inflates its layout and hides the header.
 */
public class CardWhiteResultBatteryGuardFragment extends BaseInfoFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.item_result_card_battery_guard, container, false);
        setHeaderVisibility(View.GONE);
        return root;
    }

}
