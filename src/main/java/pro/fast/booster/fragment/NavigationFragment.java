/*
 * Navigation panel whose rows slide in and fade as an external slide offset changes. onViewCreated
 * binds the list to a NavigationAdapter and keeps the top layout. applySlide then fades the top
 * layout and positions each attached row using computeOffset, clampToZero and computeAlpha.
 * applySlide reads both views, so it must not run before onViewCreated.
 */
package pro.fast.booster.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import mobi.fast.booster.R;

import unnamed.BaseFragment;
import unnamed.NavigationAdapter;

public class NavigationFragment extends BaseFragment {

    public ListView listView;
    private RelativeLayout topLayout;

    NavigationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.lv_navigation_items);

        adapter = new NavigationAdapter(getActivity());

        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top_layout);

        listView.setAdapter(adapter);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_top_layout);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout
                .getLayoutParams();
        layout.setLayoutParams(params);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only rows currently attached to the ListView are moved, and the top layout's measured width
     * serves as the row width.
     */
    public void applySlide(float slideOffset) {
        float offset = 1 - slideOffset; // 1 to 0
        float itemWidth = topLayout.getMeasuredWidth();

        topLayout.setAlpha(slideOffset + 0.2f);
        for (int i = 0; i < listView.getChildCount(); i++) {
            View rowView = listView.getChildAt(i);
            if (rowView != null) {
                float itemOffset = computeOffset(i, itemWidth, slideOffset);
                rowView.setTranslationX(clampToZero(itemOffset));
                rowView.setAlpha(computeAlpha(itemOffset, itemWidth));
            }
        }
    }

    public float clampToZero(float f) { return f < 0 ? 0 : f; }

    /**
     * Rows with a higher index start further right and reach zero later. With width 100 and
     * slideOffset 0.5, row 0 gives 60 + 60 - 130 = -10, clamped to 0 and fully opaque. Row 2 gives
     * 60 + 100 - 130 = 30, so it sits 30px right at alpha 0.7. A negative index or an unmeasured
     * width of 0 yields 0.
     */
    public float computeOffset(int index, float itemWidth, float slideOffset) {
        return index < 0 || itemWidth == 0 ? 0 :
                0.6f * itemWidth
                        + (index + 3) * 0.2f * itemWidth // (index + 3) offset
                        - itemWidth * slideOffset * 2.6f;
    }

    /**
     * Fades a row in proportion to how far right it still is, reaching full opacity once the
     * clamped offset is 0.
     */
    public float computeAlpha(float offset, float itemWidth){
        return 1 - clampToZero(offset) / itemWidth;
    }
}
