package unnamed;

import android.os.Build;
import android.os.StatFs;

/**
 * Size of the file system that holds a path, in bytes.
 */
public class StorageUtil {

    public static long getTotalSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getTotalBytes();
            }
            return (long) stat.getBlockCount() * stat.getBlockSize();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The bytes an app can still write there.
     */
    public static long getFreeSize(String path) {
        try {
            StatFs stat = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return stat.getAvailableBytes();
            }
            return (long) stat.getAvailableBlocks() * stat.getBlockSize();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
