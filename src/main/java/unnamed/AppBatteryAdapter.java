package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.fast.booster.R;

/**
 * Rows of the app power ranking, at most maxCount of them: icon, label, share of the drain and a
 * "details" button. A tap on the button goes to the content listener, a tap elsewhere on the row to
 * the item listener; both get the item's index in getItems(). A visible LayoutItem is shown above
 * the rows.
 */
public class AppBatteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    private final Context context;
    private final int maxCount;
    private final LayoutItem header;
    private List<AppPowerConsInfo> items = new ArrayList<>();
    private OnContentClickListener contentListener;
    private OnItemClickListener itemListener;

    public interface OnContentClickListener {
        void onContentClick(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AppBatteryAdapter(Context context, int maxCount, LayoutItem header) {
        this.context = context;
        this.maxCount = maxCount;
        this.header = header;
    }

    public void setContentListener(OnContentClickListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public List<AppPowerConsInfo> getItems() {
        return items;
    }

    public void setItems(List<AppPowerConsInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header != null && header.visible && header.layout != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return headerCount() + Math.min(items.size(), maxCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            if (header.layout.getParent() != null) {
                ((ViewGroup) header.layout.getParent()).removeView(header.layout);
            }
            return new RecyclerView.ViewHolder(header.layout) {
            };
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_app_battery, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof ItemHolder)) {
            return;
        }
        final ItemHolder holder = (ItemHolder) viewHolder;
        AppPowerConsInfo info = items.get(position - headerCount());
        holder.icon.setImageDrawable(info.getIcon());
        String label = info.getAppLabel();
        holder.name.setText(label != null ? label : info.getName());
        holder.drain.setText(String.format(Locale.ENGLISH, "%.1f%%", info.getDrainFactor() * 100));
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (contentListener != null && pos != RecyclerView.NO_POSITION) {
                    contentListener.onContentClick(v, pos - headerCount());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (itemListener != null && pos != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(v, pos - headerCount());
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView drain;
        final TextView detail;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_label);
            drain = itemView.findViewById(R.id.tv_app_drain);
            detail = itemView.findViewById(R.id.tv_app_detail);
        }
    }
}
