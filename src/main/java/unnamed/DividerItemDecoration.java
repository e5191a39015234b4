/*
 * Draws a divider drawable between the rows or columns of a RecyclerView and reserves room for it
 * after each item. orientation is 1 for vertical and 0 for horizontal. It picks both the offset
 * that getItemOffsets adds and which draw method onDraw calls. The drawable's intrinsic height or
 * width sets the divider's thickness.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mobi.fast.booster.R;

/**
 * RecyclerView Divider(分隔符)Item 装饰器
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    // 0 = horizontal list, 1 = vertical list
    private int orientation;

    /**
     * Loads the app's divider drawable and then validates orientation, so a bad value throws only
     * after the drawable is loaded.
     */
    public DividerItemDecoration(Context context, int orientation) {
        divider = context.getResources().getDrawable(R.drawable.divider);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        DebugLog2.logVerbose("recyclerview - itemdecoration", "onDraw()");
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    /**
     * Spans the parent's width inside its padding and sits just below each child's bottom margin.
     * A child ending at 200 with margin 8 and a 2 px drawable gets bounds from 208 to 210. Only
     * attached children are walked, and the last one is skipped.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() +params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Mirrors drawVertical: the divider spans the full height inside the padding, starts after
     * each child's right margin and is as wide as the drawable.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Draws after every attached child except the last one.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves the divider's thickness below, or to the right of, every item, the last one
        // included, although the draw methods leave the last gap blank.
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0,0, divider.getIntrinsicWidth(), 0);
        }
    }
}
