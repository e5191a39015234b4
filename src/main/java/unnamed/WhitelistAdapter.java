/*
 * Renders a whitelist screen from one list of AppEntry rows, where each entry's rank decides the
 * row. Ranks 1 and 2 are group headers showing a count of rank 6 or rank 5 entries. Ranks 3 and 4
 * get only the divider setting. Any other rank is an app row. With showAddButtons, an app row
 * offers an add button that whitelists the app in place. Otherwise it offers remove, which edits
 * the list, drops headers left without entries, and notifies the ListEmptyListener when nothing
 * remains.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

public class WhitelistAdapter extends RecyclerView.Adapter {

    /**
     * The same object the caller passed in, so removals made here change the caller's list too.
     */
    private final List<AppEntry> items;
    private final boolean showAddButtons;
    /**
     * May be null; it is then skipped when the list empties.
     */
    private ListEmptyListener callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((WhitelistViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public interface ListEmptyListener {
        public void onListEmpty();
    }

    public WhitelistAdapter(List<AppEntry> entries, boolean showAddButtons, ListEmptyListener callback) {
        this.items = entries;
        this.showAddButtons = showAddButtons;
        this.callback = callback;
    }

    public WhitelistViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activiati_save_whitelist_item, parent, false);
        return new WhitelistViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Rank doubles as the view type, but one layout is inflated for every type. bindItem shows
        // or hides sections within it.
        return items.get(position).getRank();
    }

    public void bindItem(final WhitelistViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        // The divider above a row is hidden only for the first row.
        if (position == 0 ) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        switch (itemType) {
            // 分组标题，显示该组条目数量
            case 1:
                bindTitleRow(holder, R.mipmap.icon_white_list_my, R.string.activity_white_list_save_my_white_list, 6);
                break;
            case 2:
                bindTitleRow(holder, R.mipmap.icon_white_list_default, R.string.activity_white_list_save_default_white_list, 5);
                break;
            case 3:
            case 4:
                break;
            default:
                if (showAddButtons) {
                    bindAddableItem(holder,position);
                } else {
                    bindRemovableItem(holder,position);
                }
                break;
        }
    }

    private void bindRemovableItem(final WhitelistViewHolder holder, final int position) {
        holder.titleBar.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);

        // holder.item is updated for outside use. The click handler below captures the bind-time
        // position, so notifyDataSetChanged after each removal is what keeps the other rows'
        // positions current.
        holder.item = items.get(position);
        holder.appIcon.setImageDrawable(items.get(position).getIcon());
        holder.appName.setText(items.get(position).getLabel());

        holder.addState.setText(R.string.whitelist_remove);
        holder.addState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the removal when the captured position is past the end of the list.
                if (position + 1 <= items.size()) {
                    String pkgName = items.get(position).getPackageName();
                    AppWhitelistManager.removeFromWhitelist(pkgName, MyApp .getAppContext());
                    items.remove(position);

                    // Entries with an empty package name act as headers here. After the removal,
                    // index position - 1 holds the row that sat just above the removed app.
                    int headerPosition = position - 1;
                    // A single remaining entry, or an empty package name at index 1, means the
                    // first header has no app under it, so index 0 is removed. Example: [H1, A,
                    // H2, B] with A removed at 1 leaves [H1, H2, B]. Index 1 is H2, so H1 goes,
                    // giving [H2, B].
                    if (items.size() == 1 || items.size() >=3 && "".equals(items.get(1).getPackageName())) {
                        items.remove(0);
                    }

                    // If the row above was a header and the removed app was the last entry, that
                    // header is now trailing and is removed. Example: [H1, A, B, H2, C] with C
                    // removed at 4 leaves size 4, equal to position. Index 3 is H2, so it goes,
                    // giving [H1, A, B].
                    if ((headerPosition) > 0 && items.get(headerPosition) != null
                            && TextUtils .isEmpty(items.get(headerPosition).getPackageName())
                            && items.size() == position) {
                        items.remove(headerPosition);
                    }

                    // onListEmpty fires before notifyDataSetChanged, so the callback sees the list
                    // already empty.
                    if (items.size() == 0) {
                        if (callback != null) {
                            callback.onListEmpty();
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });


    }

    private void bindTitleRow(final WhitelistViewHolder holder, final int type, final int title, final int rank) {
        holder.titleBar.setVisibility(View.VISIBLE);
        holder.contentLayout.setVisibility(View.GONE);
        holder.titleIcon.setImageResource(type);
        holder.titleText.setText(title);
        // The count comes from a scan of the whole list on every header bind and is padded with
        // two spaces on each side.
        holder.itemCount.setText("  " + countItemsOfType(rank) + "  ");
    }

    private int countItemsOfType(int type) {
        int count = 0 ;
        for (AppEntry item : items) {
            if (type == item.getRank()) {
                count ++;
            }
        }
        return count;
    }

    private void bindAddableItem(final WhitelistViewHolder holder, final int position) {
        holder.titleBar.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);

        holder.item = items.get(position);
        holder.appIcon.setImageDrawable(items.get(position).getIcon());
        holder.appName.setText(items.get(position).getLabel());

        // A selected entry shows the added text and color, has no background, and cannot be
        // tapped. An unselected entry shows the add button.
        if (items.get(position).isSelected()) {
            holder.addState.setBackground(null);
            holder.addState.setTextColor(MyApp.getAppContext().getResources().getColor(
                    R.color.supo_theme_cons_fragment_btn_bg));
            holder.addState.setText(MyApp.getAppContext().getString(R.string.activity_white_list_add_btn_added_tip));
            holder.addState.setClickable(false);
        } else {
            holder.addState.setBackgroundResource(R.drawable.bg_btn_white_list_add);
            holder.addState.setText(MyApp.getAppContext().getString(R.string.activity_white_list_add_btn_add_tip));
            holder.addState.setTextColor(MyApp.getAppContext().getResources().getColor(R.color.white));
            holder.addState.setClickable(true);
        }

        holder.addState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the entry selected in the list, so a later rebind shows it as added. This
                // holder is then updated directly, without notifying the adapter.
                holder.addState.setBackground(null);
                items.get(position).setSelected(true);
                AppWhitelistManager.addToWhitelist(items.get(position).getPackageName(), MyApp.getAppContext());

                holder.addState.setTextColor(MyApp.getAppContext().getResources().getColor(
                        R.color.supo_theme_cons_fragment_btn_bg));
                holder.addState.setText(MyApp.getAppContext().getString(R.string.activity_white_list_add_btn_added_tip));
                holder.addState.setClickable(false);
            }
        });
        // setOnClickListener makes a view clickable, so the clickable state is applied again after
        // attaching the listener. Without this, an already added entry would accept taps.
        holder.addState.setClickable(!items.get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WhitelistViewHolder extends RecyclerView.ViewHolder {

        public final View root;
        public final ImageView appIcon;
        public final TextView appName;
        public AppEntry item;
        private final TextView addState;

        private final RelativeLayout titleBar;
        private final RelativeLayout contentLayout;
        private final RelativeLayout topLine;
        private final ImageView titleIcon;
        private final TextView titleText;
        private final TextView itemCount;


        /**
         * Every row contains both the header section and the content section. The bind methods
         * decide which one is visible.
         */
        public WhitelistViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            appIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            appName = (TextView) itemView.findViewById(R.id.tv_app_name);
            addState = (TextView) itemView.findViewById(R.id.tv_add_state);
            titleBar = (RelativeLayout) itemView.findViewById(R.id.rl_item_title);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_content);
            topLine = (RelativeLayout) itemView.findViewById(R.id.rl_top_line);
            titleIcon = (ImageView) itemView.findViewById(R.id.iv_title_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_content);
            itemCount = (TextView) itemView.findViewById(R.id.tv_whitelist_item_number);
        }

        @Override
        public String toString() {
            // Appends the app name shown in the row, which helps tell holders apart in debug
            // output.
            return super.toString() + " '" + appName.getText() + "'";
        }
    }
}
