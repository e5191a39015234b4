/*
 * Finds a battery row's title, value and icon views once, when the holder is built.
 * BatteryInformationAdapter and BatteryUsageAdapter then bind rows without searching the view tree
 * again. Only the usage adapter sets the icon.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.fast.booster.R;

class BatteryItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView valueView;
        ImageView iconView;

        public BatteryItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.battery_information_item_title);
            valueView = (TextView) itemView.findViewById(R.id.battery_information_item_value);
            iconView = (ImageView) itemView.findViewById(R.id.iv_flag);
        }

}
