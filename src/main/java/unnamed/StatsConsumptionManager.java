/*
 * Records app usage into per-day database tables and removes old tables. uploadAppUsage samples
 * the running apps and, for each app, adds any run time already stored today to the new sample
 * before saving a record. It then posts an AppUsageChangedMarker on the default EventBus.
 * cleanExpiredTables keeps the tables for today, yesterday and the day before, plus any table
 * whose name does not contain "table", and drops the rest.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Use to manage tables in the database and also save previous consumption records
 */
public class StatsConsumptionManager {
    private AppPowerMonitor usageStore;//Get all processes currently running in the system
    private AppUsageDao usageDatabase;//Read and write to database

    public StatsConsumptionManager(Context context) {
        usageStore = new AppPowerMonitor(context);
        usageDatabase = new AppUsageDao(context);
    }

    // Save data to database
    public void uploadAppUsage() {
        DebugLog2.logInfo("StatAppConsManager", "开启统计Service " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));

        // Table names come from StatTimeManager, so records group by day.
        String currentTable = StatTimeManager.getTodayTableName();

        List<BasicPowerItem> appInfos = usageStore.getRunningApps();
        for (BasicPowerItem appInfo : appInfos) {
            DebugLog2.logInfo("StatAppConsManager", "统计数据: PackageName " + appInfo.getName() + " cpu time " + appInfo.getWeight() + " run time " + appInfo.getSize());
            UsageRecord usageRecord = usageDatabase.getRecord(currentTable, appInfo.getName());
            if (usageRecord != null) {
                // Accumulates usage: a stored run time of 40 plus a sampled weight of 15 gives 55
                // for the new record.
                appInfo.setWeight(usageRecord.getRunTime().intValue() + appInfo.getWeight());
            }
            if (usageDatabase != null) {
                // Size and weight are cast to int for the record.
                UsageRecord newRecord = new UsageRecord(appInfo.getName(), (int) appInfo.getSize(), (int) appInfo.getWeight());
                usageDatabase.saveRecord(currentTable, newRecord);
            }
        }


        // Posted once, after every app has been saved, so subscribers can reload the full set.
        EventBus.getDefault().post(new Markers.AppUsageChangedMarker());// Notify subscribers that usage data changed
    }

    // Delete tables that expire and are not needed 
    public void cleanExpiredTables() {
        String todayTable = StatTimeManager.getTodayTableName();
        String yesterdayTable = StatTimeManager.getYesterdayTableName();
        String theDayBeforeYesterdayTable = StatTimeManager.getDayBeforeYesterdayTableName();

        ArrayList<String> databases = usageDatabase.getTableNames();
        DebugLog2.logInfo("StatAppConsManager", "todayTable " + todayTable + " yesterdayTable " + yesterdayTable + " theDayBeforeYesterdayTable " + theDayBeforeYesterdayTable);
        for (String table : databases) {
            DebugLog2.logInfo("StatAppConsManager", "table " + table);
            // The empty branch means "keep": only names that contain "table" and are outside the
            // last three days get dropped.
            if (table.equals(todayTable) || table.equals(yesterdayTable) || table.equals(theDayBeforeYesterdayTable) ||
                    !table.contains("table")) {
            } else {
                DebugLog2.logInfo("StatAppConsManager", "删除 table " + table);
                usageDatabase.dropTable(table);
            }
        }
    }

}
