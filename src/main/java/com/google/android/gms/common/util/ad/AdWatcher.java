package com.google.android.gms.common.util.ad;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mobi.melvono.adlibrary.internal.ad.IAd;

/**
 * Keeps the ads a screen shows, per slot, so that they are released with the screen. An ad whose
 * load was started here but that arrives after its slot was released is released at once.
 */
public class AdWatcher {
    private final Map<String, IAd> ads = new HashMap<String, IAd>();
    private final Map<String, ViewGroup> containers = new HashMap<String, ViewGroup>();
    private final Set<String> loading = new HashSet<String>();
    private final Set<String> cancelled = new HashSet<String>();

    public synchronized void onAdLoadStart(String slotId) {
        loading.add(slotId);
        cancelled.remove(slotId);
    }

    /**
     * The ad loaded for slotId, shown in container: it replaces (and releases) the slot's earlier
     * ad.
     */
    public synchronized void onAdLoaded(String slotId, IAd ad, ViewGroup container) {
        loading.remove(slotId);
        if (cancelled.remove(slotId)) {
            ad.release(container);
            return;
        }
        release(slotId);
        ads.put(slotId, ad);
        containers.put(slotId, container);
    }

    public synchronized void release(String slotId) {
        if (loading.remove(slotId)) {
            cancelled.add(slotId);
        }
        IAd ad = ads.remove(slotId);
        ViewGroup container = containers.remove(slotId);
        if (ad != null) {
            ad.release(container);
        }
    }

    public synchronized void clear() {
        cancelled.addAll(loading);
        loading.clear();
        for (String slotId : new HashSet<String>(ads.keySet())) {
            release(slotId);
        }
    }
}
