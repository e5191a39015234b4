package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;

/**
 * What BatteryChargeManager saves when the charger is pulled, and the hourly levels it has
 * BatteryChangeManager keep for the history card.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryRecordsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        BatteryChangeManager.instance = null;
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("charge_fragment_power_disconnected"));
    }

    private static BatteryInfo battery(int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        return new BatteryInfo(intent);
    }

    /** Plugs in at one level, unplugs at another (hoursPlugged earlier), returns the saved types. */
    private List<Integer> charge(int from, int to, int hoursPlugged) {
        MyApp.setBatteryInfo(battery(from));
        BatteryChargeManager.getInstance().onChargeStateChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PrefsUtil.put(ctx, "start_time_mills", System.currentTimeMillis() - hoursPlugged * 3600_000L);
        MyApp.setBatteryInfo(battery(to));
        BatteryChargeManager.getInstance().onChargeStateChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<Integer> types = new ArrayList<>();
        Cursor c = new ChargeRecordSaver(ctx).getReadableDatabase().rawQuery("SELECT type FROM charge_record", null);
        while (c.moveToNext()) {
            types.add(c.getInt(0));
        }
        c.close();
        return types;
    }

    @Test
    public void aRecordIsSavedForAGainOf20PointsOrNineHoursPlugged() {
        assertEquals("35 -> 54: no record", 0, charge(35, 54, 1).size());
        assertEquals("35 -> 55", "[2]", charge(35, 55, 1).toString());
        assertEquals("50 -> 52 after 10 h", "[2, 3]", charge(50, 52, 10).toString());
        // each of these unplugs tells the charge card
        assertEquals(3, broadcasts.size());
        // a level that dropped while plugged saves nothing and tells nobody
        assertEquals(2, charge(60, 58, 10).size());
        assertEquals(3, broadcasts.size());
    }

    @Test
    public void batteryChangesKeepOneLevelPerHourForTheLastThreeDays() throws InterruptedException {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        new BatteryStore().insert("table" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(yesterday.getTime()),
                new AppBatteryStat("07:00", 64));
        BatteryChargeManager.getInstance().onBatteryInfoChanged(battery(80));
        BatteryChargeManager.getInstance().onBatteryInfoChanged(battery(75));

        final List<AppGroup> loaded = new ArrayList<>();
        BatteryChangeManager.getInstance().loadRecentRecords(new BatteryChangeManager.BatteryChangeListener() {
            @Override
            public void onRecordsLoaded(List<AppGroup> groups) {
                loaded.addAll(groups);
            }
        });
        for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, loaded.size());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.getTime()), loaded.get(0).getName());
        assertEquals("07:00", loaded.get(0).getApps().get(0).getTime());
        List<AppBatteryStat> today = loaded.get(1).getApps();
        assertEquals(1, today.size());
        assertEquals(String.format(Locale.US, "%02d:00", Calendar.getInstance().get(Calendar.HOUR_OF_DAY)), today.get(0).getTime());
        assertEquals(75, today.get(0).getLevel());
    }
}
