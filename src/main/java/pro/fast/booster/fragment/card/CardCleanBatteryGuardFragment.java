package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.AndroidUtil2;
import unnamed.BaseInfoFragment;

/**
 * Battery guard result card with its header hidden. It starts hidden; the page shows it when the
 * card limit and the guard check (admin not active yet) allow. A tap asks for the device admin
 * that guards the battery.
 */
public class CardCleanBatteryGuardFragment extends BaseInfoFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.item_result_card_battery_guard, container, false);
        setHeaderVisibility(View.GONE);
        setCardVisibility(View.GONE);
        return root;
    }

    /**
     * The page's listener counts the tap and tags the source first.
     */
    @Override
    public void setClickListener(final View.OnClickListener listener) {
        super.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                AndroidUtil2.requestDeviceAdmin(getActivity());
            }
        });
    }

}
