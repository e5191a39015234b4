package pro.fast.booster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;

import com.google.android.gms.charger.ChargerSdk;

import mobi.fast.booster.R;
import mobi.taldelix.phoneboost.activity.PhoneBoostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pro.fast.booster.MyApp;
import pro.fast.booster.receiver.BatteryReceiver;
import unnamed.AdManager;

/**
 * The launcher's routing once the power ranking is loaded, and the home cards.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The ad cache and the battery reading live for the whole run: the splash's and the battery
     * card's preloads and this test's battery must not reach the next tests.
     */
    @After
    public void forgetAdsAndBattery() {
        for (String slot : new String[]{"63002", "63006", "63007", "63008", "63009", "63010"}) {
            AdManager.getInstance().removeCache(slot);
        }
        MyApp.setBatteryInfo(null);
    }

    @Test
    public void firstRunOpensTheGuideALaterRunOpensMain() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch());
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void startOnTheFirstRunGuideTurnsTheSmartLockOn() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertFalse(ChargerSdk.isChargerEnabled());
        guide.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ChargerSdk.isChargerEnabled());
    }

    @Test
    public void theBatteryCardFollowsTheBatteryLevel() {
        battery(76);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("76", percent(main, R.id.main_battery_card_fragment));

        battery(30);
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", percent(main, R.id.main_battery_card_fragment));
    }

    @Test
    public void eachCardOpensItsScreen() {
        battery(50);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PowerOptimizationActivity.class.getName(), tap(main, R.id.main_battery_card_fragment));
        assertEquals(CleanActivity.class.getName(), tap(main, R.id.main_junk_card_fragment));
        assertEquals(PhoneBoostActivity.class.getName(), tap(main, R.id.main_ram_card_fragment));
    }

    /** Starts the launcher screen and waits for the screen it opens. */
    private String launch() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        splash.pause().stop().destroy();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The battery's broadcast as the system delivers it to the app's receiver. */
    private void battery(int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        new BatteryReceiver().onReceive(app, intent);
    }

    private static String percent(ActivityController<MainActivity> main, int card) {
        TextView text = main.get().getSupportFragmentManager().findFragmentById(card).getView().findViewById(R.id.txt_percent);
        return text.getText().toString();
    }

    private String tap(ActivityController<MainActivity> main, int card) {
        long now = SystemClock.uptimeMillis();
        main.get().getSupportFragmentManager().findFragmentById(card).getView().findViewById(R.id.pfl_placeholder)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
