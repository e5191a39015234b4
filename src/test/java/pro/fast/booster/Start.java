package pro.fast.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start command (README): Robolectric is the app's host here. Starts the stub server (stubs/server)
 * on its default port, which the shipped config points at, announces the battery as a phone does,
 * launches the manifest's launcher
 * activity, follows each activity it starts, and for each prints its class and the texts on screen
 * and saves a PNG of the screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        server.StubServer stub = server.StubServer.start(server.StubServer.DEFAULT_PORT);
        try {
            devices(RuntimeEnvironment.getApplication());
            tour("first launch", 1);
            tour("second launch (the guide is not due again)", MAX_SCREENS + 1);
        } finally {
            stub.stop();
        }
    }

    private void tour(String launch, int first) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(battery());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        System.out.println("-- " + launch);
        for (int i = first; i < first + MAX_SCREENS && next != null; i++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + i + ": " + name + " is not in the build yet");
                return;
            }
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).setup();
            Activity activity = screen.get();
            settle();
            System.out.println("== " + i + ": " + type.getName());
            View root = activity.getWindow().getDecorView();
            for (String text : texts(root, new ArrayList<>())) {
                System.out.println("   " + text);
            }
            File png = new File(dir, i + "-" + type.getSimpleName() + ".png");
            save(root, png);
            System.out.println("   screen: " + png.getPath());
            next = shadowOf(app).getNextStartedActivity();
            if (activity.isFinishing()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /**
     * The rest of the device state Robolectric leaves empty: the storage (4 KB blocks: 64 GB, 21 GB
     * free), the memory (4 GB, 1.5 GB free), other apps' running services and the screen timeout
     * (1 minute).
     */
    private static void devices(Application app) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16777216, 5505024, 5505024);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4096L << 20;
        memory.availMem = 1536L << 20;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setMemoryInfo(memory);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : new String[]{"com.example.mail", "com.example.maps", "com.example.music"}) {
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(pkg, pkg + ".SyncService");
            services.add(service);
        }
        shadowOf(am).setServices(services);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }

    /** The device's battery, as a phone announces it: a sticky ACTION_BATTERY_CHANGED. */
    private static Intent battery() {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, 62);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        return intent;
    }

    /** Runs what the screens post and wait for, on the main looper and on background threads. */
    private static void settle() throws InterruptedException {
        for (int round = 0; round < 5; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static void save(View root, File png) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
