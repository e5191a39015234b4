/*
 * Caches a snapshot of phone memory figures in shared preferences together with its save time, and
 * returns the snapshot only while it is under two minutes old.
 */
package unnamed;

import android.content.Context;

public class PhoneStatusStore {

    /**
     * Plain value holder; loadStatus fills it from the same keys that saveStatus writes.
     */
    public static class PhoneStatus {
        public float memPercent;
        public float accelerate;
        public long availMem;
        public int phoneStatus;
        public int appRunningNum;
        public PhoneStatus(float memPercent, float accelerate, long availMem,
                           int phoneStatus, int appRunningNum) {
            this.memPercent = memPercent;
            this.accelerate = accelerate;
            this.availMem = availMem;
            this.phoneStatus = phoneStatus;
            this.appRunningNum = appRunningNum;
        }
    }

    public static void saveStatus(Context ctx, PhoneStatus status) {
        PrefUtils.putFloat(ctx, "PREF_KEY_MEM_PERCENT", status.memPercent);
        PrefUtils.putFloat(ctx, "PREF_KEY_ACCELETATE", status.accelerate);
        PrefUtils.putLong(ctx, "PREF_KEY_AVAIL_MEM", status.availMem);
        PrefUtils.putInt(ctx, "PREF_KEY_PHONE_STATUS", status.phoneStatus);
        PrefUtils.putInt(ctx, "PREF_KEY_APP_RUNING_NUM", status.appRunningNum);
        // Each put commits on its own, so this makes six synchronous writes; the timestamp is
        // written last and alone decides freshness.
        PrefUtils.putLong(ctx, "PREF_KEY_SET_PHONE_CACHE_TIME", System.currentTimeMillis());
    }

    public static PhoneStatus loadStatus(Context ctx) {
        PhoneStatus ps = null;
        long cacheTime = PrefUtils.getLong(ctx, "PREF_KEY_SET_PHONE_CACHE_TIME", 0L);
        long now  = System.currentTimeMillis();
        // A missing timestamp reads as 0 and means there is no cache. Otherwise the limit is
        // 120000 ms, e.g. for a save at t=0 a load at 119000 returns the snapshot and a load at
        // 121000 returns null.
        if (cacheTime == 0 || now - cacheTime > 120000L) {
            return ps;
        }

        float memPercent = PrefUtils.getFloat(ctx, "PREF_KEY_MEM_PERCENT");
        float accelerate = PrefUtils.getFloat(ctx, "PREF_KEY_ACCELETATE");
        long availMem = PrefUtils.getLong(ctx, "PREF_KEY_AVAIL_MEM");
        // Keys absent from preferences come back as -1 through the PrefUtils defaults.
        int phoneStatus = PrefUtils.getInt(ctx, "PREF_KEY_PHONE_STATUS");
        int appRunningNum = PrefUtils.getInt(ctx, "PREF_KEY_APP_RUNING_NUM");
        ps = new PhoneStatus(memPercent, accelerate, availMem, phoneStatus, appRunningNum);
        return ps;
    }

}
