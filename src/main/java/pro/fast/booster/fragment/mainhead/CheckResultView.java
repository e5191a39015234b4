/*
 * Check result panel that inflates its own layout, binds its title, a CheckResultRecyclerView, a
 * TimeIncreaseView and a content layout, and registers itself as the recycler's
 * ResultViewListener.
 */
package pro.fast.booster.fragment.mainhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.fast.booster.R;

public  class CheckResultView extends RelativeLayout implements CheckResultRecyclerView.ResultViewListener {
    TimeIncreaseView timeIncreaseView;
    TextView titleText;
    LinearLayout contentLayout;

    CheckResultRecyclerView recyclerView;

    public CheckResultView(Context context) {
        super(context);
        init();
    }

    public CheckResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_fragment_main_check_result_view, this);
        titleText= (TextView) findViewById(R.id.fragment_main_head_check_result_textview);
        // The layout must contain these exact view types, or the casts throw. The recycler's own
        // init also throws if its attributes are missing.
        recyclerView = (CheckResultRecyclerView) findViewById(R.id.fragment_main_head_check_result_recycler_view);
        timeIncreaseView = (TimeIncreaseView) findViewById(R.id.fragment_main_head_check_result_timeincreaseview);
        contentLayout = (LinearLayout) findViewById(R.id.fragment_main_head_check_result_linearlayout);
        // ResultViewListener declares no methods, so this only stores the reference in the
        // recycler view.
        recyclerView.setResultViewListener(this);
    }
}
