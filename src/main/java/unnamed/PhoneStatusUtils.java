/*
 * Answers phone status questions from the fresh PhoneStatusStore snapshot when one exists, and
 * otherwise measures live. Memory comes through MemorySizeUtils or MemInfoUtils, and running apps
 * through RunningAppScanner. Each getter reloads the snapshot itself, so values from separate
 * calls may come from different sources.
 */
package unnamed;

import android.content.Context;

public class PhoneStatusUtils {

    public static int getPhoneStatus(Context ctx) {
        int result = 0;
        PhoneStatusStore.PhoneStatus ps = PhoneStatusStore.loadStatus(ctx);
        if (ps != null) {
            result = ps.phoneStatus;
        }
        // Returns 0 when no fresh snapshot exists.
        return result;
    }

    public static float getAccelerate(Context ctx) {
        float result = 0;
        PhoneStatusStore.PhoneStatus ps = PhoneStatusStore.loadStatus(ctx);
        if (ps != null) {
            result = ps.accelerate;
        } else {
            // The fallback scales the free fraction by 0.3, e.g. 60% used gives (1 - 0.6) * 0.3 =
            // 0.12.
            result = (1 - getMemPercent(ctx)) * 0.3f;
        }
        return result;
    }

    public static float getMemPercent(Context ctx) {
        float memPercent = 0;
        PhoneStatusStore.PhoneStatus ps = PhoneStatusStore.loadStatus(ctx);
        if (ps != null) {
            memPercent = ps.memPercent;
        } else {
            long availMem = MemorySizeUtils.getAvailMemMb(ctx);
            long totalMem = MemorySizeUtils.getTotalMemMb(ctx);
            // Gives the used fraction in 0..1, e.g. 1024 MB free of 4096 gives 1 - 0.25 = 0.75;
            // float division avoids truncating to 0.
            memPercent = 1 - (float)availMem / (float)totalMem;
        }
        return memPercent;
    }

    public static int getRunningAppNum(Context ctx) {
        int num = 0;
        PhoneStatusStore.PhoneStatus ps = PhoneStatusStore.loadStatus(ctx);
        if (ps != null) {
            num = ps.appRunningNum;
        } else {
            RunningAppScanner scanner = new RunningAppScanner(ctx);
            num = scanner.countRunningApps();
        }
        return num;
    }


    public static long getUsedMem(Context ctx) {
        long usedMem = 0L;
        PhoneStatusStore.PhoneStatus ps = PhoneStatusStore.loadStatus(ctx);
        if (ps != null) {
            usedMem = ps.availMem;
        } else {
            // Without a cache this is total minus available MB.
            usedMem = MemorySizeUtils.getTotalMemMb(ctx) - MemorySizeUtils.getAvailMemMb(ctx);
        }
        return usedMem;
    }

    public static long getTotalMem(Context ctx) {
        long totalMem = 0L;
        // Always measured live, ignoring the snapshot.
        totalMem = MemorySizeUtils.getTotalMemMb(ctx);
        return totalMem;
    }

    /**
     * 获取手机内存占用百分比
     */
    public static int getMemUsagePercent() {
        int result = 0;
        long totalMemory = MemInfoUtils.getTotalMemory();
        if (totalMemory != 0) {
            long availableMemory = MemInfoUtils.getAvailableMemory(BoostActivityProvider.getContext());
            long memUsed = totalMemory - availableMemory;
            if (memUsed > 0) {
                // Total comes in bytes from /proc/meminfo and available in bytes from
                // ActivityManager, e.g. 4 GiB total with 1 GiB available gives 75. The 100L keeps
                // the arithmetic in long, and the cast truncates.
                result = (int) (100L * memUsed / totalMemory);
            }
        }

        return result;
    }

}
