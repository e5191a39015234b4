/*
 * Extends an expandable list with one header view that stays drawn over the top of the list and
 * shows the group of the first visible row. Every scroll and every layout asks the adapter for a
 * header state, and the header is then configured with an alpha. That adapter must also implement
 * the nested PinnedHeaderAdapter interface. The header is measured in onMeasure, positioned in
 * updateHeader and drawn last in dispatchDraw. While the header is shown, onTouchEvent takes taps
 * inside its bounds to toggle the group or to report a header click. Whether each group is
 * expanded is recorded in the adapter as well as in the list itself.
 */
package pro.fast.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import mobi.fast.booster.R;

public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {
    /**
     * Set through setAdapter; the same object must also be an ExpandableListAdapter, because
     * updateHeader casts it back to one.
     */
    private PinnedHeaderAdapter adapter;
    private View headerView;
    /**
     * Decides whether dispatchDraw draws the header and whether onTouchEvent intercepts touches
     * over it; only updateHeader sets it.
     */
    private boolean headerShown;
    /**
     * Measured header size, used both as the box the header is laid out in and as the hit area for
     * touches.
     */
    private int headerWidth;
    private int headerHeight;
    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a
     * drag.
     */
    private float downX;
    private float downY;
    private boolean fadingEnabled = true;
    /**
     * Width of the strip at the header's right edge where a tap reports a header click instead of
     * toggling the group; setHeaderView reads it from a dimension resource.
     */
    private int headerMargin = 0;
    /**
     * Starts at -1, outside the three header-state constants, so the first layout with an adapter
     * always lays the header out.
     */
    private int headerState = -1;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    /**
     * The header gets full width and wrapped height, fading edges are turned off so they don't
     * draw under it, and requestLayout gets onMeasure to size it.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerMargin = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
        headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (this.headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    private void init() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    public void setFadingEnabled(boolean fadingEnabled) {
        this.fadingEnabled = fadingEnabled;
    }

    /**
     * Works on the group of the first visible row. The adapter's state is first synced to whether
     * the list really has the group expanded, and then both are flipped together, so a stale
     * adapter state cannot reverse the toggle. setSelectedGroup then brings that group's row to
     * the top.
     */
    public void toggleHeaderGroup() {
        int listPosition = getFirstVisiblePosition();
        long pos = getExpandableListPosition(listPosition);

        int group = ExpandableListView.getPackedPositionGroup(pos);
        if (isGroupExpanded(group)) {
            adapter.setGroupState(group, PinnedHeaderAdapter.GROUP_EXPANDED);
        } else {
            adapter.setGroupState(group, PinnedHeaderAdapter.GROUP_COLLAPSED);
        }
        if (adapter.getGroupState(group) == PinnedHeaderAdapter.GROUP_EXPANDED) {
            collapseGroup(group);
            adapter.setGroupState(group, PinnedHeaderAdapter.GROUP_COLLAPSED);
        } else {
            expandGroup(group);
            adapter.setGroupState(group, PinnedHeaderAdapter.GROUP_EXPANDED);
        }
        this.setSelectedGroup(group);

    }

    private void clickHeader() {
        // Gives the adapter the group index of the first visible row, which is the group the
        // header is showing.
        int listPosition = getFirstVisiblePosition();
        long pos = getExpandableListPosition(listPosition);
        int group = ExpandableListView.getPackedPositionGroup(pos);
        adapter.onHeaderClicked(group);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are intercepted only while the header is shown; otherwise every event goes to
        // the list.
        boolean result = true;
        if (headerShown) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // A press inside the header box is consumed here, so the row under the header
                    // never sees the down event.
                    if (downX > headerWidth || downY > headerHeight) {
                        result = super.onTouchEvent(event);
                    } else
                        result = true;
                    break;
                // A tap inside the pinned header either toggles its group or,
                // near the right edge, reports a header click.
                case MotionEvent.ACTION_UP:
                    float x = event.getX();
                    float y = event.getY();
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    // If the release is outside the header, or the finger moved farther than the
                    // header's own width or height, it counts as a drag and goes to the list.
                    if (x > headerWidth || y > headerHeight || dx > headerWidth
                            || dy > headerHeight) {
                        result = super.onTouchEvent(event);
                    } else {
                        // If either end of the tap is left of the right-hand margin, the group
                        // toggles; only when both ends are inside the margin does the header click
                        // fire. With headerWidth 400 and headerMargin 32, a tap from x 380 to 390
                        // clicks, and one from 360 to 380 toggles.
                        if (downX < headerWidth - headerMargin
                                || x < headerWidth - headerMargin) {
                            if (headerView != null) {
                                toggleHeaderGroup();
                            }
                        } else {
                            if (headerView != null) {
                                clickHeader();
                            }
                        }
                        result = true;
                    }
                    break;
                default:
                    result = super.onTouchEvent(event);
                    break;
            }
        } else {
            result = super.onTouchEvent(event);
        }

        return result;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The cast throws if the adapter does not also implement PinnedHeaderAdapter.
        super.setAdapter(adapter);
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true stops the list's own expand and collapse handling, so the adapter's
        // recorded state decides which way the group goes; a state other than the two constants
        // leaves the group unchanged.
        if (adapter.getGroupState(groupPosition) == PinnedHeaderAdapter.GROUP_COLLAPSED) {
            adapter.setGroupState(groupPosition, PinnedHeaderAdapter.GROUP_EXPANDED);
            parent.expandGroup(groupPosition);
        } else if (adapter.getGroupState(groupPosition) == PinnedHeaderAdapter.GROUP_EXPANDED) {
            adapter.setGroupState(groupPosition, PinnedHeaderAdapter.GROUP_COLLAPSED);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs, so the header can be as wide as the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    /**
     * Lays out the pinned header again when its state changes and refreshes it for the
     * first visible position.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The packed position of the first visible row gives the group and child the header should
        // describe; the child is -1 when that row is a group row.
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(pos);
        int child = ExpandableListView.getPackedPositionChild(pos);

        // With no adapter the state equals headerState, so the header is not laid out again.
        int state = adapter != null ? adapter.getHeaderState(group, child) : headerState;

        if (headerView != null && adapter != null && state != headerState) {
            headerState = state;
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        // Runs even when the state has not changed, so the alpha and offset keep following the
        // current scroll.
        updateHeader(group, child);

    }

    public void updateHeader(int group, int child) {
        // With no header, no adapter or no groups nothing changes, and headerShown keeps its last
        // value.
        if (headerView != null && adapter != null && ((ExpandableListAdapter) adapter).getGroupCount() != 0) {
            switch (adapter.getHeaderState(group, child)) {
                case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
                    headerShown = false;
                    break;
                }

                case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
                    // Fully visible means full alpha and pinned at the top, snapping back to the
                    // top if an earlier push-in left it shifted.
                    adapter.configureHeader(headerView, group, child, 255);
                    int top = headerView.getTop();
                    if (top != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerShown = true;
                    break;
                }
                case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_IN: {
                    // The header follows the bottom of the first visible child: once that bottom
                    // rises above the header's height, the header is moved up by the difference
                    // and faded in proportion. With a 60 px header and the child's bottom at 45, y
                    // is -15 and alpha is 255 * 45 / 60 = 191.
                    View firstView = getChildAt(0);
                    int headerBottom = firstView.getBottom();
                    int viewHeight = headerView.getHeight();
                    int y;
                    int alpha;
                    if (headerBottom < viewHeight) {
                        y = (headerBottom - viewHeight);
                        alpha = 255 * (viewHeight + y) / viewHeight;
                    } else {
                        y = 0;
                        alpha = 255;
                    }
                    adapter.configureHeader(headerView, group, child, alpha);
                    if (headerView.getTop() != y) {
                        headerView.layout(0, y, headerWidth, headerHeight + y);
                    }
                    // With fading enabled the header is not drawn in this state, so only the
                    // list's own row shows.
                    headerShown = !fadingEnabled;
                    break;
                }
            }
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header sits on top of the rows.
        super.dispatchDraw(canvas);
        if (headerShown) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Recomputed on every scroll step so the header tracks whichever row is now at the top.
        long pos = getExpandableListPosition(firstVisibleItem);
        int group = ExpandableListView.getPackedPositionGroup(pos);
        int child = ExpandableListView.getPackedPositionChild(pos);
        updateHeader(group, child);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Implemented by the list's adapter, which owns both the header's appearance and the expanded
     * state of each group.
     */
    public interface PinnedHeaderAdapter {

        /**
         * Values returned by getHeaderState and handled by updateHeader.
         */
        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_IN = 2;

        /**
         * Values stored by setGroupState and compared in onGroupClick and toggleHeaderGroup.
         */
        public static final int GROUP_COLLAPSED = 0;
        public static final int GROUP_EXPANDED = 1;

        void onHeaderClicked(int group);

        int getHeaderState(int group, int child);

        /**
         * Receives the alpha, from 0 to 255, that updateHeader computes for the current scroll.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        int getGroupState(int groupPosition);

        void setGroupState(int groupPosition, int state);
    }
}
