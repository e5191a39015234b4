/*
 * Screen listing scanned apps that are not yet on the user whitelist, so they can be added.
 * onCreate wires the back arrow and sets up a vertical RecyclerView. It then loads the whitelist
 * manager's scan result and drops packages already named in the comma-separated whitelist
 * preference. The rest go to WhitelistAdapter. An empty panel replaces the tip when nothing is
 * left to show.
 */
package pro.fast.booster.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;

import unnamed.AppEntry;
import unnamed.AppLists;
import unnamed.AppWhitelistManager;
import unnamed.EventTracker2;
import unnamed.PrefsUtil;
import unnamed.WhitelistAdapter;

public class WhiteListAddActivity extends SupoBaseActivity {

    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private RelativeLayout tipLayout;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initBackNavigation();
        initRecyclerView();
        loadWhiteList();
        EventTracker2.trackEvent("WhitelistADDShowCount", null, null);
    }

    private void initBackNavigation() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_add_to_whitelist;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_white_list_add;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_white_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_white_list_null);
        tipLayout = (RelativeLayout) findViewById(R.id.rl_add_top_tip);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
    }

    private void loadWhiteList() {
        // A null snapshot, a null item list and zero items all show the empty panel. In those
        // cases the RecyclerView gets no adapter.
        final AppLists.AppListSnapshot result = AppWhitelistManager.getInstance(context).getScanResult();
        final List<AppEntry> listItem = new ArrayList<>();
        if (result == null || result.getItems() == null || result.getItems().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
        } else {
            if (result.getItems().size() > 0) {
                List<AppEntry> filter = filterNotWhitelisted(result.getItems(), context);
                if (filter.size() > 0) {
                    listItem.addAll(filter);
                }
            }

            // All scanned apps may already be whitelisted. Here the empty panel is shown, and the
            // adapter below is still installed with an empty list.
            if(listItem.size()==0){
                emptyLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
            }
            // This passes true and no empty-list listener, whereas WhiteListSaveActivity passes
            // false and a listener.
            WhitelistAdapter adapter = new WhitelistAdapter(listItem, true, null);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns a new list in the input's order, holding only entries whose package is not in the
     * stored whitelist. Each kept entry's selected flag is reset in place. Null or empty input
     * gives an empty list.
     */
    public static List<AppEntry> filterNotWhitelisted(List<AppEntry> items,Context context) {
        String whitelist = PrefsUtil.getString(context,"pre_key_user_whitelist","");
        List<AppEntry> filter = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                AppEntry appEntry = items.get(i);
                // The stored value is read as package names each followed by a comma. Prefixing
                // one more comma makes only whole names match. Example: stored a.b,c.d, gives
                // ,a.b,c.d, which contains ,c.d, but not ,d, or ,b, so only c.d and a.b are
                // skipped.
                if (("," + whitelist).contains("," + appEntry.getPackageName() + ",")) {
                    continue;
                }
                // This mutates the shared AppEntry objects from the scan result, so every
                // candidate starts unselected.
                appEntry.setSelected(false);
                filter.add(appEntry);
            }
        }
        return filter;
    }
}
