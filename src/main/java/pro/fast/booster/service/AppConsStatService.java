package pro.fast.booster.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import unnamed.StatsConsumptionManager;

/**
 * Records the running apps' usage into today's table (and drops the tables older than the day
 * before yesterday) each time it is launched.
 */
public class AppConsStatService extends IntentService {

    public AppConsStatService() {
        super("AppConsStatService");
    }

    public static void launch(Context context) {
        context.startService(new Intent(context, AppConsStatService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        StatsConsumptionManager manager = new StatsConsumptionManager(this);
        manager.cleanExpiredTables();
        manager.uploadAppUsage();
    }
}
