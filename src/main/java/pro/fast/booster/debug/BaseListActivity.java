/*
 * Base for debug list screens. A SimpleAdapter shows the "name" entry of each map in items, and
 * tapping row n runs itemActions.get(n). onCreate installs the adapter before calling the
 * subclass's loadItems, so entries added later only appear once the adapter is notified.
 */
package pro.fast.booster.debug;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.fast.booster.R;

public abstract class BaseListActivity extends ListActivity {
    protected ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    protected ArrayList<ItemAction> itemActions = new ArrayList<>();
    protected SimpleAdapter adapter;

    public interface ItemAction {
        void execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
        loadItems();
    }

    protected void initAdapter() {
        adapter = new SimpleAdapter(this,
                items,
                R.layout.item_list_debug,
                new String[] {"name"},
                new int[] {R.id.name});
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Assumes items and itemActions are filled in step so their indexes line up; a row without
        // a matching action throws IndexOutOfBoundsException.
        ItemAction action = itemActions.get(position);
        action.execute();
    }

    public abstract void loadItems();
}
