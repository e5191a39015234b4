package com.google.android.gms.update;

/**
 * The update SDK; the app only switches its debug logging (a().a(boolean)).
 */
public class UpdateSdk {
    private static final UpdateSdk instance = new UpdateSdk();
    private volatile boolean debug;

    public static UpdateSdk a() {
        return instance;
    }

    public void a(boolean enabled) {
        debug = enabled;
    }
}
