/*
 * Lists apps ranked by power consumption and opens the detail screen for a chosen one. A cached
 * list from AppConsInfoFragment, if present, fills the adapter at once. Each resume then asks
 * AppConsumptionRankManager for a fresh ranking using the value of getStatDays, and so does any
 * AppUsageChangedMarker received while the screen is started. Intents flagged as coming from a
 * notification, at launch or redelivered through onNewIntent, cancel that notification and record
 * the click; for one notification id the screen may also ask for device admin.
 */
package pro.fast.booster.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.data.AppPowerConsInfoParcelable;
import pro.fast.booster.manager.notification.notificationbean.Push8Notification;
import pro.fast.booster.manager.notification.notificationbean.Push9Notification;
import pro.fast.booster.receiver.CustomDeviceAdminReceiver;
import pro.fast.booster.view.WrapContentLinearLayoutManager;

import unnamed.AndroidUtil2;
import unnamed.AppBatteryAdapter;
import unnamed.AppConsInfoFragment;
import unnamed.AppConsumptionRankManager;
import unnamed.AppLauncher;
import unnamed.AppPowerConsInfo;
import unnamed.DebugLog2;
import unnamed.DividerItemDecoration;
import unnamed.EventTracker2;
import unnamed.LayoutItem;
import unnamed.Markers;
import unnamed.PushNotificationManager;

public class AppConsListActivity extends SupoBaseActivity {
    private RecyclerView recyclerView;
    private AppBatteryAdapter adapter;
    private LayoutItem dataModel;
    private AppConsumptionRankManager dataLoader;
    /**
     * Read once in onCreate and passed to every ranking request, so a later change in the loader
     * is not seen until the screen is recreated.
     */
    private int sourceType;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the main
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: recyclerView must be found before setupRecyclerView, and the adapter must
        // exist before setListeners attaches to it. dataLoader is also created before the first
        // loadData in onResume.
        setupBackButton();
        findViews();
        initData();
        setupRecyclerView();
        setListeners();
        handleNotificationIntent(getIntent());

        EventTracker2.trackEvent("AppConsumeRankingShowCount", null, null);
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.label_appcons_activity;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_appcons_list;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleNotificationIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initData() {
        dataLoader = new AppConsumptionRankManager(this);
        sourceType = dataLoader.getStatDays();
    }

    private void setListeners() {
        // Tapping an item's content always opens the detail screen, passing a parcelable copy
        // under the "appinfo" key that AppConsDetailActivity reads.
        adapter.setContentListener(new AppBatteryAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(View v, int position) {
                EventTracker2.trackEvent("MainAppConsumeDetailClick", null, null);
                Bundle bundle = new Bundle();
                bundle.putParcelable("appinfo", new AppPowerConsInfoParcelable(
                        adapter.getItems().get(position)));
                launchActivity(AppConsDetailActivity.class, bundle);

            }
        });
        adapter.setItemListener(new AppBatteryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                AppPowerConsInfo info = adapter.getItems().get(position);
                // Tapping the row itself opens the detail screen only for protected entries; other
                // entries go to AppLauncher.openAppDetails with info.getName().
                if (info.isProtected()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("appinfo", new AppPowerConsInfoParcelable(
                            adapter.getItems().get(position)));
                    launchActivity(AppConsDetailActivity.class, bundle);
                    EventTracker2.trackEvent("MainAppConsumeDetailClick", null, null);
                }else{
                    AppLauncher.openAppDetails(info.getName());
                }
            }
        });
    }

    private void setupBackButton() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupRecyclerView() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        dataModel = new LayoutItem(false, relativeLayout);
        adapter = new AppBatteryAdapter(this, 100, dataModel);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter);
        // Shows the list last held in AppConsInfoFragment.cachedList before the first ranking
        // result arrives; when it is null, the list stays empty until then.
        List<AppPowerConsInfo> cachedList = AppConsInfoFragment.cachedList;
        if (cachedList != null) {
            adapter.setItems(cachedList);
        }
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    private void loadData() {
        dataLoader.rankByUsageListener(sourceType, new AppConsumptionRankManager.RankResultListener() {

            @Override
            public void onResult(List<AppPowerConsInfo> infos) {
                // The result can arrive after the user has left; it is dropped when the activity
                // is finishing.
                if(!isFinishing()) {
                    adapter.setItems(infos);
                }
            }
        });
    }

    /**
     * Default EventBus delivery runs on the posting thread, so the reload is posted to the
     * main-thread handler before it touches the adapter.
     */
    @Subscribe
    public void onEvent(Markers.AppUsageChangedMarker e) {
        DebugLog2.logInfo("AppConsListActivity", "收到 StatComplatedEvent ");
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });


    }
    private void handleNotificationIntent(Intent intent){
        // Only intents with "isfromnoti" true are handled. A missing "noti_id" reads as 0, which,
        // like any id other than 8 or 9, does nothing.
        if (null != intent && intent.getBooleanExtra("isfromnoti", false)) {
            int from = intent.getIntExtra("noti_id", 0);

            switch (from) {
                case 8:
                    EventTracker2.trackEvent("NotiPush8Click", null, null);
                    PushNotificationManager.getInstance().getNotifier().cancel(8);
                    PushNotificationManager.getInstance().getNotifier().recordClick(new Push8Notification(), true);
                    break;
                case 9:
                    EventTracker2.trackEvent("BatteryDefenderPushClick", null, null);
                    PushNotificationManager.getInstance().getNotifier().cancel(9);
                    PushNotificationManager.getInstance().getNotifier().recordClick(new Push9Notification(), true);

                    // Device admin is requested only when it is not already active, and source is
                    // set to "PUSH" first, so the static field holds that value when the request
                    // is made.
                    if (!AndroidUtil2.isDeviceAdminActive(this, CustomDeviceAdminReceiver.class)) {
                        CustomDeviceAdminReceiver.source = "PUSH";
                        AndroidUtil2.requestDeviceAdmin(this);
                    }
                    break;
            }
        }
    }
}
