/*
 * Reads memory sizes in bytes: available memory from ActivityManager, and total memory from the
 * kernel's /proc/meminfo.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 内存信息
 */
public class MemInfoUtils {
    /**
     * 获取可用的内存大小，单位Byte
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * 获取总的内存大小，单位Byte
     */
    public static long getTotalMemory() {
        long totalSize = 0L;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            try {
                //获得合计内存解析
                String[] arrayOfString = localBufferedReader.readLine().split("\\s+");
                totalSize = Long.valueOf(arrayOfString[1]).longValue() * 1024L;
            } finally {
                localBufferedReader.close();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return totalSize;
    }
}
