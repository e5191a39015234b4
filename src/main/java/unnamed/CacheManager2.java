/*
 * Keeps data for a power-usage screen: the three apps ranked highest by AppConsumptionRankManager,
 * a scan of installed apps, and up to 50 package names. loadUsageFromDb keeps the first three
 * ranked entries, rebuilds the display list, notifies every registered listener and then sets
 * loaded. requestData notifies at once and skips the ranking when any of the three is already set,
 * while refresh always reloads everything and also runs a junk-cache scan. Package names and app
 * infos are filled by background tasks that replace the fields when they finish.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import pro.fast.booster.MyApp;

public class CacheManager2 {

    private static CacheManager2 instance;
    /**
     * These hold the first three entries of the latest ranking, and each is null when the ranking
     * is shorter.
     */
    public AppPowerConsInfo firstItem;
    public AppPowerConsInfo secondItem;
    public AppPowerConsInfo thirdItem;
    private List<String> packageNames;
    private List<AppEntry> appInfos;
    /**
     * Rebuilt from the three fields on every getDisplayItems call, and the same list instance is
     * returned each time, so a caller's reference sees later rebuilds.
     */
    private List<AppPowerConsInfo> displayItems;
    private int mode;
    /**
     * Listeners stay registered after being notified. Passing the same listener to refresh or
     * requestData twice registers it twice, so it gets onInitFinished twice per load, and
     * removeListener drops one occurrence.
     */
    private List<CacheListener> listeners;
    private boolean loaded;
    private Context context;

    private CacheManager2(Context context) {
        packageNames = new ArrayList();
        appInfos = new ArrayList();
        displayItems = new ArrayList();
        mode = 0;
        listeners = new ArrayList();
        loaded = false;
        this.context = context;
    }

    public static CacheManager2 getInstance() {
        if (instance == null) {
            instance = new CacheManager2(MyApp.getAppContext());
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Null fields are skipped while the order is kept. For example, with only first and third set,
     * the list is [first, third].
     */
    private boolean refreshDisplayItems() {
        boolean hasItem = false;
        displayItems.clear();
        if (firstItem != null) {
            displayItems.add(firstItem);
            hasItem = true;
        }

        if (secondItem != null) {
            displayItems.add(secondItem);
            hasItem = true;
        }

        if (thirdItem != null) {
            displayItems.add(thirdItem);
            hasItem = true;
        }

        return hasItem;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    private boolean hasAnyItem() {
        return firstItem != null || secondItem != null || thirdItem != null;
    }

    public List<AppPowerConsInfo> getDisplayItems() {
        refreshDisplayItems();
        return displayItems;
    }

    /**
     * The package-name load, app-info scan, ranking and junk scan start independently with no
     * ordering between them. trimCache runs on the calling thread.
     */
    public void refresh(CacheListener cacheListener) {
        if (cacheListener != null) {
            listeners.add(cacheListener);
        }

        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                // refreshPackageNamesAsync schedules yet another background runnable, which then
                // starts the AsyncTask.
                refreshPackageNamesAsync();
            }
        });

        loadAppInfos();
        loadUsageFromDb();
        trimCache();
    }

    /**
     * Any exception from the junk scanner is caught and printed, so refresh does not fail because
     * of it.
     */
    public void trimCache() {
        try {
            JunkCacheScanner mJunkCacheScanner = JunkCacheScanner.getInstance();
            mJunkCacheScanner.scanJunkCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void loadAppInfos() {
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The whole list is replaced when the scan returns, and before that the previous
                // list remains.
                appInfos = AppWhitelistManager.getInstance(context).scanInstalledApps(context).getItems();
            }
        });
    }

    /**
     * On the cached path the listener is notified immediately and stays registered, so a later
     * loadUsageFromDb notifies it again.
     */
    public void requestData(CacheListener cacheListener) {
        if (cacheListener != null) {
            listeners.add(cacheListener);
        }

        if (hasAnyItem()) {
            if (cacheListener != null) {
                cacheListener.onInitFinished();
            }
            return;
        }

        loadUsageFromDb();
    }

    public void addListener(final CacheListener cacheListener) {
        listeners.add(cacheListener);
    }

    public void removeListener(CacheListener cacheListener) {
        listeners.remove(cacheListener);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Listeners are notified before loaded is set, so isLoaded still returns false inside
     * onInitFinished on the first load.
     */
    private void loadUsageFromDb() {
        final long start = System.currentTimeMillis();
        new AppConsumptionRankManager(context).rankByUsage(0, new AppConsumptionRankManager.RankCallback() {
            @Override
            public void onResult(List<AppPowerConsInfo> appPowerConsInfoShowings) {
                DebugLog2.logInfo("cachemanager", "读取到 内容 appPowerConsInfoShowings size" + appPowerConsInfoShowings.size());

                // The size checks guard each get. For example, a ranking of two entries leaves
                // thirdItem null.
                firstItem = appPowerConsInfoShowings.size() > 0 ? appPowerConsInfoShowings.get(0) : null;
                secondItem = appPowerConsInfoShowings.size() > 1 ? appPowerConsInfoShowings.get(1) : null;
                thirdItem = appPowerConsInfoShowings.size() > 2 ? appPowerConsInfoShowings.get(2) : null;

                refreshDisplayItems();

                for (CacheListener listener : listeners) {
                    listener.onInitFinished();
                }

                loaded = true;

                DebugLog2.logInfo("timetest", "db time " + (System.currentTimeMillis() - start));
            }
        });

    }

    private void refreshPackageNamesAsync() {
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                LoadPackagesTask loadPackagesTask = new LoadPackagesTask();
                // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the
                // thread-pool executor is named to run this task in parallel with others.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    loadPackagesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new Void[0]);
                } else {
                    loadPackagesTask.execute(new Void[0]);
                }
            }
        });

    }

    public interface CacheListener {
        void onInitFinished();
    }

    class LoadPackagesTask extends AsyncTask<Void, Void, List<String>> {
        private LoadPackagesTask() {
        }

        protected List<String> doInBackground(Void... params) {
            return loadPackages(params);
        }

        protected void onPostExecute(List<String> packages) {
            applyPackages(packages);
        }

        protected List<String> loadPackages(Void... params) {
            List<String> loaded = AppListUtil.loadPackageNames(context);

            // keep at most the first 50 packages
            List<String> realLoad;
            // For example, 120 names are cut to the first 50 in a new list, while a list of 50 or
            // fewer is returned as is.
            if (loaded.size() > 50) {
                realLoad = new ArrayList<String>();
                for (int i = 0; i < 50; i++) {
                    realLoad.add(loaded.get(i));
                }
            } else {
                realLoad = loaded;
            }
            return realLoad;
        }

        protected void applyPackages(List<String> packages) {
            super.onPostExecute(packages);
            // A null result keeps the previous package names.
            if (packages != null) {
                packageNames = packages;
            }
        }
    }
}
