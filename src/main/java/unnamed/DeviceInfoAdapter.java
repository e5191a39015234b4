/*
 * Shows a list of key and value text pairs as rows in a RecyclerView. The constructor keeps the
 * list by reference, so later changes to it appear once the adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

public class DeviceInfoAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<KeyValuePair> items;

    public DeviceInfoAdapter(Context context, List<KeyValuePair> items) {
        this.context = context;
        this.items = items;
    }

    public KeyValueViewHolder createItemViewHolder(ViewGroup legendPanel, int viewType) {
        // Inflates with no parent, so the layout params set on the row's root are dropped. The
        // RecyclerView then supplies its layout manager's default params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_device_item,
                null);
        KeyValueViewHolder holder = new KeyValueViewHolder(itemView);
        return holder;
    }

    public void bindViewHolder(KeyValueViewHolder holder, int position) {
        // Skips positions past the end instead of throwing.
        if (position < items.size()) {
            holder.keyView.setText(items.get(position).key);
            holder.valueView.setText(items.get(position).value);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((KeyValueViewHolder) viewHolder, i);
    }

    public class KeyValueViewHolder extends RecyclerView.ViewHolder {

        public final TextView keyView;
        public final TextView valueView;

        public KeyValueViewHolder(View itemView) {
            super(itemView);

            keyView = (TextView) itemView.findViewById(R.id.tv_key);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    /**
     * A plain mutable pair. The adapter reads key and value directly.
     */
    public static class KeyValuePair {
        public String key;
        public String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
