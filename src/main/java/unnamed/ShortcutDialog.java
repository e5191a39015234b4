/*
 * Dialog listing a ShortcutItem's title and string options as checkbox rows, with the row at
 * selectedIndex pre-checked. Tapping a row reports its position to ItemClickListener, unchecks
 * every row on screen and checks the tapped one. The dialog then cancels itself 100 ms later. The
 * adapter is an inner class that uses the dialog's context, handler and cancel.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.view.WrapContentLinearLayoutManager;

public class ShortcutDialog extends BaseDialog {
    private TextView titleView;
    private TextView cancelButton;
    private RecyclerView recyclerView;
    protected Context context;
    private ShortcutAdapter adapter;
    private ShortcutItem item;
    private int selectedIndex;
    private ItemClickListener listener;

    private Handler handler = new Handler(Looper.getMainLooper());

    public ShortcutDialog(Context context,int selectedIndex, ShortcutItem item, ItemClickListener listener) {
        super(context);
        this.context = context;
        this.item = item;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_short_cut, null, false);
        bindViews(view);
        bindData();
        return view;
    }

    private void bindData() {
        titleView.setText(item.title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // The same listener is passed through to the adapter, which calls it from row taps.
        adapter = new ShortcutAdapter(selectedIndex,item.items,recyclerView,listener);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        titleView = (TextView)view.findViewById(R.id.tv_title);
        cancelButton = (TextView)view.findViewById(R.id.tv_btn_cancel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    public static class ShortcutItem{
        String title;
        List<String> items;

        public ShortcutItem(String title, List<String> items) {
            this.title = title;
            this.items = items;
        }
    }

    public class ShortcutAdapter extends RecyclerView.Adapter {

        private List<String> names;
        private ItemClickListener itemListener;
        private RecyclerView recyclerView;
        private int selectedIndex;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ShortcutViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ShortcutAdapter(int selectedIndex,List<String> names, RecyclerView recyclerView, ItemClickListener listener) {
            this.names = names;
            this.itemListener = listener;
            this.recyclerView = recyclerView;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getItemCount() {
            // A null option list shows as an empty list rather than failing.
            return names == null ? 0 : names.size();
        }

        public ShortcutViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_shortcut, parent, false);
            return new ShortcutViewHolder(view);
        }

        public void bindHolder(final ShortcutViewHolder holder, final int position) {
            holder.nameView.setText(names.get(position));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing: no checkbox changes and the dialog
                    // stays open.
                    if (itemListener != null) {
                        // The position is the one captured when the row was bound.
                        itemListener.onItemClick(holder.container, position);
                        if(recyclerView != null) {
                            // Only rows currently attached to the RecyclerView are unchecked. Each
                            // is expected to contain a check_box view.
                            int count = recyclerView.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View view = recyclerView.getChildAt(i);
                                ((CheckBox)view.findViewById(R.id.check_box)).setChecked(false);
                            }
                        }
                        holder.checkBox.setChecked(true);
                        // The short delay lets the new check show before the dialog closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancel();
                            }
                        },100);
                    }
                }
            });
            // selectedIndex is never updated by taps, so a row rebound later shows the original
            // selection.
            holder.checkBox.setChecked(selectedIndex == position);
        }

        public class ShortcutViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private CheckBox checkBox;
            private RelativeLayout container;

            public ShortcutViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.item_name);
                checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
                container = (RelativeLayout)itemView.findViewById(R.id.layout_container);
                // The checkbox ignores taps so that they reach the container's listener, which
                // sets the checked state itself.
                checkBox.setClickable(false);
            }
        }
    }


}
