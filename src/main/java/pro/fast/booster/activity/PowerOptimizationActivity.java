/*
 * Runs the power-saving screen: it reads battery figures from the launching intent, or else from a
 * clone of the app-wide battery info, and then shows a chain of fragments in the layout_fragment
 * container. On a fresh start where the app-wide activity count is not 3, a ProgressTask runs
 * first. Its finish callback stores the saved-time figures, posts a CleanDoneEvent and swaps in a
 * LoadingFragment, whose own callback sets the count to 3 and swaps in the result. When the count
 * is already 3, the stored improvement hours and minutes are replayed through a LoadingFragment
 * shown half a second later. Notification and dialog extras are tracked on create and on each new
 * intent.
 */
package pro.fast.booster.activity;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;
import pro.fast.booster.manager.notification.notificationbean.Push1Notification;
import pro.fast.booster.manager.notification.notificationbean.Push2Notification;
import pro.fast.booster.manager.notification.notificationbean.Push3Notification;
import pro.fast.booster.manager.notification.notificationbean.Push4Notification;
import pro.fast.booster.manager.notification.notificationbean.Push6Notification;

import unnamed.AdPreloader;
import unnamed.BaseFragment;
import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.Events;
import unnamed.LaunchHelper;
import unnamed.LoadingFragment;
import unnamed.PowerPrefs;
import unnamed.PowerResultFragment;
import unnamed.ProgressTask;
import unnamed.PrefsUtil;
import unnamed.PushNotificationManager;

