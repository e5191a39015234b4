/*
 * Reports available and total RAM in whole megabytes from ActivityManager.MemoryInfo, rounding
 * down, e.g. 1610612735 bytes gives 1535.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/** Returns memory sizes in MB */
public class MemorySizeUtils {
    /**
     * Size in MB
     * @return  MB
     */
  public static long getAvailMemMb(Context context) {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      am.getMemoryInfo(memoryInfo);
      return memoryInfo.availMem / (1024 * 1024);
  }

    /**
     * Size in MB
     * @return  MB
     */
    public static long getTotalMemMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // totalMem exists only from API 16 on. Below that, the available size is returned in its
        // place, so total and available are equal there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return memoryInfo.totalMem / (1024 * 1024);
        } else {
            return memoryInfo.availMem / (1024 * 1024);
        }
    }
}
