/*
 * Shows a short, non-scrolling list of per-app power consumption entries on a home card.
 * onViewCreated seeds the adapter from CacheManager2's display items and hides the card when fewer
 * than three exist. Each load, posted to the main handler, asks AppConsumptionRankManager for a
 * ranking, stores the result in the static cachedList, refreshes the adapter and shows the card
 * once three or more items arrive. The EventBus subscription that triggers extra loads is held
 * only between onStart and onStop. Row taps open AppConsDetailActivity with the item parcelled
 * under "appinfo", or hand the item's name to AppLauncher.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.fast.booster.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.AppConsDetailActivity;
import pro.fast.booster.activity.AppConsListActivity;
import pro.fast.booster.data.AppPowerConsInfoParcelable;
import pro.fast.booster.view.WrapContentLinearLayoutManager;

/**
 * Home card showing the top of the app power ranking. It reloads on every resume and on each
 * Markers.AppUsageChangedMarker event.
 */
public class AppConsInfoFragment extends BaseCardFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView seeMoreButton, titleView;
    private AppBatteryAdapter adapter;
    /**
     * Static, so it outlives any single fragment instance. Each successful load clears the
     * previous list and replaces it, and onDestroy empties it.
     */
    public static List<AppPowerConsInfo> cachedList;
    private Handler handler = new Handler(Looper.getMainLooper());
    private AppConsumptionRankManager loader;


    /**
     * Wall-clock milliseconds of the last content-area tap. Only the content listener sets it; the
     * whole-row listener does not.
     */
    public static long lastDetailClickTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties whatever list cachedList currently refers to, but leaves the reference itself in
        // place.
        if (cachedList != null) cachedList.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logMessage("onCreate");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_appconsinfo, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AppBatteryAdapter(getActivity(), 3, null);
        // Vertical scrolling is turned off, so the list shows all its rows at their wrapped height
        // and never scrolls by itself.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        setupListeners();
        titleView.setText(MyApp.getAppContext().getString(R.string.fragment_app_consinfo_title));
        // The cache fills the card right away, before the asynchronous ranking load in onResume
        // returns.
        cachedList = CacheManager2.getInstance().getDisplayItems();
        if (cachedList != null) {
            DebugLog2.logInfo("AppConsInfoFragment", "appPowerConsInfoShowings size " + cachedList.size());
        } else {
            DebugLog2.logInfo("AppConsInfoFragment", "appPowerConsInfoShowings size == null");
        }
        // With fewer than three cached items the card is hidden until a load returns at least
        // three items.
        if (cachedList == null || cachedList.size() < 3) {
            setCardVisibility(View.GONE);
        } else {
            adapter.setItems(cachedList);
        }
        logMessage("onViewCreated");
    }

    private void setupListeners() {
        adapter.setContentListener(new AppBatteryAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(View view, int position) {

                EventTracker2.trackEvent("MainAppConsumeDetailClick", null, null);

                Bundle extras = new Bundle();
                // The position indexes the adapter's current items. The item is wrapped in a
                // parcelable so that it can travel in the Intent extras.
                extras.putParcelable("appinfo", new AppPowerConsInfoParcelable(adapter.getItems().get(position)));
                lastDetailClickTime = System.currentTimeMillis();
                startPageWithExtras(AppConsDetailActivity.class, extras);

            }
        });
        adapter.setItemListener(new AppBatteryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppPowerConsInfo appPowerConsInfo = adapter.getItems().get(position);
                // Protected apps open the in-app detail page. Any other app's name goes to
                // AppLauncher.openAppDetails instead.
                if (appPowerConsInfo.isProtected()) {
                    Bundle extras = new Bundle();
                    extras.putParcelable("appinfo", new AppPowerConsInfoParcelable(adapter.getItems().get(position)));
                    startPageWithExtras(AppConsDetailActivity.class, extras);

                    EventTracker2.trackEvent("MainAppConsumeDetailClick", null, null);
                } else {
                    AppLauncher.openAppDetails(appPowerConsInfo.getName());
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        logMessage("onResume");
        //加载页面数据，App耗电排行
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadRankData();
            }
        });
    }

    private void loadRankData() {
        logMessage("loadRankDataFromDB");
        // A new manager is built for every load, so the field only ever holds the most recent one.
        loader = new AppConsumptionRankManager(MyApp.getAppContext());
        titleView.setText(MyApp.getAppContext().getString(R.string.fragment_app_consinfo_title));
        loader.rankByUsageListener(0, new AppConsumptionRankManager.RankResultListener() {
            @Override
            public void onResult(List<AppPowerConsInfo> appPowerConsInfoList) {
                // A null or empty result is ignored, which leaves the previous list, the adapter
                // and the card visibility untouched.
                if (appPowerConsInfoList != null && appPowerConsInfoList.size() != 0) {
                    if (cachedList != null) {
                        cachedList.clear();
                    }
                    cachedList = appPowerConsInfoList;
                    // cachedList is updated even when the activity is gone, but the adapter is
                    // only touched while the activity is alive.
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    adapter.setItems(appPowerConsInfoList);
                    // The card is only ever made visible here, never hidden. A later result with
                    // one or two items updates the rows, but the card keeps its current
                    // visibility.
                    if (appPowerConsInfoList.size() >= 3) {
                        setCardVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        seeMoreButton = (TextView) view.findViewById(R.id.btn_see_more);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        seeMoreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_see_more:
                EventTracker2.trackEvent("MainAppConsumeRankingMoreClick", null, null);
                startPage(AppConsListActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Markers.AppUsageChangedMarker event) {
        DebugLog2.logInfo("AppConsInfoFragment", "收到 StatComplatedEvent ");
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadRankData();
            }
        });
    }
}
