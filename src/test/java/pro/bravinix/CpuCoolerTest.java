package pro.bravinix;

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
import pro.fast.booster.activity.scanresult.FunctionResultBraviNixActivity;
import unnamed.BraviNixLauncher;
import unnamed.CpuTemperature;
import unnamed.PrefsUtil;

/**
 * J6: the cooler shows the temperature CpuTemperature reads, cools, and ends on its result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CpuCoolerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTemperatureAndEndsOnTheResult() {
        // Where the host has no thermal zones, CpuTemperature falls back on the battery's reading.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        BraviNixLauncher.launch(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BraviNixActivity.class.getName(), intent.getComponent().getClassName());

        Activity cooler = Robolectric.buildActivity(BraviNixActivity.class, intent).setup().get();
        assertEquals(String.valueOf(CpuTemperature.getTemperature()), ((TextView) cooler.findViewById(pro.function.bravinix.R.id.tv_temprature)).getText().toString());
        assertEquals("°C", ((TextView) cooler.findViewById(pro.function.bravinix.R.id.tv_unit)).getText().toString());

        // Robolectric runs the whole four-second cooling while the screen becomes visible.
        assertTrue(cooler.isFinishing());
        assertTrue(System.currentTimeMillis() - PrefsUtil.getLong(app, "LAST_TIME_CPU_COOL_FUNCTION", 0L) < 60000L);
        Intent result = shadowOf(cooler).getNextStartedActivity();
        assertEquals(FunctionResultBraviNixActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(FunctionResultBraviNixActivity.class, result).setup().get();
        assertEquals(result.getStringExtra("CPUDropedTempRature"), ((TextView) shown.findViewById(mobi.fast.booster.R.id.tv_result_title)).getText().toString());
    }
}
