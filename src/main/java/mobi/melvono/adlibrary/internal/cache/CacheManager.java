package mobi.melvono.adlibrary.internal.cache;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import mobi.melvono.adlibrary.internal.ad.NativeAdData;
import mobi.melvono.adlibrary.internal.ad.adapter.AdAdapter;

/**
 * Preloaded native ads, one per cache key (AdManager.getCacheKey). An entry lives for its ad
 * data's lifetime (NativeAdData.getExpired(), or DEFAULT_EXPIRED when that is 0) from the moment
 * it was put; an expired entry counts as absent and is dropped when next looked at.
 */
public class CacheManager {

    public static final long DEFAULT_EXPIRED = 60 * 60 * 1000L;

    private static CacheManager sInstance;

    private final Map<String, Entry> mCache = new HashMap<>();

    private static class Entry {
        final AdAdapter ad;
        final long putTime;

        Entry(AdAdapter ad, long putTime) {
            this.ad = ad;
            this.putTime = putTime;
        }

        boolean isExpired(long now) {
            long lifetime = ad.getNativeAd().getExpired();
            return now - putTime >= (lifetime > 0 ? lifetime : DEFAULT_EXPIRED);
        }
    }

    public static synchronized CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    /** Keeps ad (it must hold native ad data) under key, replacing what was there. */
    public synchronized void putAdCache(String key, AdAdapter ad) {
        if (ad != null && ad.getNativeAd() != null) {
            mCache.put(key, new Entry(ad, SystemClock.elapsedRealtime()));
        }
    }

    public synchronized AdAdapter getAdCache(String key) {
        Entry entry = mCache.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.isExpired(SystemClock.elapsedRealtime())) {
            mCache.remove(key);
            return null;
        }
        return entry.ad;
    }

    public synchronized NativeAdData getNativeCache(String key) {
        AdAdapter ad = getAdCache(key);
        return ad != null ? ad.getNativeAd() : null;
    }

    public synchronized boolean hasCache(String key) {
        return getAdCache(key) != null;
    }

    /** Takes the key's ad out of the cache; returns it, or null when none was valid. */
    public synchronized AdAdapter removeCache(String key) {
        AdAdapter ad = getAdCache(key);
        mCache.remove(key);
        return ad;
    }
}
