package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.norralor.notiaggregatelib.R;

/**
 * The per-app rows of the aggregator's settings screens. Tapping a row puts the app in the white
 * list or takes it out.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    private final Context context;
    private final ArrayList<HistoryItem> items;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox check;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.notiaggregatelib_item_icon);
            name = (TextView) view.findViewById(R.id.notiaggregatelib_item_name);
            check = (CheckBox) view.findViewById(R.id.notiaggregatelib_item_check);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notiaggregatelib_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final HistoryItem item = items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.name.setText(item.appName);
        holder.check.setChecked(item.checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.checked = !item.checked;
                holder.check.setChecked(item.checked);
                PackageFilter.getInstance().setWhiteListed(context, item.packageName, item.checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
