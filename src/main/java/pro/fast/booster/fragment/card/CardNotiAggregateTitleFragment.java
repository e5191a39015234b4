package pro.fast.booster.fragment.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.fast.booster.R;

import unnamed.BaseCardFragment;

/**
 * Title card of the notification cleaning result: how many notifications were cleaned. A count
 * below 0 (the extra was missing) shows the title without a number.
 */
public class CardNotiAggregateTitleFragment extends BaseCardFragment {

    private int resultCount = -1;
    private TextView countText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.card_noti_aggregate_title, container, false);
        countText = (TextView) root.findViewById(R.id.tv_result_count);
        showCount();
        return root;
    }

    public void setResultCount(int count) {
        resultCount = count;
        if (countText != null) {
            showCount();
        }
    }

    private void showCount() {
        if (resultCount < 0) {
            countText.setText(R.string.noti_result_cleaned);
        } else {
            countText.setText(getResources().getQuantityString(R.plurals.noti_result_cleaned_count, resultCount, resultCount));
        }
    }
}
