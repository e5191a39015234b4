package pro.fast.booster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mobi.fast.booster.R;
import pro.fast.booster.activity.scanresult.FunctionResultJunkCleanActivity;
import pro.fast.booster.fragment.blue.BlueCardJunkFragment;
import unnamed.AdManager;
import unnamed.LaunchHelper;

/** The storage card tells the junk found; the junk screen scans, cleans by itself and opens the result with the freed size; within 5 minutes the launcher opens the result directly. */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    /** The clean preloads the result screen's ads; the ad cache outlives the test. */
    @After
    public void dropPreloadedAds() {
        AdManager.getInstance().removeCache("63005");
        AdManager.getInstance().removeCache("63006");
    }

    @Test
    public void cleanShowsFreedSizeThenLaunchOpensResult() throws Exception {
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.game/cache");
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "img.tmp"));
        out.write(new byte[3 * 1024 * 1024]);
        out.close();
        assertEquals("3M of junk can be cleaned", storageCardTip());

        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        Intent result = null;
        for (int i = 0; i < 60 && result == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            result = shadowOf(clean).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(FunctionResultJunkCleanActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3L * 1024 * 1024, result.getLongExtra("CleanSpace", 0));
        assertFalse(cache.exists());
        assertTrue(clean.isFinishing());

        Activity screen = Robolectric.buildActivity(FunctionResultJunkCleanActivity.class, result).setup().get();
        assertEquals("3.00MB cleaned", ((TextView) screen.findViewById(R.id.tv_result_title)).getText().toString());

        LaunchHelper.launchJunkClean(screen, 11);
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(FunctionResultJunkCleanActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(null, storageCardTip());
    }

    @Test
    public void aScanFindingNoAppCacheShowsTheCacheGroupAsDone() throws Exception {
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        View sizeText = clean.findViewById(R.id.tv_size);
        for (int i = 0; i < 60 && sizeText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, sizeText.getVisibility());
        View cacheRow = ((ViewGroup) clean.findViewById(R.id.explistview)).getChildAt(0);
        assertEquals(clean.getString(R.string.clean_title_cache), ((TextView) cacheRow.findViewById(R.id.tv_group_title)).getText().toString());
        assertEquals(View.GONE, cacheRow.findViewById(R.id.pb_group_scanning).getVisibility());
        assertEquals(View.VISIBLE, cacheRow.findViewById(R.id.cb_group).getVisibility());
    }

    @Test
    public void volumeKeysGoToTheSystemAndBackLeavesTheJunkScreen() {
        // Animations take their real time, so the screen is still cleaning when the keys come.
        ShadowChoreographer.setPaused(true);
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();

        assertFalse(clean.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(clean.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertFalse(clean.isFinishing());

        assertTrue(clean.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(clean.isFinishing());
    }

    /** The storage card's tip once its scan is in, or null while it is hidden. */
    private static String storageCardTip() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BlueCardJunkFragment()).commitNow();
        TextView tip = (TextView) host.findViewById(R.id.txt_main_blue_tip);
        for (int i = 0; i < 30 && tip.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }
}
