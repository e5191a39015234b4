package pro.fast.booster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.fast.booster.R;
import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;
import pro.fast.booster.fragment.blue.BlueCardBatteryFragment;
import unnamed.LoadingFragment;
import unnamed.PowerPrefs;
import unnamed.PowerResultFragment;

/**
 * From the battery card, the scan, the loading step and the result page with the extended time;
 * a second run within 5 minutes replays the stored result.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerOptimizationTest {
    @Rule public server.StubServerRule stub = new server.StubServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theResultShowsTheTimeGainedFromBatteryInfoAndASecondRunReplaysIt() throws Exception {
        stub.useForApp(app);
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
        changed.putExtra(BatteryManager.EXTRA_LEVEL, 50);
        changed.putExtra(BatteryManager.EXTRA_SCALE, 100);
        BatteryInfo info = new BatteryInfo(changed);
        MyApp.setBatteryInfo(info);
        List<Integer> gained = info.getRemainingTimeParts();
        int available = info.getUsableMinutes() + gained.get(0) * 60 + gained.get(1);
        String extended = "+" + gained.get(0) + "h " + gained.get(1) + "m";

        PowerOptimizationActivity first = open();
        settle(3000);
        assertTrue(page(first) instanceof PowerResultFragment);
        assertEquals(extended, text(first, R.id.tv_extended_time));
        assertEquals(available / 60 + "h " + available % 60 + "m", text(first, R.id.tv_available_time));
        assertEquals(gained.get(1).intValue(), PowerPrefs.getImproveMinutes(app));
        first.finish();

        // The battery reading changes, but the replay shows what the first run stored.
        changed.putExtra(BatteryManager.EXTRA_LEVEL, 90);
        MyApp.setBatteryInfo(new BatteryInfo(changed));
        PowerOptimizationActivity second = open();
        assertEquals(3, MyApp.getActivityCount());
        settle(600);
        assertTrue(page(second) instanceof LoadingFragment);
        settle(1000);
        assertTrue(page(second) instanceof PowerResultFragment);
        assertEquals(extended, text(second, R.id.tv_extended_time));
    }

    private PowerOptimizationActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BlueCardBatteryFragment.startPowerOptimization(home, home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(PowerOptimizationActivity.class, intent).setup().get();
    }

    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static Fragment page(PowerOptimizationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
    }

    private static String text(PowerOptimizationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
