package mobi.taldelix.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import mobi.taldelix.phoneboost.activity.PhoneBoostActivity;
import pro.fast.booster.activity.scanresult.FunctionResultPhoneBoostActivity;
import pro.fast.booster.activity.SplashPhShortCutActivity;

/**
 * The boost screen lists the apps whose services Robolectric's ActivityManager reports, the
 * release stops the selected apps, removes their rows and opens the result, and within two minutes
 * the shortcut goes straight to the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi", shadows = PhoneBoostTest.ProcessMemory.class)
public class PhoneBoostTest {

    /** Robolectric has no per-process memory figures: each process uses 40 MB here. It keeps every package stopped. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        static final List<String> stopped = new CopyOnWriteArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            stopped.add(packageName);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPss = 40 * 1024;
            }
            return infos;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheRunningAppsAndReleasingStopsTheSelectedOnesAndLeadsToTheResult() throws Exception {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : new String[] {"com.example.chat", "com.example.music", "com.example.chat", "com.example.mail", app.getPackageName()}) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(pkg, pkg + ".SyncService");
            services.add(service);
            if (!pkg.equals(app.getPackageName())) {
                PackageInfo info = new PackageInfo();
                info.packageName = pkg;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = pkg;
                info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
                shadowOf(app.getPackageManager()).installPackage(info);
            }
        }
        shadowOf((ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE)).setServices(services);

        Activity boost = launchBoost();
        RecyclerView list = boost.findViewById(R.id.appListView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("3", ((TextView) boost.findViewById(R.id.tv_app_num)).getText().toString());
        assertEquals("chat", ((TextView) list.getChildAt(0).findViewById(R.id.cacheName)).getText().toString());
        assertEquals("40MB", ((TextView) list.getChildAt(0).findViewById(R.id.fileSize)).getText().toString());
        assertEquals("music", ((TextView) list.getChildAt(1).findViewById(R.id.cacheName)).getText().toString());
        list.getChildAt(1).findViewById(R.id.listitemlayout).performClick();

        Intent result = release(boost);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(80, result.getIntExtra("clean_space", 0));
        for (int i = 0; i < 50 && ProcessMemory.stopped.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("com.example.chat", "com.example.mail"), ProcessMemory.stopped);
        Activity shown = Robolectric.buildActivity(FunctionResultPhoneBoostActivity.class, result).setup().get();
        assertEquals("80 MB of memory freed", ((TextView) shown.findViewById(mobi.fast.booster.R.id.tv_result_title)).getText().toString());

        // The saved result is fresh: the shortcut now opens the result screen.
        assertEquals(FunctionResultPhoneBoostActivity.class.getName(), launchFromShortcut().getComponent().getClassName());
    }

    @Test
    public void withNoOtherAppRunningTheReleaseStillEndsOnTheResult() throws Exception {
        Activity boost = launchBoost();
        assertEquals(0, ((RecyclerView) boost.findViewById(R.id.appListView)).getAdapter().getItemCount());
        assertEquals(0, release(boost).getIntExtra("clean_space", -1));
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void onAnMdpiScreenTheReleaseButtonShowsAfterTheScan() throws Exception {
        Activity boost = launchBoost();
        assertTrue(boost.findViewById(R.id.btn_release_now).isShown());
        assertEquals(0, release(boost).getIntExtra("clean_space", -1));
    }

    /** From the phone-boost shortcut, which hands on to LaunchHelper.launchPhoneBoost as the RAM card does. */
    private Intent launchFromShortcut() {
        Activity shortcut = Robolectric.buildActivity(SplashPhShortCutActivity.class).setup().get();
        assertTrue(shortcut.isFinishing());
        return shadowOf(shortcut).getNextStartedActivity();
    }

    private Activity launchBoost() throws Exception {
        Intent intent = launchFromShortcut();
        assertEquals(PhoneBoostActivity.class.getName(), intent.getComponent().getClassName());
        Activity boost = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return boost;
    }

    /** Taps the release button and returns the screen the boost opens when its animation ends. */
    private Intent release(Activity boost) {
        View button = boost.findViewById(R.id.btn_release_now);
        assertEquals(View.VISIBLE, button.getVisibility());
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(boost.isFinishing());
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertEquals(FunctionResultPhoneBoostActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("phone_boost", result.getStringExtra("TYPE"));
        return result;
    }
}