public class PowerOptimizationActivity extends SupoBaseActivity implements PopupMenu.OnMenuItemClickListener{
    /**
     * Bound to the looper of the thread that builds the activity, and used only for the delayed
     * LoadingFragment in the repeat path.
     */
    private Handler handler = new Handler();
    protected String source = "";
    /**
     * Fragments are kept in fields so each callback can pass the previous one to showFragment,
     * which removes it.
     */
    private ProgressTask progressTask;
    private LoadingFragment loadingFragment;
    private PowerResultFragment resultFragment;
    /**
     * Hours and minutes come from the remaining-time parts, and offsetMinutes holds the usable
     * minutes; startOptimization adds all three into one minute total.
     */
    private int hours;
    private int minutes;
    private int offsetMinutes;
    private BatteryInfo batteryInfo;
    private ImageView toolbarMenuIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog2.logInfo("myfragment", "PowerOptimizationActivity onCreate savedInstanceState " + savedInstanceState);
        // Read before anything else, because every result event reuses this label.
        source = getStatLabel(LaunchHelper.getPendingSourceE());
        setupBackButton();
        handleNotificationIntent(getIntent());
        loadBatteryInfo();
        // Runs only on a fresh create, because after recreation the fragment manager restores the
        // fragments and starting again would add a second chain.
        if (savedInstanceState == null) {
            startOptimization();
        }


    }

    /**
     * Called only as the result is about to show, so the whitelist menu appears together with the
     * result.
     */
    private void setupMenuIcon() {
        toolbarMenuIcon = (ImageView) findViewById(R.id.toolbar_menu_icon);
        if (toolbarMenuIcon != null) {
            toolbarMenuIcon.setImageResource(R.mipmap.icon_boolbar_menu);
        }
        toolbarMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowWhitelistMenuPopu(v);
            }
        });
    }

    /**
     * The menu is shown through a MenuPopupHelper built on the popup's own MenuBuilder, not
     * through popup.show(), so setForceShowIcon can make the item icons appear. Clicks still reach
     * onMenuItemClick through the listener set on the popup.
     */
    public void ShowWhitelistMenuPopu(View v) {
        final PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.actions_white);
        popup.setGravity(Gravity.END);

        MenuPopupHelper helper = new MenuPopupHelper(this, (MenuBuilder) popup.getMenu(), v);

        helper.setForceShowIcon(true);
        helper.show();

    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.main_function_power_save;
    }

    private void loadBatteryInfo() {
        // Without the app class loader, the BatteryInfo parcelable could not be unmarshalled from
        // the extras.
        getIntent().setExtrasClassLoader(getClassLoader());
        batteryInfo = getIntent().getParcelableExtra("batteryInfo");
        if (batteryInfo == null)
            try {
                // A clone is used when possible; if cloning is refused, the shared instance itself
                // is used.
                batteryInfo = (BatteryInfo) MyApp.getBatteryInfo().clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                batteryInfo = MyApp.getBatteryInfo();
            }
        // Part 0 is hours and part 1 is minutes. They unbox, so a null part throws.
        hours = batteryInfo.getRemainingTimeParts().get(0);
        minutes = batteryInfo.getRemainingTimeParts().get(1);
        offsetMinutes = batteryInfo.getUsableMinutes();
        // The shortcut and the low-battery overlay hand on the same parts as they read them.
        if (getIntent().hasExtra("increaseHour")) {
            hours = getIntent().getIntExtra("increaseHour", hours);
            minutes = getIntent().getIntExtra("increaseMin", minutes);
            // Unlike hours and minutes, which fall back to the parsed values, missing extras here
            // count as 0. For example, availableHour 2 and availableMin 15 give 2*60+15 = 135.
            offsetMinutes = getIntent().getIntExtra("availableHour", 0) * 60 + getIntent().getIntExtra("availableMin", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startOptimization() {
        // Any count other than 3 runs the full progress, loading and result chain.
        if (MyApp.getActivityCount() != 3) {
            progressTask = ProgressTask.create(new ProgressTask.Listener() {
                @Override
                public void onFinished(int availableBatterySaved, int newPowerMode) {
                    loadingFragment = LoadingFragment.newInstance(hours, minutes, true, new LoadingFragment.Callback() {
                        @Override
                        public void onDone() {
                            // The count becomes 3 only when loading finishes, so leaving the
                            // screen earlier makes the next visit run the full chain again.
                            MyApp.setActivityCount(3);
                            // Stored in milliseconds since the epoch.
                            PrefsUtil.putLong(MyApp.getAppContext(), "last_time_ps_complete", System.currentTimeMillis());
                            setupMenuIcon();
                            resultFragment = PowerResultFragment.newInstance(hours, minutes, true);
                            showFragment(resultFragment, loadingFragment);
                            EventTracker2.trackEvent("ResultShowCount", source, null);
                        }
                    });
                    PowerPrefs.recordOptimizationTime(MyApp.getAppContext());

                    // The total is in minutes. With offsetMinutes 135, hours 1 and minutes 20 it
                    // stores 135+60+20 = 215.
                    PowerPrefs.setPowerAvailable(offsetMinutes + hours * 60 + minutes);

                    PowerPrefs.setImproveTime(MyApp.getAppContext(), hours, minutes);

                    EventBus.getDefault().post(new Events.CleanDoneEvent());
                    // The loading fragment replaces the progress fragment, which is removed in the
                    // same transaction.
                    showFragment(loadingFragment, progressTask);
                }
            },batteryInfo);
            showFragment(progressTask, null);
            EventTracker2.trackEvent("LoadingShowCount", null, null);
        } else {
            // These locals shadow the fields, so the callback uses the stored improvement figures
            // and not the ones read from the intent.
            final int hours = PowerPrefs.getImproveHours(MyApp.getAppContext());
            final int minutes = PowerPrefs.getImproveMinutes(MyApp.getAppContext());
            setupMenuIcon();
            this.loadingFragment = LoadingFragment.newInstance(hours, minutes, false, new LoadingFragment.Callback() {
                @Override
                public void onDone() {
                    resultFragment = PowerResultFragment.newInstance(hours, minutes, false);
                    showFragment(resultFragment, loadingFragment);
                    EventTracker2.trackEvent("ResultShowCount", source, null);
                }
            });
            // Shown 500 ms later with no predecessor to remove.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    showFragment(loadingFragment, null);
                }
            }, 500);
        }
    }

    /**
     * Does nothing when the activity is destroyed or finishing, when the fragment is null or when
     * it is already added, so a repeated callback cannot add a fragment twice.
     * commitAllowingStateLoss keeps a late callback that arrives after state is saved from
     * throwing, at the cost of possibly losing that change.
     */
    private void showFragment(BaseFragment newFragment, BaseFragment oldFragment) {
        if (getCurrentState() != STATE_DESTROYED && newFragment != null && !isFinishing() && !newFragment.isAdded()) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            if (oldFragment != null && oldFragment.isAdded()) {
                trans.remove(oldFragment);
            }
            trans.add(R.id.layout_fragment, newFragment);
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
    }

    private void setupBackButton() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_power_optimization;
    }

    private void handleNotificationIntent(Intent intent) {
        if (intent.getBooleanExtra("isfromnoti", false)) {
            // A missing id reads as 0 and counts as a save-now click from the notification bar.
            // Ids 1 to 4 and 6 re-enable and re-show their own push, and any other id is only
            // tracked by the preload below.
            switch (intent.getIntExtra("noti_id", 0)) {
                case 0:
                    EventTracker2.trackEvent("NotiBarSaveNowClick", null, null);
                    break;
                case 1:
                    EventTracker2.trackEvent("NotiPush1Click", null, null);
                    PushNotificationManager.getInstance().getNotifier().setEnabledType(1);
                    PushNotificationManager.getInstance().getNotifier().show(new Push1Notification(), true);
                    break;
                case 2:
                    EventTracker2.trackEvent("NotiPush2Click", null, null);
                    PushNotificationManager.getInstance().getNotifier().setEnabledType(2);
                    PushNotificationManager.getInstance().getNotifier().show(new Push2Notification(), true);
                    break;
                case 3:
                    EventTracker2.trackEvent("NotiPush3Click", null, null);
                    PushNotificationManager.getInstance().getNotifier().setEnabledType(3);
                    PushNotificationManager.getInstance().getNotifier().show(new Push3Notification(), true);
                    break;
                case 4:
                    EventTracker2.trackEvent("NotiPush4Click", null, null);
                    PushNotificationManager.getInstance().getNotifier().setEnabledType(4);
                    PushNotificationManager.getInstance().getNotifier().show(new Push4Notification(), true);
                    break;
                case 6:
                    EventTracker2.trackEvent("NotiPush6Click", null, null);
                    PushNotificationManager.getInstance().getNotifier().setEnabledType(6);
                    PushNotificationManager.getInstance().getNotifier().show(new Push6Notification(), true);
                    break;

            }
            // Runs for every notification click, whatever its id.
            AdPreloader.preloadDefaults();
            if (intent.getIntExtra("noti_id", 0) != 0) {
            }
        }
        // Checked on its own, so an intent can carry both flags and count both events.
        if (intent.getBooleanExtra("isfromdialog", false)) {
            EventTracker2.trackEvent("NotiPush4DialogClick", null, null);
        }
    }

    @Override
    public void finish() {
        // Every exit, including the toolbar back button, opens the main activity before this one
        // finishes.
        startMainActivity();
        super.finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_white:
                Intent intent = new Intent(PowerOptimizationActivity.this, WhiteListSaveActivity.class);
                startActivity(intent);
                break;
        }
        // Returns false even when the whitelist item has been handled.
        return false;
    }
}
