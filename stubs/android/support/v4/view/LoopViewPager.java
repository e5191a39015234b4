// Stand-in for the third-party looping pager android.support.v4.view.LoopViewPager (not in the
// support library, not served): a ViewPager that goes round, from the last page on to the first and
// from the first back to the last, once the user lets go past an end.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoopViewPager extends ViewPager {
    private float downX;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PagerAdapter adapter = getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && count > 1) {
            float dx = event.getX() - downX;
            int slop = getWidth() / 4;
            if (getCurrentItem() == count - 1 && dx < -slop) {
                setCurrentItem(0, false);
                return true;
            }
            if (getCurrentItem() == 0 && dx > slop) {
                setCurrentItem(count - 1, false);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
