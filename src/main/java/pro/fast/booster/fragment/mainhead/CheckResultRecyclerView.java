/*
 * Vertical, non-interactive list of four fixed check steps. init reads a divider color and top and
 * bottom drawables from styled attributes, hands them with the step strings to CheckResultAdapter,
 * and spaces the first and last rows with an item decoration. Construction fails unless all three
 * attributes give usable values.
 */
package pro.fast.booster.fragment.mainhead;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;

import unnamed.CheckResultAdapter;

public class CheckResultRecyclerView extends RecyclerView {
    Drawable topDrawable, bottomDrawable;
    int dividerColor;
    CheckResultAdapter adapter;
    List<String> items=new ArrayList<>();
    ResultViewListener resultViewListener;
    boolean flagOne= false, flagTwo=false;

    public CheckResultRecyclerView(Context context) {
        super(context);
        init(null, 0);
    }

    public CheckResultRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CheckResultRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CheckResultRecyclerView, defStyle, 0);

        // Index 0 of the styleable is the divider color, which has a default. Indexes 1 and 2 are
        // the drawables, which have none.
        dividerColor = a.getColor(0, Color.parseColor("#333333"));
        topDrawable = a.getDrawable(1);
        bottomDrawable = a.getDrawable(2);
        a.recycle();
        this.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.addItemDecoration(new EdgeSpacingDecoration());

        items.add(getContext().getString(R.string.fragment_main_head_check_item_checking_background_apps));
        items.add(getContext().getString(R.string.fragment_main_head_check_item_power_consumption_analysis));
        items.add(getContext().getString(R.string.fragment_main_head_check_item_battery_health_analysis));
        items.add(getContext().getString(R.string.fragment_main_head_check_item_available_power_estimation));
        adapter = new CheckResultAdapter(getContext(), items);
        adapter.setTopDrawable(topDrawable);
        adapter.setBottomDrawable(bottomDrawable);
        adapter.setDividerColor(dividerColor);
        // The check runs after the adapter is configured but before setAdapter. A missing
        // drawable, or a color resolving to 0 (fully transparent), throws, so XML must set both
        // drawables.
        if (topDrawable == null || bottomDrawable == null || dividerColor == 0) {
            throw new NullPointerException("CheckResultRecyclerView 参数不能少");
        }
        setAdapter(adapter);

    }


    public void setResultViewListener(ResultViewListener resultViewListener) {
        this.resultViewListener = resultViewListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported as handled without reaching the children or the scroll logic, so
        // the list cannot be scrolled or tapped.
        return true;

    }

    class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Measures the row unconstrained to get its natural height for the spacing below.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight();
            int pos = parent.getChildViewHolder(view).getAdapterPosition();
            // The first row gets blank space above it equal to its own height, and the last row
            // the same below. With a single item only the top branch applies, and a holder with no
            // adapter position gets no spacing.
            if (pos == 0) {
                outRect.top = height;

            } else if (pos == parent.getAdapter().getItemCount() - 1) {
                outRect.top = 0;
                outRect.bottom = height;
            }
        }
    }

    public interface ResultViewListener {
    }
}
