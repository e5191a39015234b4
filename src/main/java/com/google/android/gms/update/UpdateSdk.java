package com.google.android.gms.update;

/**
 * The update SDK; the app only switches its debug logging.
 */
public class UpdateSdk {
    private static final UpdateSdk instance = new UpdateSdk();
    private volatile boolean debug;

    public static UpdateSdk getInstance() {
        return instance;
    }

    public void setDebug(boolean enabled) {
        debug = enabled;
    }
}
