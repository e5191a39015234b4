/*
 * Runs a junk scan over ad cache, app cache, residual files, obsolete APKs and memory. It sums the
 * sizes the scan reports and hands over the total in whole megabytes, either to CacheManager2 or
 * to the caller's callback. Results arrive only through onScanFinished; the other listener hooks
 * are left empty.
 */
package unnamed;

import pro.fast.booster.MyApp;

/**
 * 扫描垃圾缓存并以 MB 为单位汇报其大小
 *
 */
public class JunkCacheScanner {
  private static String LOG_TAG = "JunkCacheUtil";

  /**
   * Returns a new scanner on each call, so the synchronized methods only serialize calls made on
   * one instance.
   */
  public static JunkCacheScanner getInstance() {
    return new JunkCacheScanner();
  }

  public synchronized void scanJunkCache() {
    final JunkCleanManager cleanManager = new JunkCleanManager();
    cleanManager.startScan(MyApp.getAppContext().getApplicationContext(),
        new JunkCleanManager.CleanListener() {
          @Override
          public void onScanUpdated() {}

          @Override
          public void onScanFinished() {
            long cacheSize = 0;

            for (ProcessGroup processGroup : cleanManager.getCategories()) {
              // Adds getTimestamp() of every category as a byte count; e.g. 5767168 bytes becomes
              // 5 after two divisions by 1024.
              cacheSize = processGroup.getTimestamp() + cacheSize;
            }
            CacheManager2.getInstance().setMode((int)(cacheSize / 1024 / 1024));
          }

          @Override
          public void onPathScanned(String pPath) {
          }
        }, JunkFilter.ADCACHE, JunkFilter.APPCACHE, JunkFilter.RESIDUALJUNK,
        JunkFilter.OBSOLUTEAPK, JunkFilter.MEMORYJUNK);
  }

  public synchronized void scanJunkCache(final  ScanCallback callback) {
    final JunkCleanManager cleanManager = new JunkCleanManager();
    cleanManager.startScan(MyApp.getAppContext().getApplicationContext(),
        new JunkCleanManager.CleanListener() {

          @Override
          public void onPathScanned(String path) {

          }

          @Override
          public void onScanUpdated() {

          }

          @Override
          public void onScanFinished() {
            long cacheSize = 0;

            for (ProcessGroup processGroup : cleanManager.getCategories()) {
              cacheSize = processGroup.getTimestamp() + cacheSize;
            }
            // Same megabyte total as above, passed to the callback instead of being stored.
            callback.onScanned((int) (cacheSize / 1024 / 1024));
          }
        }, JunkFilter.ADCACHE, JunkFilter.APPCACHE, JunkFilter.RESIDUALJUNK,
        JunkFilter.OBSOLUTEAPK, JunkFilter.MEMORYJUNK);
  }

  public interface ScanCallback{
    void onScanned(int size);
  }


}
