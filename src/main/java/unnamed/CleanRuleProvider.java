package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The junk scanner JunkCleanManager drives. startSearch looks, on a TaskExecutor thread, for the
 * junk of each filter in turn, with the rules its RuleCallback (CleanRuleParser) loads and with
 * what needs no rule: apps' cache folders under Android/data, .apk files on storage and running
 * apps. Found items are handed out one by one through nextJunk; after each filter comes an item
 * with isFinished set.
 */
public class CleanRuleProvider {

    /**
     * Supplies the clean rules; paths in them are relative to external storage.
     */
    public interface RuleCallback {
        void clearRules();

        void ensureLoaded();

        HashMap<String, AppCacheRule> getAppCacheRules();

        HashMap<String, String> getAdRules();

        HashMap<String, ResidualJunkRule> getResidualRules();

        List<String> getApkList();
    }

    /**
     * How deep the .apk search goes below each folder it starts from.
     */
    private static final int APK_SEARCH_DEPTH = 6;

    private final Context context;
    private final RuleCallback rules;
    private final LinkedBlockingQueue<JunkItem> found = new LinkedBlockingQueue<>();
    private volatile Search current;

    public CleanRuleProvider(Context context) {
        this.context = context;
        this.rules = new CleanRuleParser(context);
    }

    public void startSearch(JunkFilter... filters) {
        Search search = new Search(filters);
        current = search;
        TaskExecutor.execute(search);
    }

    /**
     * The next found item, or null if none came within a short wait.
     */
    public JunkItem nextJunk() {
        try {
            return found.poll(20, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /**
     * True once the search has ended and every found item has been taken.
     */
    public boolean isFinished() {
        Search search = current;
        return (search == null || search.done) && found.isEmpty();
    }

    /**
     * Stops the search; it then counts as finished.
     */
    public void cancel() {
        Search search = current;
        if (search != null) {
            search.cancelled = true;
        }
    }

    /**
     * Stops any search, drops the items not taken yet and the loaded rules.
     */
    public void reset() {
        cancel();
        current = null;
        found.clear();
        rules.clearRules();
    }

    private class Search implements Runnable {
        private final JunkFilter[] filters;
        volatile boolean cancelled;
        volatile boolean done;
        private final Set<String> reported = new HashSet<>();

        Search(JunkFilter[] filters) {
            this.filters = filters;
        }

        @Override
        public void run() {
            try {
                rules.ensureLoaded();
                File root = Environment.getExternalStorageDirectory();
                for (JunkFilter filter : filters) {
                    if (cancelled) {
                        break;
                    }
                    switch (filter) {
                        case APPCACHE:
                            searchAppCache(root);
                            break;
                        case ADCACHE:
                            for (Map.Entry<String, String> rule : rules.getAdRules().entrySet()) {
                                add(JunkFilter.ADCACHE, rule.getKey(), new File(root, rule.getValue()));
                            }
                            break;
                        case RESIDUALJUNK:
                            searchResidual(root);
                            break;
                        case OBSOLUTEAPK:
                            List<String> apkDirs = rules.getApkList();
                            if (apkDirs.isEmpty()) {
                                searchApks(root, APK_SEARCH_DEPTH);
                            }
                            for (String dir : apkDirs) {
                                searchApks(new File(root, dir), APK_SEARCH_DEPTH);
                            }
                            break;
                        case MEMORYJUNK:
                            searchMemory();
                            break;
                    }
                    if (!cancelled) {
                        found.offer(JunkItem.finishedMarker(filter));
                    }
                }
            } catch (Exception e) {
                JunkLog.debug("search failed: " + e);
            } finally {
                done = true;
            }
        }

        private void searchAppCache(File root) {
            for (AppCacheRule rule : rules.getAppCacheRules().values()) {
                if (rule.isInstalled()) {
                    for (String path : rule.paths) {
                        add(JunkFilter.APPCACHE, rule.label, new File(root, path));
                    }
                }
            }
            File[] appDirs = new File(root, "Android/data").listFiles();
            if (appDirs != null) {
                for (File appDir : appDirs) {
                    if (cancelled) {
                        return;
                    }
                    add(JunkFilter.APPCACHE, appLabel(appDir.getName()), new File(appDir, "cache"));
                }
            }
        }

        private void searchResidual(File root) {
            HashMap<String, ResidualJunkRule> residualRules = rules.getResidualRules();
            if (residualRules.isEmpty()) {
                return;
            }
            Set<String> installedLabels = new HashSet<>();
            PackageManager pm = context.getPackageManager();
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                installedLabels.add(String.valueOf(info.loadLabel(pm)));
            }
            for (ResidualJunkRule rule : residualRules.values()) {
                if (!installedLabels.contains(rule.label)) {
                    for (String path : rule.paths) {
                        add(JunkFilter.RESIDUALJUNK, rule.label, new File(root, path));
                    }
                }
            }
        }

        private void searchApks(File dir, int depth) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (cancelled) {
                    return;
                }
                if (file.isDirectory()) {
                    if (depth > 0) {
                        searchApks(file, depth - 1);
                    }
                } else if (file.getName().toLowerCase().endsWith(".apk")) {
                    add(JunkFilter.OBSOLUTEAPK, apkLabel(file), file);
                }
            }
        }

        /**
         * One item per running app (its processes' memory summed), leaving out this app and the
         * apps on the user's whitelist.
         */
        private void searchMemory() {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return;
            }
            Set<String> whiteList = context.getSharedPreferences("white_list", Context.MODE_PRIVATE)
                    .getStringSet("selected_app_name_set", new HashSet<String>());
            Map<String, Long> sizes = new LinkedHashMap<>();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                String pkg = process.pkgList != null && process.pkgList.length > 0
                        ? process.pkgList[0] : process.processName;
                if (pkg == null || pkg.equals(context.getPackageName()) || whiteList.contains(pkg)) {
                    continue;
                }
                long size = 0;
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{process.pid});
                if (infos != null && infos.length > 0 && infos[0] != null) {
                    size = infos[0].getTotalPss() * 1024L;
                }
                Long before = sizes.get(pkg);
                sizes.put(pkg, before == null ? size : before + size);
            }
            for (Map.Entry<String, Long> app : sizes.entrySet()) {
                if (cancelled) {
                    return;
                }
                found.offer(new JunkItem(JunkFilter.MEMORYJUNK, appLabel(app.getKey()), app.getKey(), app.getValue()));
            }
        }

        /**
         * Reports an existing, non-empty file or folder once per search.
         */
        private void add(JunkFilter type, String label, File file) {
            if (!file.exists() || !reported.add(file.getAbsolutePath())) {
                return;
            }
            long size = sizeOf(file);
            if (size > 0 && !cancelled) {
                found.offer(new JunkItem(type, label, file.getAbsolutePath(), size));
            }
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private String appLabel(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return String.valueOf(pm.getApplicationInfo(packageName, 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    private String apkLabel(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null || info.applicationInfo == null) {
            return apk.getName();
        }
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        return String.valueOf(info.applicationInfo.loadLabel(pm));
    }
}
