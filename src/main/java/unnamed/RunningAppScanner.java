/*
 * Inspects other apps that have running services. countRunningApps returns how many distinct
 * packages own those services. scanRunningApps reports each service through a callback as an
 * AppCacheInfo sized by its process's total PSS. Both methods exclude the caller's own package.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class RunningAppScanner {

    private Context context;

    public RunningAppScanner(Context context) {
        this.context = context;
    }


    public int countRunningApps() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            return 0;
        }
        // Used as a set keyed by package name, so several services from one package count once.
        HashMap<String, String> map = new HashMap<>();
        for (ActivityManager.RunningServiceInfo rsi : runningServices) {
            String pkgName = rsi.service.getPackageName();
            if (pkgName != null && !pkgName.equals(context.getPackageName())) {
                map.put(pkgName, pkgName);
            }
        }
        return map.size();
    }

    public void scanRunningApps(final RunningAppScanner.ScanCallback callback) {
        // Called from the main thread, the scan runs on the pool and the callbacks arrive on a
        // pool thread. Called from any other thread, it runs and calls back synchronously on that
        // thread.
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                int n = 0;
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo rsi : runningServices) {
                    String pkgName = rsi.service.getPackageName();
                    if (pkgName != null && !pkgName.equals(context.getPackageName())) {
                        // Memory is queried once per service, so a package with several services
                        // is reported once per service, and n counts reports rather than packages.
                        Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(new int[] {rsi.pid});
                        Log.i("PhoneBoostManager", " pidMemoryInfo.getTotalPrivateDirty(): "
                                + infos[0].getTotalPrivateDirty() + "\n");
                        Log.i("PhoneBoostManager", " pidMemoryInfo.getTotalPss(): " + infos[0].getTotalPss()
                                + "\n");
                        Log.i("PhoneBoostManager", " pidMemoryInfo.getTotalSharedDirty(): "
                                + infos[0].getTotalSharedDirty() + "\n");
                        // Total PSS is in kilobytes, the unit that AppCacheInfo's size formatting
                        // expects.
                        AppCacheInfo appCacheInfo = new AppCacheInfo(context, pkgName, infos[0].getTotalPss());
                        callback.onAppFound(n++, appCacheInfo);
                    }
                }
                // Called after the last onAppFound, on the same thread.
                callback.onScanComplete();
            }
        });
    }

    public interface ScanCallback {
        void onAppFound(int index, AppCacheInfo appInfo);
        void onScanComplete();
    }
}
