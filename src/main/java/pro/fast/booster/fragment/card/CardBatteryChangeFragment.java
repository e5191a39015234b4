/*
 * Shows a card with a swipeable history of battery-change records, one page per AppGroup, plus a
 * date label naming the page on screen. setupHistory hides the card, asks BatteryChangeManager for
 * recent records and, when a non-empty list arrives, fills the HistoryPagerAdapter, jumps to the
 * last page and shows the card. onPageSelected reads the same records list to update the date, so
 * records and the adapter's pages must stay in the same order. Taps on the card or on the pager
 * call MainActivity.shouldTintStatusBar, and the pager's touch listener filters out swipes.
 */
package pro.fast.booster.fragment.card;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.activity.MainActivity;
import pro.fast.booster.view.BatteryChangeHistoryView;

import unnamed.AppGroup;
import unnamed.BaseCardFragment;
import unnamed.BatteryChangeManager;

public class CardBatteryChangeFragment extends BaseCardFragment {

    private TextView dateText;
    private TextView consumptionHistoryText;
    private ViewPager historyPager;
    /**
     * Last list delivered by BatteryChangeManager. Its indices match the adapter's pages one to
     * one.
     */
    private List<AppGroup> records;
    private HistoryPagerAdapter adapter;
    private BatteryChangeManager historyManager;
    /**
     * Touch-tracking state for the pager's touch listener; ACTION_DOWN resets it on every new
     * touch.
     */
    float lastTouchX = 0.0F;
    float lastTouchY = 0.0F;
    float totalMoveX = 0.0F;
    float totalMoveY = 0.0F;
    long touchDownTime = 0L;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.card_fragment_battery_change, container, false);
        bindViews(view);
        setupHistory();
        setupTouchListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindViews(View view) {
        dateText = view.findViewById(R.id.tv_date);
        consumptionHistoryText = view.findViewById(R.id.tv_consumption_history);
        historyPager = view.findViewById(R.id.viewpager);
        // Taps on the card's root view tint the status bar, but only when the host activity is
        // MainActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CardBatteryChangeFragment.this.getActivity() instanceof MainActivity) {
                    ((MainActivity) CardBatteryChangeFragment.this.getActivity()).shouldTintStatusBar();
                }
            }
        });
    }

    private void setupHistory() {
        // The card stays hidden until at least one record arrives; a null or empty list leaves it
        // hidden.
        setCardVisibility(View.GONE);
        historyManager = BatteryChangeManager.getInstance();
        historyManager.loadRecentRecords(new BatteryChangeManager.BatteryChangeListener() {
            @Override
            public void onRecordsLoaded(List<AppGroup> appGroups) {
                if (appGroups != null && appGroups.size() > 0) {
                    setCardVisibility(View.VISIBLE);
                    // The last record's name is shown first because the pager is moved to the last
                    // page below.
                    String dateString = appGroups.get(appGroups.size() - 1).getName();
                    dateText.setText(dateString);
                    records = appGroups;
                    adapter.setRecords(records);
                    // getCount() is one past the last index, and ViewPager clamps it. With 7
                    // records the pager lands on index 6, the same record whose name was just set
                    // as the date.
                    historyPager.setCurrentItem(adapter.getCount());
                }
            }
        });
        adapter = new HistoryPagerAdapter(getContext());
        historyPager.setAdapter(adapter);
    }

    private void setupTouchListeners() {
        historyPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        totalMoveX = 0;
                        totalMoveY = 0;
                        touchDownTime = System.currentTimeMillis();
                        break;
                    }
                    // shouldTintStatusBar is skipped only after more than 200 ms with more than
                    // 20 px of movement on either axis. A quicker drag still falls through to
                    // shouldTintStatusBar. Returning false leaves paging to the ViewPager.
                    case MotionEvent.ACTION_UP: {
                        // A long touch that moved noticeably is a swipe, not a click
                        if (System.currentTimeMillis() - touchDownTime > 200) {
                            if (totalMoveX > 20 || totalMoveY > 20) {
                                return false;
                            }
                        }
                        if (CardBatteryChangeFragment.this.getActivity() instanceof MainActivity) {
                            ((MainActivity) CardBatteryChangeFragment.this.getActivity()).shouldTintStatusBar();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Adds up the absolute step lengths, so this is path length, not net
                        // displacement. Moving 15 px right and then 15 px left gives totalMoveX
                        // 30, which counts as movement.
                        totalMoveX += Math.abs(event.getX() - lastTouchX);
                        totalMoveY += Math.abs(event.getY() - lastTouchY);
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        break;
                    }
                    default:
                        break;
                }
                // Always false, so the ViewPager still receives every event and keeps handling
                // swipes itself.
                return false;
            }
        });

        historyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes records directly. This relies on setRecords having built one
                // page per record in the same order.
                String dateString = records.get(position).getName();
                dateText.setText(dateString);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages are inflated all at once in setRecords and kept in pageViews. instantiateItem and
     * destroyItem only attach and detach those same views.
     */
    public class HistoryPagerAdapter extends PagerAdapter {

        private Context context;
        private List<View> pageViews;

        public HistoryPagerAdapter(Context context) {
            pageViews = new ArrayList<>();
            this.context = context;
        }

        /**
         * Replaces every page with a freshly inflated view per record, then notifies the
         * ViewPager. An empty list leaves zero pages.
         */
        public void setRecords(List<AppGroup> records) {
            pageViews.clear();
            BatteryChangeHistoryView historyView;
            for (AppGroup item : records) {
                // Inflated without a parent; instantiateItem attaches the view later.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_battery_change, null, false);
                historyView = view.findViewById(R.id.view_battery_history);
                historyView.setHistory(item.getApps());
                pageViews.add(view);
            }
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page object is the view itself, which is why isViewFromObject compares
            // identity.
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
