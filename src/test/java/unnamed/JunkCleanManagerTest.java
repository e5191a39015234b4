package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Without clean rules the scan finds apps' cache folders, .apk files and running apps; clean deletes the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanManagerTest {

    private static File file(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    @Test
    public void scanGroupsJunkAndCleanDeletesOnlyCheckedItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        File cache = new File(root, "Android/data/com.example.game/cache");
        file(cache, "img.tmp", 2048);
        file(new File(root, "Android/data/com.example.game/files"), "save.dat", 500);
        File apk = file(new File(root, "Download"), "old.apk", 1000);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.music", 4321, new String[]{"com.example.music"});
        shadowOf(am).setProcesses(Collections.singletonList(process));

        final JunkCleanManager manager = new JunkCleanManager();
        final CountDownLatch finished = new CountDownLatch(1);
        manager.startScan(context, new JunkCleanManager.CleanListener() {
            public void onScanFinished() { finished.countDown(); }
            public void onPathScanned(String path) { }
            public void onScanUpdated() { }
        }, JunkFilter.ADCACHE, JunkFilter.APPCACHE, JunkFilter.RESIDUALJUNK, JunkFilter.OBSOLUTEAPK, JunkFilter.MEMORYJUNK);
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertFalse(manager.isScanning());

        // Groups: 0 cache, 1 ad, 2 apk, 3 residual, 4 memory; a group's timestamp holds its size.
        ProcessGroup cacheGroup = manager.getCategories().get(0);
        assertEquals(2048, cacheGroup.getTimestamp());
        assertEquals(cache.getAbsolutePath(), cacheGroup.processes.get(0).getPath());
        assertEquals(0, manager.getCategories().get(1).getTimestamp());
        ProcessGroup apkGroup = manager.getCategories().get(2);
        assertEquals(1000, apkGroup.getTimestamp());
        assertEquals("old.apk", apkGroup.processes.get(0).getLabel());
        assertEquals(0, manager.getCategories().get(3).processes.size());
        assertEquals("com.example.music", manager.getCategories().get(4).processes.get(0).getPath());

        apkGroup.processes.get(0).setChecked(false);
        manager.clearResults();
        // the clean runs on a background thread: files first, then the memory group's apps
        for (int i = 0; i < 100 && (cache.exists() || shadowOf(am).getBackgroundPackage() == null); i++) {
            Thread.sleep(50);
        }
        assertFalse(cache.exists());
        assertTrue(new File(root, "Android/data/com.example.game/files/save.dat").exists());
        assertTrue(apk.exists());
        assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
    }
}
