/*
 * Pager adapter that lets a list of views scroll without end. It reports a huge page count, maps
 * each position onto the list by modulo, and reuses the same View objects on every lap. As a
 * page-change listener it forwards the mapped index of the selected page to a PageSelectListener.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private PageSelectListener listener;
    private List<View> views;
    private Context context;
    /**
     * Integer.MAX_VALUE pages let the user keep swiping; with 4 views, page 10 shows view 2.
     */
    private int count = Integer.MAX_VALUE;
    /**
     * These are static, so each new adapter overwrites them for every instance; dpToPx(0) yields
     * 0.
     */
    public static int dimenB,dimenA;
    public BannerPagerAdapter(List<View> items, Context context) {
        this.views = items;
        this.context = context;
        dimenA = dpToPx(0);
        dimenB = dpToPx(0);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // A null or empty list reports no pages, which also keeps instantiateItem from taking a
        // modulo by zero.
        return views == null || views.isEmpty() ? 0 : count;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int newPos = position % views.size();
        if (newPos < 0) {
            newPos = newPos + views.size();
        }
        View view = views.get(newPos);
        // A View can have only one parent, and destroyItem leaves views attached, so a reused view
        // is detached from its old container before it is added.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            // The reported page is position modulo views.size(), e.g. with 3 views 7 gives 1.
            int newPos = position % views.size();
            listener.onPageSelected(newPos);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    public void setOnPageChangeListener(PageSelectListener l) {
        listener = l;
    }
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplies by display density and truncates, e.g. 10dp at density 1.5 gives 15px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }
}
