/*
 * Runs a junk scan through CleanRuleProvider and sorts what it finds into five ProcessGroup
 * categories. startScan resets the item lists, adds the groups in a fixed order (cache, ad, apk,
 * junk, RAM titles) and installs a CleanTask. The CleanTask's callbacks store updated lists in the
 * groups, set each group's value from totalSize, mark a group finished at progress 100 and notify
 * the CleanListener. searchWithFilters then starts the provider and polls nextJunk on a background
 * thread, routes items by type and limits non-final updates to one per 500 ms. clearResults cleans
 * checked items in all five lists and resets the provider. searchWithFilters and clearResults use
 * the scanner that startScan creates, so startScan must come first.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.fast.booster.R;

public class JunkCleanManager {
    /**
     * The minimum gap in milliseconds between progress callbacks for items that are not end
     * markers.
     */
    private final int updateInterval = 500;
    /**
     * Each instance has its own scanner; startScan replaces it.
     */
    private CleanRuleProvider scanner = null;
    /**
     * Set true in startScan and back to false only in onAllFinished, and cancelScan leaves it
     * unchanged.
     */
    private Boolean scanning = false;
    /**
     * Built by startScan, and the polling loop calls its clean* methods and onStatus.
     */
    private CleanTask searchListener;
    private CleanListener listener;

    private List<JunkItem> appCacheItems = new ArrayList<>();
    private List<JunkItem> adItems = new ArrayList<>();
    private List<JunkItem> apkItems = new ArrayList<>();
    private List<JunkItem> residualItems = new ArrayList<>();
    private List<JunkItem> memoryItems = new ArrayList<>();

    /**
     * CopyOnWriteArrayList gives iterators a snapshot, so a caller iterating getCategories does
     * not get a ConcurrentModificationException while startScan clears and refills the list.
     */
    private List<ProcessGroup> categories = new CopyOnWriteArrayList<>();

    public boolean isScanning() {
        return scanning;
    }

    public List<ProcessGroup> getCategories() {
        return categories;
    }

    /**
     * synchronized only serialises concurrent startScan calls, while the polling loop and
     * callbacks run outside the lock.
     */
    public synchronized void startScan(Context context, CleanListener cleanListener, JunkFilter... junkFilters) {
        scanning = true;
        scanner = new CleanRuleProvider(context.getApplicationContext());
        categories.clear();
        appCacheItems.clear();
        adItems.clear();
        apkItems.clear();
        residualItems.clear();
        memoryItems.clear();
        scanner.reset();
        // The indexes 0–4 set by this add order are the ones the callbacks below write to, so
        // reordering these lines would mismatch titles and items.
        categories.add(new ProcessGroup(0, context.getResources().getString(R.string.clean_title_cache), appCacheItems));
        categories.add(new ProcessGroup(0, context.getResources().getString(R.string.clean_title_ad), adItems));
        categories.add(new ProcessGroup(0, context.getResources().getString(R.string.clean_title_apk), apkItems));
        categories.add(new ProcessGroup(0, context.getResources().getString(R.string.clean_title_junk), residualItems));
        categories.add(new ProcessGroup(0, context.getResources().getString(R.string.clean_title_ram), memoryItems));

        System.out.println(appCacheItems.size() + "  " + categories.size() + "  " + categories.get(0).getTimestamp());
        listener = cleanListener;
        // onStatus forwards each path to listener.onPathScanned, so that callback runs on the
        // polling thread.
        searchListener = new CleanTask() {
            @Override
            public void onStatus(String message) {
                listener.onPathScanned(message);
            }

            @Override
            protected void doCleanAppCache(int progress, List<JunkItem> items) {
                // Only the cache callback drops empty lists, and only below progress 100. At 100
                // an empty list still marks group 0 finished and sends updates.
                if (items.size() == 0 && progress < 100) {
                    return;
                }
                appCacheItems = items;
                categories.get(0).processes = items;
                // The group's timestamp field receives totalSize(items) here, not a time.
                categories.get(0).setTimestamp(totalSize(items));
                // At 100 the listener gets onScanUpdated twice, once before markFinished and once
                // after.
                if (progress >= 100) {
                    listener.onScanUpdated();
                    categories.get(0).markFinished();
                }
                listener.onScanUpdated();
            }

            @Override
            protected void doCleanResidual(int progress, List<JunkItem> items) {
                // The polling loop passes adItems here for ADCACHE items, so this callback fills
                // group 1, the ad group.
                adItems = items;
                categories.get(1).processes = items;
                categories.get(1).setTimestamp(totalSize(items));
                if (progress >= 100) {
                    listener.onScanUpdated();
                    categories.get(1).markFinished();
                }
                listener.onScanUpdated();
            }

            @Override
            protected void doCleanAds(int progress, List<JunkItem> items) {
                // The polling loop passes apkItems here for OBSOLUTEAPK items, so this callback
                // fills group 2, the apk group.
                apkItems = items;
                categories.get(2).processes = items;
                categories.get(2).setTimestamp(totalSize(items));
                if (progress >= 100) {
                    listener.onScanUpdated();
                    categories.get(2).markFinished();
                }
                listener.onScanUpdated();
            }

            @Override
            protected void doCleanApks(int progress, List<JunkItem> items) {
                // The polling loop passes residualItems here for RESIDUALJUNK items, so this
                // callback fills group 3, the junk group.
                residualItems = items;
                categories.get(3).processes = items;
                categories.get(3).setTimestamp(totalSize(items));
                if (progress >= 100) {
                    listener.onScanUpdated();
                    categories.get(3).markFinished();
                }
                listener.onScanUpdated();
            }

            @Override
            protected void doCleanTemp(int progress, List<JunkItem> items) {
                memoryItems = items;
                categories.get(4).processes = items;
                categories.get(4).setTimestamp(totalSize(items));
                if (progress >= 100) {
                    listener.onScanUpdated();
                    categories.get(4).markFinished();
                }
                listener.onScanUpdated();
            }

            @Override
            protected void onAllFinished() {
                // scanning becomes false before the listener hears onScanFinished, so isScanning
                // already reports false inside that callback.
                scanning = false;
                listener.onScanFinished();
            }
        };
        searchWithFilters(junkFilters);
    }

    /**
     * Only signals the provider. The polling loop ends when the provider reports finished and
     * nextJunk returns null.
     */
    public void cancelScan() {
        if (scanner != null) {
            scanner.cancel();
        }
    }

    /**
     * Runs on TaskExecutor against the current field lists, which the callbacks may have replaced.
     * Unchecked items are dropped too, since each list is cleared after its loop.
     */
    public void clearResults() {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < appCacheItems.size(); i++) {
                    JunkItem junk = appCacheItems.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                appCacheItems.clear();

                for (int i = 0; i < adItems.size(); i++) {
                    JunkItem junk = adItems.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                adItems.clear();

                for (int i = 0; i < apkItems.size(); i++) {
                    JunkItem junk = apkItems.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                apkItems.clear();

                for (int i = 0; i < residualItems.size(); i++) {
                    JunkItem junk = residualItems.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }

                }
                residualItems.clear();


                for (int i = 0; i < memoryItems.size(); i++) {
                    JunkItem junk = memoryItems.get(i);
                    if (junk.isChecked()) {
                        junk.clean();
                    }
                }
                memoryItems.clear();
                scanner.reset();
            }
        });
    }

    public void searchWithFilters(final JunkFilter... filters) {

        // Returns without doing anything until startScan has created a scanner.
        if (scanner == null) {
            return;
        }

        // The provider starts before the loop. The loop clears the lists again before its first
        // poll.
        scanner.startSearch(filters);

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                appCacheItems.clear();

                adItems.clear();

                apkItems.clear();

                residualItems.clear();

                memoryItems.clear();

                // use this time point as a reference

                // monitor search result
                long referenceTime = System.currentTimeMillis();

                // Polls without sleeping: when nextJunk returns null before the provider is
                // finished, the loop retries immediately. An exception in one pass is logged and
                // the loop goes on.
                while (true) {
                    JunkItem junk;
                    try {
                        junk = scanner.nextJunk();
                        // The final flush sends progress 100 for all five types with their current
                        // lists, so every group ends finished even when no item of its type was
                        // found.
                        if (scanner.isFinished() && junk == null) {
                            if (searchListener != null) {
                                JunkLog.debug("mJunkSearchListener != null");
                                searchListener.cleanAppCache(100, appCacheItems);
                                searchListener.cleanResidual(100, adItems);
                                searchListener.cleanAds(100, apkItems);
                                searchListener.cleanApks(100, residualItems);
                                searchListener.cleanTemp(100, memoryItems);
                            }
                            break;
                        } else {
                            if (junk == null) {
                                JunkLog.debug("searchResult [junkclean]no more junkitem");
                                continue;
                            }
                        }
                        // A finished item is an end marker for its type: it is not added to a
                        // list, and it forces progress 100 and an update.
                        int progress = junk.isFinished() ? 100 : 1;

                        // For example, with items arriving 200 ms and 600 ms after the reference
                        // time, only the 600 ms one triggers a callback and resets the reference.
                        // End markers always trigger one.
                        boolean shouldUpdate = progress == 100 || (System.currentTimeMillis() - referenceTime) >= updateInterval;
                        if (shouldUpdate) {
                            referenceTime = System.currentTimeMillis();
                        }

                        // ADCACHE goes to cleanResidual, OBSOLUTEAPK to cleanAds and RESIDUALJUNK
                        // to cleanApks, matching the list each of those callbacks stores.
                        switch (junk.getType()) {
                            case APPCACHE:
                                if (!junk.isFinished()) {
                                    appCacheItems.add(junk);
                                }
                                if (searchListener != null && shouldUpdate) {
                                    searchListener.cleanAppCache(progress, appCacheItems);
                                }
                                break;
                            case OBSOLUTEAPK:
                                if (!junk.isFinished()) {
                                    apkItems.add(junk);
                                }
                                if (searchListener != null && shouldUpdate) {
                                    searchListener.cleanAds(progress, apkItems);
                                }
                                break;
                            case ADCACHE:
                                if (!junk.isFinished()) {
                                    adItems.add(junk);
                                }
                                if (searchListener != null && shouldUpdate) {
                                    searchListener.cleanResidual(progress, adItems);
                                }
                                break;
                            case RESIDUALJUNK:
                                if (!junk.isFinished()) {
                                    residualItems.add(junk);
                                }
                                if (searchListener != null && shouldUpdate) {
                                    searchListener.cleanApks(progress, residualItems);
                                }

                                break;
                            case MEMORYJUNK:
                                if (!junk.isFinished()) {
                                    memoryItems.add(junk);
                                }


                                if (searchListener != null && shouldUpdate) {
                                    JunkLog.debug("searchMemoryCacheUpdate==" + progress);
                                    searchListener.cleanTemp(progress, memoryItems);
                                }
                                break;
                            default:
                                break;
                        }

                        // Every real item's path is reported, whether or not the progress callback
                        // was throttled.
                        if (!junk.isFinished()) {
                            JunkLog.debug("junk.getPath()===" + junk.getPath());
                            searchListener.onStatus(junk.getPath());
                        }

                    } catch (Exception e) {
                        Log.e("CleanManager", e.toString());
                    }
                }
            }
        });
    }

    public interface CleanListener {
        void onScanFinished();

        void onPathScanned(String path);

        void onScanUpdated();
    }

}
