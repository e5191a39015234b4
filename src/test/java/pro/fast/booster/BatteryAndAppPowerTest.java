package pro.fast.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.fast.booster.R;

import org.norralor.notiaggregatelib.receiver.AppsChangedReceiver;

import pro.fast.booster.activity.AppConsDetailActivity;
import pro.fast.booster.activity.AppConsListActivity;
import pro.fast.booster.activity.BatteryInfoActivity;
import pro.fast.booster.activity.DeviceInfoActivity;
import pro.fast.booster.receiver.BatteryReceiver;
import pro.fast.booster.receiver.ConnectReceiver;
import pro.fast.booster.service.AppConsStatService;

import unnamed.AppUsageDao;
import unnamed.StatTimeManager;

/**
 * App power ranking, battery facts, charge record and battery history, each from the
 * broadcasts and the service that feed them to the screens that show them.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryAndAppPowerTest {
    @Rule public server.StubServerRule stub = new server.StubServerRule();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        stub.useForApp(ctx);
        batteryChanged(77);
    }

    private void batteryChanged(int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4213);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        new BatteryReceiver().onReceive(ctx, intent);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Installs the apps, lets each run a service for an hour and has the app's stats service record
     * their usage; returns once the last one's row is in.
     */
    private AppUsageDao recordUsage(String... packages) throws InterruptedException {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : packages) {
            unnamed.AppRankingTest.install(ctx, pkg);
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(pkg, pkg + ".Sync");
            info.pid = -1;
            info.activeSince = SystemClock.elapsedRealtime() - 3_600_000L;
            services.add(info);
        }
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
        Robolectric.buildService(AppConsStatService.class).create().startCommand(0, 1);
        AppUsageDao dao = new AppUsageDao(ctx);
        for (int i = 0; i < 50 && dao.getRecord(StatTimeManager.getTodayTableName(), packages[packages.length - 1]) == null; i++) {
            Thread.sleep(100);
        }
        return dao;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void recordedUsageRanksInstalledAppsAndTheDetailClosesOnUninstall() throws Exception {
        AppUsageDao dao = recordUsage("com.example.heavy", "com.example.light");
        String today = StatTimeManager.getTodayTableName();
        String first = dao.getRecord(today, "com.example.heavy").getRunTime() >= dao.getRecord(today, "com.example.light").getRunTime()
                ? "com.example.heavy" : "com.example.light";

        AppConsListActivity list = open(AppConsListActivity.class, new Intent(ctx, AppConsListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getChildCount());
        assertEquals(first, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_app_label)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.tv_app_detail).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        AppConsDetailActivity detail = open(AppConsDetailActivity.class, detailIntent);
        assertEquals(first, ((TextView) detail.findViewById(R.id.tv_app_name)).getText().toString());

        new AppsChangedReceiver().onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + first)));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theAppPowerCardShowsOnceTheFirstRankingHasThreeApps() throws Exception {
        recordUsage("com.example.mail", "com.example.maps", "com.example.music");

        BatteryInfoActivity screen = open(BatteryInfoActivity.class, null);
        View card = screen.getSupportFragmentManager().findFragmentById(R.id.card_fragment_app_consinfo).getView();
        assertEquals(View.VISIBLE, card.getVisibility());
    }

    @Test
    public void batteryScreensShowTheBroadcastValues() throws Exception {
        List<String> info = texts(open(BatteryInfoActivity.class, null).getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(info.toString(), info.containsAll(Arrays.asList("77%", "Good", "4.2 V", "Li-ion", "770.0 mah")));
        List<String> device = texts(open(DeviceInfoActivity.class, null).getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(device.toString(), device.containsAll(Arrays.asList("4.2 V", "Li-ion", "Model")));
    }

    @Test
    public void anUnplugAfterAChargeShowsTheChargeCardAndTheLevelsDrawTheHistory() throws Exception {
        BatteryInfoActivity screen = open(BatteryInfoActivity.class, null);
        View chargeCard = screen.getSupportFragmentManager().findFragmentById(R.id.card_fragment_battery_charge).getView();
        assertEquals(View.GONE, chargeCard.getVisibility());

        new ConnectReceiver().onReceive(ctx, new Intent(Intent.ACTION_POWER_CONNECTED));
        settle();
        batteryChanged(97);
        new ConnectReceiver().onReceive(ctx, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        settle();
        assertEquals(View.VISIBLE, chargeCard.getVisibility());
        assertTrue(((TextView) chargeCard.findViewById(R.id.tv_last_charge_info)).getText().length() > 0);

        screen = open(BatteryInfoActivity.class, null);
        View historyCard = screen.getSupportFragmentManager().findFragmentById(R.id.card_fragment_battery_change).getView();
        assertEquals(View.VISIBLE, historyCard.getVisibility());
        assertEquals(1, ((ViewPager) historyCard.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void aStoredLastChargeFillsTheDateAndTheTimeSinceOnTheChargeCard() throws Exception {
        batteryChanged(97);
        new ConnectReceiver().onReceive(ctx, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        settle();

        View card = open(BatteryInfoActivity.class, null).getSupportFragmentManager().findFragmentById(R.id.card_fragment_battery_charge).getView();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(((TextView) card.findViewById(R.id.tv_last_charge_info)).getText().length() > 0);
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_usage_time_h)).getText().toString());
        assertEquals("h", ((TextView) card.findViewById(R.id.tv_h)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_usage_time_m)).getText().toString());
        assertEquals("m", ((TextView) card.findViewById(R.id.tv_m)).getText().toString());
    }
}
