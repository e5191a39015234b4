package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pro.fast.booster.MyApp;

public class AppWhitelistManager{

    /**
     * Holds the one shared manager; it is created on the first getInstance call and reused
     * afterwards.
     */
    private static AppWhitelistManager instance;

    /**
     * Only the application context is kept, so the long-lived singleton never holds on to an
     * Activity passed in by a caller.
     */
    private Context appContext;

    /**
     * Stays null until the first scan finishes; while it is null, buildWhitelistResult returns
     * null and saves nothing.
     */
    private AppLists.AppListSnapshot scanResult = null;//扫描的全量应用信息

    private AppWhitelistManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The context from the first call decides appContext; contexts passed on later calls are
     * ignored.
     */
    public static AppWhitelistManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppWhitelistManager(context);
        }
        return instance;
    }

    public AppLists.AppListSnapshot getScanResult() {
        return scanResult;
    }

    /**
     * 更新W白名单数据
     */
    public void refresh() {
        // The scan is not finished when this returns: a task posted here posts another task that
        // starts the AsyncTask, and scanResult changes only in onPostExecute, so an immediate
        // getScanResult may still return the old snapshot.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                loadAppsInBackground();
            }
        });
    }

    /**
     * 扫描已安装应用
     */
    private void loadAppsInBackground() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ScanTask scanTask = new ScanTask();
                // From Honeycomb on, plain execute() runs AsyncTasks one after another, so
                // executeOnExecutor with the shared thread pool is used there; older versions use
                // execute().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    scanTask.execute();
                }
            }
        });
    }

    class ScanTask extends AsyncTask<Void, Void, AppLists.AppListSnapshot> {

        protected AppLists.AppListSnapshot scanInBackground(Void... params) {
            return scanInstalledApps(appContext);
        }

        @Override
        protected AppLists.AppListSnapshot doInBackground(Void... params) {
            // Runs off the main thread and scans with the stored application context rather than
            // any caller's context.
            return scanInBackground();
        }

        protected void applyScanResult(AppLists.AppListSnapshot result) {
            super.onPostExecute(result);
            // Only a non-null snapshot replaces the stored one, so a null result leaves the
            // previous scan in place.
            if (result != null) {
                scanResult = result;
            }
        }

        @Override
        protected void onPostExecute(AppLists.AppListSnapshot result) {
            applyScanResult(result);
        }
    }

    /**
     * Synchronized on the manager, so overlapping scans run one at a time. The backups list is
     * never filled, so every snapshot built here has an empty backup list.
     */
    public synchronized AppLists.AppListSnapshot scanInstalledApps(Context context) {
        List<AppEntry> items = new ArrayList<>();
        ArrayList<AppEntry> backups = new ArrayList<>();

        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> installs = pm.getInstalledPackages(0);
            getInstalledAppMap(context);
            for (PackageInfo packageInfo : installs) {
                String label = packageInfo.applicationInfo.loadLabel(pm).toString();

                final String packageName = packageInfo.packageName;
                // A package is kept only if it is not this app, its name lacks "launcher", its
                // label lacks "com.", it is not flagged as a system app, and it has a launch
                // intent. For example, a user app "com.example.notes" labelled "Notes" with a
                // launcher activity passes, while one whose label shows its package name is
                // dropped.
                if(packageName !=null && !packageName.equals(context.getPackageName()) && !packageName.contains("launcher")&& !label.contains("com.") && !TextUtils.isEmpty(packageName) && (packageInfo.applicationInfo.flags& ApplicationInfo.FLAG_SYSTEM)==0  && isAppLaunchable(context,packageName) ){
                    items.add(new AppEntry(context, packageName));
                    DebugLog2.logInfo("snow","getInstallPackageName:" + packageName);
                }
            }
        } catch (Exception e) {
            System.out.print(e.getLocalizedMessage());
        }
        AppLists.AppListSnapshot result = new AppLists.AppListSnapshot(items, backups);
        return result;
    }

    private HashMap<String, AppEntry> getInstalledAppMap(Context context){
        return AppPackages.createPackageMap(context);
    }

    /**
     * 保存一个包名到白名单
     */
    public static void addToWhitelist(String pkgName,Context context){
        // Entries are stored as a comma-terminated string such as "a,b,". Prepending a comma makes
        // the check match whole entries: for data "a,b," and "b", ",a,b," contains ",b,", so
        // nothing is appended, while "ab" would not match.
        String data = PrefsUtil.getString(context,"pre_key_user_whitelist", "");
        if(!("," + data).contains("," + pkgName + ",")){
            data += pkgName + ",";
            PrefsUtil.putString(context,"pre_key_user_whitelist", data);
        }
    }

    public static void removeFromWhitelist(String packageName,Context context){
        if(!TextUtils.isEmpty(packageName)){
            String data = PrefsUtil.getString(context,"pre_key_user_whitelist","");
            String wrapped = "," + data;
            String removed = "," + packageName + ",";
            if(wrapped.contains(removed)){
                // One replace pass can skip adjacent copies: ",a,a," becomes ",a," after the first
                // pass and "," after the second. substring(1) then drops the added leading comma,
                // which leaves "" in this example.
                while(wrapped.contains(removed)){
                    wrapped = wrapped.replace(removed, ",");
                }
                data = wrapped.substring(1);
                PrefsUtil.putString(context,"pre_key_user_whitelist", data);
            }
        }
    }

    /**
     * 返回白名单数据
     */
    public static String[] getWhitelistArray(Context context){
        // split drops trailing empty strings, so "a,b," gives ["a","b"], but an empty stored value
        // gives [""], which callers have to skip.
        return PrefsUtil.getString(context,"pre_key_user_whitelist", "").split(",");
    }

    public static String getWhitelistString(Context context){
        return PrefsUtil.getString(context,"pre_key_user_whitelist", "");
    }

    /**
     * Overwrites the stored whitelist with every scanned app that also appears in the predefined
     * list from WhitelistManager. The flag is set only when at least one app matches.
     */
    public static AppLists.AppListPair buildWhitelistResult(Context context){
        AppLists.AppListPair whitelistResult = null;

        AppLists.AppListSnapshot result = AppWhitelistManager.getInstance(context).getScanResult();
        if(result != null){
            List<AppEntry> tempList = result.getItems();
            if(tempList != null && tempList.size() > 0){
                //筛选
                whitelistResult = AppWhitelistManager.splitByWhitelist(tempList, context);
            }
            if(whitelistResult != null) {
                //将资源筛选去掉
                whitelistResult.setItems(new ArrayList<AppEntry>());

                // The pair was built as (finalList, backupList), so getBackup holds the matched
                // apps.
                List<AppEntry> finalResults = whitelistResult.getBackup();
                StringBuffer normal = new StringBuffer();
                if(finalResults != null && finalResults.size() > 0){
                    Iterator it = finalResults.iterator();
                    while(it.hasNext()){
                        String tempPackageName = ((AppEntry)it.next()).getPackageName();
                        normal.append(tempPackageName).append(",");
                    }
                }
                // When no installed app matches, nothing is saved and the init flag stays false,
                // so initWhitelistIfNeeded tries again on its next call.
                if(!TextUtils.isEmpty(normal)) {
                    //保存白名单
                    PrefsUtil.putString(context,"pre_key_user_whitelist",normal.toString());
                    PrefsUtil.putBoolean(MyApp.getAppContext(),"pref_key_has_init_whitelist",true);
                }
            }
        }
        return whitelistResult;
    }

    /**
     * Also prunes the stored list: any entry without a launch intent, for example an uninstalled
     * app, is removed while the list is being read.
     */
    public static List<AppEntry> getLaunchableWhitelistApps(Context context){
        List<AppEntry> apps = new ArrayList<>();
        String[] whitelists = getWhitelistArray(context);
        for (String pkg : whitelists){
            if(!"".equals(pkg)){
                if(!isAppLaunchable(context,pkg)){
                    AppWhitelistManager.removeFromWhitelist(pkg, context);
                }else{
                    apps.add(new AppEntry(context, pkg));
                }
            }
        }
        return apps;
    }

    /**
     *
     * @param packageName
     * @return true 应用捷径不为空  false：应用捷径为空
     */
    public static boolean isAppLaunchable(Context context,String packageName){
        // A null launch intent means the package has no launcher activity or cannot be resolved on
        // this device.
        return context.getPackageManager().getLaunchIntentForPackage(packageName)!= null;
    }

    /**
     * 定制白名单
     */
    public static void addIfListed(String topAppPackage,Context context) {
        // The package is stored only if it exactly matches an entry of the predefined list. Unlike
        // splitByWhitelist, entries are not trimmed here.
        if(!TextUtils.isEmpty(topAppPackage)){
            List<String> whitelists = WhitelistManager.getInstance().loadWhitelist(context);
            for (String item : whitelists){
                if(topAppPackage.equals(item)){
                    addToWhitelist(item, context);
                }
            }
        }
    }

    /**
     * 根据白名单将结果分离
     */
    public static AppLists.AppListPair splitByWhitelist(List<AppEntry> sourceList,Context context) {
        Map<String, AppEntry> map = new HashMap<String, AppEntry>();
        List<String> whiteList = WhitelistManager.getInstance().loadWhitelist(context);
        List<AppEntry> backupList = new ArrayList<>(), finalList = new ArrayList<>();
        // Predefined entries are trimmed and empty ones skipped before lookup; only the map's keys
        // are used for matching.
        for (String item : whiteList) {
            item = item.trim();
            if(!TextUtils.isEmpty(item)){
                map.put(item, new AppEntry(context, item));
            }
        }

        String packageName = "";
        for (AppEntry item : sourceList) {
            packageName = item.getPackageName();
            // For example, with a whitelist of ["a"] and scanned apps a and b, a gets rank 5 and
            // goes to the backup list, and b gets rank 6 and goes to the final list.
            if(map.containsKey(packageName)){
                item.setRank(5);
                backupList.add(item);
            }else{
                item.setRank(6);
                finalList.add(item);
            }
        }
        AppLists.AppListPair content = new AppLists.AppListPair(finalList, backupList);

        return content;
    }

    public static void initWhitelistIfNeeded() {
        // This depends on a scan having already stored a result; otherwise buildWhitelistResult
        // returns null and the flag stays unset.
        boolean hasInit = PrefsUtil.getBoolean(MyApp.getAppContext(), "pref_key_has_init_whitelist", false);
        if(!hasInit){
            AppWhitelistManager.buildWhitelistResult(MyApp.getAppContext());
        }
    }
}
