/*
 * Builds six label and value rows from MyApp.getBatteryInfo() and shows them in a RecyclerView.
 * items holds every built row, and visibleItems holds only the rows revealed so far; getItemCount
 * and binding read only visibleItems. showAllItems reveals every row at once with no animation.
 * animateItemsIn empties the list and then reveals rows one at a time from a Timer thread through
 * updateHandler, and each bound row slides in and fades in. The constructor runs loadItems first,
 * so both lists exist before any other call.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;

public class BatteryInformationAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Rows revealed so far, kept in reveal order. This list starts empty, and it is the only list
     * the RecyclerView sees.
     */
    private List<BatteryItem> visibleItems;
    /**
     * Every row built by loadItems. It stays empty when no battery info is available.
     */
    public List<BatteryItem> items;
    /**
     * A no-arg Handler binds to the Looper of the thread that builds the adapter. visibleItems
     * changes there, together with its notify call, and not on the Timer thread. what = 1 reveals
     * the row at arg1; what = 2 reveals every row.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int pos = msg.arg1;
                    visibleItems.add(items.get(pos));
                    notifyItemInserted(pos);
                    break;
                case 2:
                    visibleItems.clear();
                    visibleItems.addAll(items);
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Decides whether bindViewHolder plays the slide and fade animation. showAllItems clears it
     * and animateItemsIn sets it.
     */
    boolean animateItems = true;

    public BatteryInformationAdapter(Context context) {
        this.context = context;
        // No row shows after construction until showAllItems or animateItemsIn copies rows into
        // visibleItems.
        loadItems();
    }

    /**
     * Replaces both lists with new ones and fills only items. The visible row count therefore
     * drops to zero without any notify call. Returns the new items list.
     */
    public List<BatteryItem> loadItems() {
        visibleItems = new ArrayList<>();
        items = new ArrayList<>();

        BatteryInfo batteryInfo = MyApp.getBatteryInfo();
        // With no battery info, both lists stay empty and the adapter shows no rows.
        if (batteryInfo != null) {
            BatteryItem item = new BatteryItem(context.getResources().getString(R.string.battery_info_health_condition),
                    getHealthStateText(context, batteryInfo.getHealth()));
            items.add(item);

            // Divides by 10.0 so a raw 305 is passed on as 30.5. The double division keeps the
            // fraction.
            item = new BatteryItem(context.getResources().getString(R.string.battery_info_battery_temperature),
                    AndroidUtil2.formatTemperature(batteryInfo.getTemperature() / 10.0));
            items.add(item);

            item = new BatteryItem(context.getResources().getString(R.string.battery_info_total_electric_quantity), batteryInfo.getTotalPower() + " mah");
            items.add(item);

            item = new BatteryItem(context.getResources().getString(R.string.battery_info_current_power), batteryInfo.getCurrentPower() + " mah");
            items.add(item);

            // Divides by 1000 and keeps one decimal, so 4123 prints as 4.1 V. Locale.ENGLISH keeps
            // a dot as the decimal separator.
            item = new BatteryItem(context.getResources().getString(R.string.battery_info_battery_pressure),
                    String.format(Locale.ENGLISH, "%.1f", batteryInfo.getVoltage() / 1000F) + " V");
            items.add(item);

            item = new BatteryItem(context.getResources().getString(R.string.battery_info_battery_technology), batteryInfo.getTechnology());
            items.add(item);
        }

        return items;
    }

    /**
     * Turns the entry animation off, so rows bound from now on appear in place without sliding in.
     */
    public void showAllItems() {
        animateItems = false;
        visibleItems.clear();
        visibleItems.addAll(items);

        notifyDataSetChanged();
    }


    /**
     * Reveals one row every 150 ms on a Timer thread, starting after 150 ms. After the last index
     * the task cancels itself if every row is shown. Otherwise it has the handler copy all items
     * into visibleItems and tries again on the next tick.
     */
    public void animateItemsIn() {

        animateItems = true;
        // Empties the visible list before scheduling, so the Timer's inserts start again at
        // position 0.
        visibleItems.clear();
        notifyDataSetChanged();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            // Next index to reveal. Only run reads and advances it, once per tick.
            int i = 0;

            @Override
            public void run() {
                // Holds the adapter's monitor while reading items and visibleItems and advancing
                // i.
                synchronized (BatteryInformationAdapter.this) {
                    if (i < items.size()) {
                        DebugLog2.logInfo("BatteryInformationAdapter", "===" + i);
                        // Positions are posted in rising order from 0, and the handler appends
                        // each row. The appended row therefore lands at the index that
                        // notifyItemInserted reports: with three rows, ticks post 0, 1 and 2.
                        final int pos = i;
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = pos;
                        // Posts the position to updateHandler, which reveals the row on the
                        // Looper thread.
                        updateHandler.sendMessage(msg);
                    } else if (visibleItems.size() == items.size()) {
                        // With three rows this happens on the fourth tick, provided all three
                        // posted inserts have already been handled.
                        cancel();
                    } else {
                        // If visibleItems does not yet hold every row, for example because posted
                        // inserts are still queued, asks the handler to replace it with all rows
                        // in one step.
                        updateHandler.sendEmptyMessage(2);
                    }

                    // Advances on every tick, including the catch-up branch, so later ticks keep
                    // re-checking the sizes.
                    i += 1;
                }
            }
        }, 150, 150);
    }

    public BatteryItemViewHolder createItemViewHolder(ViewGroup legendPanel, int viewType) {
        // Passes the parent with attachToRoot false. The row gets layout params from the
        // RecyclerView, and the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_battery_information,
                legendPanel,
                false);
        BatteryItemViewHolder holder = new BatteryItemViewHolder(itemView);
        return holder;
    }

    public void bindViewHolder(BatteryItemViewHolder holder, int position) {
        // Ignores positions outside visibleItems.
        if (position >= 0 && position < visibleItems.size()) {
            BatteryItem item = visibleItems.get(position);
            holder.valueView.setText(item.value);
            holder.titleView.setText(item.title);

            // Runs on every bind while animateItems is true, so rows recycled during scrolling
            // also slide in from one screen width to the right. They fade from transparent over
            // 1000 ms.
            if (animateItems) {
                ObjectAnimator itemEntryAnimator = ObjectAnimator.ofFloat(holder.itemView, "translationX", ScreenUtil.getScreenWidth(context), 0);
                itemEntryAnimator.setDuration(1000);
                itemEntryAnimator.start();

                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
                alphaAnimator.setInterpolator(new DecelerateInterpolator());
                alphaAnimator.setDuration(1000);
                alphaAnimator.start();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero while visibleItems is null.
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createItemViewHolder builds every holder this adapter receives.
        bindViewHolder((BatteryItemViewHolder) viewHolder, i);
    }

    /**
     * 获取电池健康的描述文聊
     */
    private String getHealthStateText(Context context, int health) {
        // A health value outside the seven listed constants leaves the text empty.
        String stateName = "";
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                stateName = context.getString(R.string.battery_health_state_unknown);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                stateName = context.getString(R.string.battery_health_state_good);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                stateName = context.getString(R.string.battery_health_state_overheat);
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                stateName = context.getString(R.string.battery_health_state_dead);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                stateName = context.getString(R.string.battery_health_state_over_voltage);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                stateName = context.getString(R.string.battery_health_state_unspecified_failure);
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                stateName = context.getString(R.string.battery_health_state_cold);
                break;
        }
        return stateName;
    }
}
