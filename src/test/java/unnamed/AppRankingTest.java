package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The ranking orders today's usage rows of installed apps by their share of the run time.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRankingTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    public static void install(Context ctx, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    @Test
    public void installedAppsRankByShareOfRunTime() throws Exception {
        install(ctx, "com.example.light");
        install(ctx, "com.example.heavy");
        AppUsageDao dao = new AppUsageDao(ctx);
        String today = StatTimeManager.getTodayTableName();
        dao.saveRecord(today, new UsageRecord("com.example.light", 5000, 10));
        dao.saveRecord(today, new UsageRecord("com.example.heavy", 5000, 30));
        // rows of apps no longer installed are left out
        dao.saveRecord(today, new UsageRecord("com.example.gone", 5000, 60));

        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        new AppConsumptionRankManager(ctx).rankByUsage(0, new AppConsumptionRankManager.RankCallback() {
            @Override
            public void onResult(List<AppPowerConsInfo> items) {
                result[0] = items;
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
        @SuppressWarnings("unchecked")
        List<AppPowerConsInfo> items = (List<AppPowerConsInfo>) result[0];
        assertEquals(2, items.size());
        assertEquals("com.example.heavy", items.get(0).getName());
        assertEquals(0.75, items.get(0).getDrainFactor(), 1e-9);
        assertEquals("com.example.light", items.get(1).getName());
        assertEquals(0.25, items.get(1).getDrainFactor(), 1e-9);
    }
}
