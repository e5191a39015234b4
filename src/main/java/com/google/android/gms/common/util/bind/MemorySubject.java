package com.google.android.gms.common.util.bind;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

/**
 * The memory of the device; read again on update().
 */
public class MemorySubject extends Subject<MemorySubject.MemoryInfo> {

    public static class MemoryInfo {
        public final long availableMemory;
        public final long totalMemory;

        public MemoryInfo(long availableMemory, long totalMemory) {
            this.availableMemory = availableMemory;
            this.totalMemory = totalMemory;
        }
    }

    public MemorySubject(Context context) {
        super(context);
    }

    @Override
    protected MemoryInfo read(Intent intent) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem > 0 ? new MemoryInfo(info.availMem, info.totalMem) : null;
    }
}
