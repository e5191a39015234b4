/*
 * Builds three usage rows from the minute estimates in MyApp.getBatteryInfo() and shows them in a
 * RecyclerView. Each row has a title, an hours-and-minutes value and two icon ids. items holds the
 * built rows and visibleItems holds the rows shown. The constructor leaves visibleItems empty, so
 * nothing appears until refreshItems or disableEntryAnimation copies items across.
 * useCompactLayout picks both the row layout and which icon id is bound. animateItems decides
 * whether each bind slides and fades the row in.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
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

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;

public class BatteryUsageAdapter extends RecyclerView.Adapter {

    Context context;

    public List<BatteryUsageItem> items;

    List<BatteryUsageItem> visibleItems;

    private boolean animateItems = true;
    private boolean useCompactLayout = false;

    /**
     * Handles what = 1 by rebinding the row at arg1 on the thread that built the adapter. Other
     * codes fall through and are ignored.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int pos = msg.arg1;
                    notifyItemChanged(pos);
                    break;
            }
        }
    };

    public BatteryUsageAdapter(Context context) {
        this.context = context;
        // Only items is filled here, so the adapter starts with zero rows.
        buildItems();
        visibleItems = new ArrayList<>();
    }

    /**
     * Replaces items with a new list, which stays empty when there is no battery info. Each minute
     * count is split into whole hours and the remainder, so 135 minutes reads 2h 15min.
     */
    private void buildItems() {
        items = new ArrayList<>();
        BatteryInfo batteryInfo = MyApp.getBatteryInfo();
        if (batteryInfo != null) {

            int minutes = batteryInfo.getLowPowerMinutes();
            // The Arabic branch takes its hour and minute suffixes from string resources. In both
            // branches Locale.ENGLISH keeps the digits ASCII.
            if (LocaleUtil.isArabic(context)) {
                items.add(new BatteryUsageItem(context.getString(R.string.supo_battery_usage_voice_call),
                        String.format(Locale.ENGLISH, "%d%s %d%s", minutes / 60, context.getString(R.string.ar_h), minutes % 60, context.getString(R.string.ar_m)),
                        R.mipmap.icon_call, R.mipmap.icon_call_c));
            } else {
                items.add(new BatteryUsageItem(context.getString(R.string.supo_battery_usage_voice_call),
                        String.format(Locale.ENGLISH, "%dh %dmin", minutes / 60, minutes % 60), R.mipmap.icon_call, R.mipmap.icon_call_c));
            }

            minutes = batteryInfo.getBalancedMinutes();
            if (LocaleUtil.isArabic(context)) {
                items.add(new BatteryUsageItem(context.getString(R.string.supo_battery_watching_videos),
                        String.format(Locale.ENGLISH, "%d%s %d%s", minutes / 60, context.getString(R.string.ar_h), minutes % 60, context.getString(R.string.ar_m)),
                        R.mipmap.icon_moive, R.mipmap.icon_moive_c));
            } else {
                items.add(new BatteryUsageItem(context.getString(R.string.supo_battery_watching_videos),
                        String.format(Locale.ENGLISH, "%dh %dmin", minutes / 60, minutes % 60), R.mipmap.icon_moive, R.mipmap.icon_moive_c));
            }

            minutes = batteryInfo.getHighPowerMinutes();
            if (LocaleUtil.isArabic(context)) {
                items.add(new BatteryUsageItem(context.getString(R.string.supo_battery_using_wifi),
                        String.format(Locale.ENGLISH, "%d%s %d%s", minutes / 60, context.getString(R.string.ar_h), minutes % 60, context.getString(R.string.ar_m)),
                        R.mipmap.icon_wifi, R.mipmap.icon_wifi_c));
            } else {
                items.add(new BatteryUsageItem(context.getString(R.string.supo_battery_using_wifi),
                        String.format(Locale.ENGLISH, "%dh %dmin", minutes / 60, minutes % 60), R.mipmap.icon_wifi, R.mipmap.icon_wifi_c));
            }
        }
    }

    /**
     * Rebuilds items from fresh battery info and shows all of them. animateItems is left as it is,
     * so rows animate again unless disableEntryAnimation ran earlier.
     */
    public void refreshItems() {
        buildItems();
        visibleItems.clear();
        visibleItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Shows every built row at once and turns the entry animation off for this bind and later
     * ones.
     */
    public void disableEntryAnimation() {
        animateItems = false;
        visibleItems.clear();
        visibleItems.addAll(items);

        notifyDataSetChanged();
    }

    public BatteryItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The compact layout is chosen here, and bindViewHolder pairs it with compactIconResId, so
        // the flag must not change between creating and binding a holder.
        if (useCompactLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_battery_information_c,
                    parent,
                    false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_battery_information,
                    parent,
                    false);
        }

        BatteryItemViewHolder holder = new BatteryItemViewHolder(view);
        return holder;
    }

    public void bindViewHolder(BatteryItemViewHolder holder, int position) {
        if (position >= 0 && position < visibleItems.size()) {
            BatteryUsageItem item = visibleItems.get(position);
            holder.titleView.setText(item.title);
            holder.valueView.setText(item.value);

            int resId = useCompactLayout ? item.compactIconResId : item.iconResId;
            holder.iconView.setImageResource(resId);

            // Animates on every bind while the flag is set, so recycled rows also slide in from
            // one screen width and fade in over 1000 ms.
            if (animateItems) {
                ObjectAnimator entryAnim = ObjectAnimator.ofFloat(holder.itemView, "translationX", ScreenUtil.getScreenWidth(context), 0);
                entryAnim.setDuration(1000);
                entryAnim.start();

                ObjectAnimator opacityAnim = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
                opacityAnim.setInterpolator(new DecelerateInterpolator());
                opacityAnim.setDuration(1000);
                opacityAnim.start();
            }
        }
    }

    @Override
    public int getItemCount() {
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
}
