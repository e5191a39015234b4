/*
 * Screen showing the whitelist split into two sections, with a toolbar menu that opens
 * WhiteListAddActivity. onCreate wires the toolbar and views, then posts the first refresh to a
 * main-thread Handler. refreshWhiteList splits the launchable whitelist apps into two lists and
 * puts a header entry, ranked 1 or 2, before each non-empty one. It then toggles the empty and tip
 * panels and installs a new adapter. Coming back from the add screen with request code 110 runs
 * the same refresh.
 */
package pro.fast.booster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;

import unnamed.AppEntry;
import unnamed.AppLists;
import unnamed.AppWhitelistManager;
import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.WhitelistAdapter;

public class WhiteListSaveActivity extends SupoBaseActivity {

    private RecyclerView recyclerView;
    private Handler handler;
    private Context context;
    private RelativeLayout emptyLayout;
    private RelativeLayout tipLayout;
    private ImageView menuIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        context = this;
        initToolbar();
        initViews();
        EventTracker2.trackEvent("WhitelistShowCount", null, null);
        // Even with a zero delay, the load runs as a later message on the main looper, after the
        // current main-thread work, including onCreate, returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshWhiteList();
            }
        }, 0);
    }

    private void initToolbar() {
        menuIcon = (ImageView) findViewById(R.id.toolbar_menu_icon);
        // Menu icon and container are looked up by id and null-checked, so a layout without them
        // just gets no menu.
        if (menuIcon != null) {
            menuIcon.setImageResource(R.mipmap.icon_toolbar_whitelist);
        }
        View rlMenu = findViewById(R.id.rl_menu);
        if (rlMenu != null) {
            rlMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog2.logInfo("WhiteListSaveActivity", "click");
                    Intent intent = new Intent(WhiteListSaveActivity.this, WhiteListAddActivity.class);
                    // Request code 110 is what onActivityResult checks to reload the list.
                    startActivityForResult(intent, 110);
                }
            });
        }
        this.setNavigationClickListener(new View.OnClickListener() {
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
        return R.string.naigation_save_whitelist;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_white_list_save;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshWhiteList() {
        // Both lists come from AppWhitelistManager. getItems becomes the rank-1 section and
        // getBackup the rank-2 section.
        final AppLists.AppListPair pair = AppWhitelistManager.splitByWhitelist(AppWhitelistManager.getLaunchableWhitelistApps(context), context);
        final List<AppEntry> listItem = new ArrayList<>();
        // If the pair or either list is null, or both lists are empty, nothing on screen changes,
        // and any earlier adapter and panel state stay as they were.
        if (pair != null && pair.getBackup() != null && pair.getItems() != null && (pair.getItems().size() != 0 || pair.getBackup().size() != 0)) {
            if (pair.getItems().size() > 0) {
                // section header entry
                AppEntry title = new AppEntry(this, "");
                // Rank 1 marks the header before getItems, and rank 2 below marks the header
                // before getBackup. Example: 3 items and 2 backup give 7 rows, with headers at
                // positions 0 and 4.
                title.setRank(1);
                listItem.add(title);
                listItem.addAll(pair.getItems());
            }
            if (pair.getBackup().size() > 0) {
                AppEntry title = new AppEntry(this, "");
                title.setRank(2);
                listItem.add(title);
                listItem.addAll(pair.getBackup());
            }

            // Panel visibility is set on every refresh, so a list refilled after being emptied
            // shows the tip and list again.
            if(listItem.size()==0){
                emptyLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // The adapter calls this listener when its list becomes empty. It swaps the tip for
            // the empty panel but leaves the RecyclerView visible.
            WhitelistAdapter adapter = new WhitelistAdapter(listItem, false, new WhitelistAdapter.ListEmptyListener() {
                @Override
                public void onListEmpty() {
                    emptyLayout.setVisibility(View.VISIBLE);
                    tipLayout.setVisibility(View.GONE);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    private void initViews() {
        tipLayout = (RelativeLayout) findViewById(R.id.rl_save_top_tip);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_white_list_null);
        recyclerView = (RecyclerView) findViewById(R.id.rv_white_list);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled return also rebuilds the list. Changes
        // made on the add screen show up either way.
        if (requestCode == 110) {
            refreshWhiteList();
        }
    }
}
