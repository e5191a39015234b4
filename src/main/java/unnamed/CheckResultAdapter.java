package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

/**
 * The check list rows: each check's text with a divider line under it (none under the last); the
 * first row lies on the top drawable, the last on the bottom drawable.
 */
public class CheckResultAdapter extends RecyclerView.Adapter<CheckResultAdapter.Holder> {
    private final Context context;
    private final List<String> items;
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private int dividerColor;

    public CheckResultAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setTopDrawable(Drawable topDrawable) {
        this.topDrawable = topDrawable;
    }

    public void setBottomDrawable(Drawable bottomDrawable) {
        this.bottomDrawable = bottomDrawable;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_check_result, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(items.get(position));
        holder.divider.setBackgroundColor(dividerColor);
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setBackground(position == 0 ? topDrawable
                : position == items.size() - 1 ? bottomDrawable : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final View divider;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_check_item);
            divider = itemView.findViewById(R.id.v_check_divider);
        }
    }
}
