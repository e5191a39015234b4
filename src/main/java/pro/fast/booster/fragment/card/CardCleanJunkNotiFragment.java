package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

import unnamed.BaseInfoFragment;
import unnamed.LaunchHelper;

/**
 * Notification cleaning card. The header is hidden and the content refreshed once while the view is
 * created. It starts hidden; the page shows it when the card limit and the guard check allow. A
 * tap opens the notification cleaner (or the access screen it needs first).
 */
public class CardCleanJunkNotiFragment extends BaseInfoFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.item_result_card_cj_notification, container, false);
        setHeaderVisibility(View.GONE);
        refreshContent();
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
                LaunchHelper.launchAirCheck(getActivity(), 6);
            }
        });
    }

}
