/*
 * Shows a list of SettingItem shortcuts as cards, each with an icon and a title. A tapped card's
 * item is reported to a ShortcutClickListener. setItems copies the given entries into the
 * adapter's own list and redraws. Click handling reads that same list by adapter position, so a
 * tap always maps to the item currently shown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;

public class ShortcutAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter. setItems copies into it, so later changes to the caller's list are not
     * seen.
     */
    private List<SettingItem> items = new ArrayList();
    private ShortcutClickListener listener;

    private Context context;

    public ShortcutAdapter(Context context, ShortcutClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void setItems(List<SettingItem> items) {
        // A null or empty list is ignored and the current items stay on screen. This method cannot
        // clear the list.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shortcut_card, parent, false);
        ShortcutViewHolder holder = new ShortcutViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ShortcutViewHolder)holder, position);
    }

    private void bindItem(ShortcutViewHolder holder, int position) {
        SettingItem item = items.get(position);
        // If the title lookup throws, a message is printed and the title is cleared, so a recycled
        // holder does not keep its previous row's title. The icon is already set by then.
        try {
            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.order);
        } catch (Resources.NotFoundException e) {
            System.out.print("Resources not found exception.");
            holder.title.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the kind's ordinal. onCreateViewHolder ignores viewType, so every kind uses the
        // same card layout, but holders of different kinds still go to separate recycle pools.
        return items.get(position).getKind().ordinal();
    }

    class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        public ImageView icon;
        public TextView title;
        public RelativeLayout content;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.ivIcon);
            title = (TextView)itemView.findViewById(R.id.tvTitle);
            content = (RelativeLayout)itemView.findViewById(R.id.layout_content);
            itemView.setOnClickListener(this);
            itemView.setOnTouchListener(this);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            // getAdapterPosition returns -1 while the adapter is being updated. The range check
            // drops such taps, as well as taps on positions past the current list.
            if (listener != null && pos >= 0 && pos < items.size()) {
                listener.onShortcutSelected(items.get(pos));
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning false leaves the touch unconsumed, so the click listener still fires.
            return false;
        }
    }

    public interface ShortcutClickListener {
        void onShortcutSelected(SettingItem item);
    }
}
