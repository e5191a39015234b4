/*
 * Ranks installed apps by a drain factor built from usage rows read through AppUsageDao, from the
 * table named by StatTimeManager.getTodayTableName(). Both rank methods collect installed package
 * names on the calling thread and then run buildItems through TaskExecutor. rankByUsage hands the
 * list to its callback on that executor's thread. rankByUsageListener posts the list to the main
 * thread through deliver. The days argument only decides whether any work happens: 0, 1 and 2 all
 * run the same query, and any other value returns without a callback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppConsumptionRankManager {
    private Context context;
    private AppUsageDao dao;
    public AppConsumptionRankManager(Context context) {
        this.context=context;
        dao = new AppUsageDao(context);
    }

    /**
     * --------------------- 耗电排行 统计 ----------------------
     */

    public interface RankResultListener {
        void onResult(List<AppPowerConsInfo> items);
    }

    public interface  RankCallback {
        void onResult(List<AppPowerConsInfo> items);
    }


    private Handler mainHandler=new Handler(Looper.getMainLooper());
    /**
     * Posting to the main looper means the listener runs on the UI thread even though the list was
     * built on a TaskExecutor thread.
     */
    protected void deliver(final List<AppPowerConsInfo> items, final RankResultListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(items);
            }
        });

    }


    /**
     * The callback is invoked from the task that TaskExecutor runs, not posted to the main thread,
     * so a caller that updates views must switch threads itself.
     */
    public void rankByUsage(int days ,RankCallback callback) {
        DebugLog2.logInfo("AppConsRankManager2","加载应用耗电列表 "+days+"以内");
        List<PackageInfo> packageInfoList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package query throws, the list stays empty and the ranking goes ahead with no
            // package names.
            packageInfoList = packageManager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final List<String> packageNames = new ArrayList<>();
        DebugLog2.logInfo("AppConsRankManager2", "－－－－－－－统计已安装应用包名 START－－－－－－－－－－" );
        for (PackageInfo info:packageInfoList){
            DebugLog2.logInfo("AppConsRankManager2", "已安装的应用包名: " + info.packageName);
            packageNames.add(info.packageName);
        }

        DebugLog2.logInfo("AppConsRankManager2", "－－－－－－－统计已安装应用包名 END－－－－－－－－－－" );

        Runnable task = null;
        // Cases 0 to 2 build identical tasks; any other value leaves task null, so nothing runs
        // and the callback is never called.
        switch (days) {
            case 0:
                task = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(buildItems(packageNames));
                    }
                };
                break;
            case 1:
                task = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(buildItems(packageNames));
                    }
                };

                break;
            case 2:
                task = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(buildItems(packageNames));
                    }
                };
                break;
            default:
                break;
        }
        if (task != null){
            TaskExecutor.execute(task);
        }

    }

    /**
     * Follows the same flow as rankByUsage, except that the result passes through deliver and so
     * reaches the listener on the main thread.
     */
    public void rankByUsageListener(int days ,final RankResultListener listener){
        DebugLog2.logInfo("AppConsRankManager2","加载应用耗电列表 "+days+"以内");
        List<PackageInfo> packageInfoList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfoList = packageManager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final List<String> packageNames = new ArrayList<>();
        DebugLog2.logInfo("AppConsRankManager2", "－－－－－－－统计已安装应用包名 START－－－－－－－－－－" );
        for (PackageInfo info:packageInfoList){
            DebugLog2.logInfo("AppConsRankManager2", "已安装的应用包名: " + info.packageName);
            packageNames.add(info.packageName);
        }

        DebugLog2.logInfo("AppConsRankManager2", "－－－－－－－统计已安装应用包名 END－－－－－－－－－－" );

        Runnable task = null;
        switch (days) {
            case 0:
                task = new Runnable() {
                    @Override
                    public void run() {
                        deliver(buildItems(packageNames),listener);
                    }
                };
                break;
            case 1:
                task = new Runnable() {
                    @Override
                    public void run() {
                        deliver(buildItems(packageNames),listener);
                    }
                };

                break;
            case 2:
                task = new Runnable() {
                    @Override
                    public void run() {
                        deliver(buildItems(packageNames),listener);
                    }
                };
                break;
            default:
                break;
        }
        if (task != null){
            TaskExecutor.execute(task);
        }
    }

    private List<AppPowerConsInfo> buildItems(List<String> packageNames) {
        List<AppPowerConsInfo> list = new ArrayList<AppPowerConsInfo>();
        // The sum of every row's run time becomes the divisor for each app's weight. Example: run
        // times of 300 and 100 give a total of 400, so an app with weight 200 gets a factor of
        // 0.5. If every run time is 0, the double division yields NaN or infinity instead of
        // throwing.
        double totalTime =0;
        String table = StatTimeManager.getTodayTableName();
        List<UsageRecord> data = dao.queryUsage(table, packageNames);
        for (UsageRecord record : data) {
            int time = record.getRunTime();
            int timeCpu = record.getCpuTime();
            AppPowerConsInfo info = new AppPowerConsInfo(context,record.getName(), time,timeCpu,0);
            list.add(info);
            totalTime += time;
        }
        for (AppPowerConsInfo info : list) {
            info.setDrainFactor(info.getWeight() / totalTime);
        }
        sortDescending(list);
        DebugLog2.logInfo("AppConsRankManager2","从数据库都到数据 size "+list.size());
        return list;
    }

    private static void sortDescending(List<AppPowerConsInfo> items){
        Collections.sort(items, new Comparator<AppPowerConsInfo>() {
            @Override
            public int compare(AppPowerConsInfo lhs, AppPowerConsInfo rhs) {
                double lhsP = lhs.getDrainFactor();
                double rhsP = rhs.getDrainFactor();
                // Puts the largest drain factor first. Example: lhs 0.2 and rhs 0.5 give a
                // negative difference, the comparator returns 1, and rhs sorts ahead. A NaN is
                // neither below nor above any value, so it compares as 0.
                return lhsP - rhsP < 0 ? 1 : lhsP - rhsP > 0 ? -1 : 0;
            }
        });
    }

    /**
     * Reads a stored day count that defaults to 0; the rank methods do not read it, so callers
     * pass the value in as days.
     */
    public int getStatDays(){
        return PrefsUtil.getInt(context, "STAT_DAYS_NUM", 0);
    }

}
