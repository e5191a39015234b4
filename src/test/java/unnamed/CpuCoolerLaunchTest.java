package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pro.bravinix.activity.BraviNixActivity;
import pro.fast.booster.activity.SplashCpuCoolerShortCutActivity;
import pro.fast.booster.activity.scanresult.FunctionResultBraviNixActivity;

/**
 * From the CPU-cooler shortcut: the cooler shows the temperature CpuTemperature reads and ends on
 * its result screen; LaunchHelper sends a launch within five minutes of a cooling straight to the
 * result, and a later one to the cooler again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CpuCoolerLaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void coolsOnceThenShowsTheResultForFiveMinutes() {
        // Where the host has no thermal zones, CpuTemperature falls back on the battery's reading.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        Intent intent = launchFromShortcut();
        assertEquals(BraviNixActivity.class.getName(), intent.getComponent().getClassName());

        Activity cooler = Robolectric.buildActivity(BraviNixActivity.class, intent).setup().get();
        assertEquals(String.valueOf(CpuTemperature.getTemperature()), text(cooler, pro.function.bravinix.R.id.tv_temprature));
        assertEquals("°C", text(cooler, pro.function.bravinix.R.id.tv_unit));
        // Robolectric runs the whole four-second cooling while the screen becomes visible.
        assertTrue(cooler.isFinishing());
        Intent result = shadowOf(cooler).getNextStartedActivity();
        assertEquals(FunctionResultBraviNixActivity.class.getName(), result.getComponent().getClassName());
        String message = result.getStringExtra("CPUDropedTempRature");
        Activity shown = Robolectric.buildActivity(FunctionResultBraviNixActivity.class, result).setup().get();
        assertEquals(message, text(shown, mobi.fast.booster.R.id.tv_result_title));

        // Again within five minutes: the result, with the drop that cooling saved.
        Intent again = launchFromShortcut();
        assertEquals(FunctionResultBraviNixActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(message, text(Robolectric.buildActivity(FunctionResultBraviNixActivity.class, again).setup().get(), mobi.fast.booster.R.id.tv_result_title));

        PrefsUtil.putLong(app, "LAST_TIME_CPU_COOL_FUNCTION", System.currentTimeMillis() - 300001L);
        assertEquals(BraviNixActivity.class.getName(), launchFromShortcut().getComponent().getClassName());
    }

    private Intent launchFromShortcut() {
        Activity shortcut = Robolectric.buildActivity(SplashCpuCoolerShortCutActivity.class).setup().get();
        assertTrue(shortcut.isFinishing());
        return shadowOf(shortcut).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
