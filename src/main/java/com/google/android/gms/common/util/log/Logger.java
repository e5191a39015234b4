package com.google.android.gms.common.util.log;

import android.util.Log;

/**
 * A tagged logger of one SDK. Warnings go out while the SDK's logging is enabled, debug lines
 * while debug logging is on too, or while the SDK's external debug switch is set.
 */
public class Logger {
    private final String tag;
    private final LoggerFactoryBase.Config config;
    private final LoggerFactoryBase.ExternalDebugChecker debugChecker;

    Logger(String tag, LoggerFactoryBase.Config config, LoggerFactoryBase.ExternalDebugChecker debugChecker) {
        this.tag = tag;
        this.config = config;
        this.debugChecker = debugChecker;
    }

    public boolean isDebugEnabled() {
        return config.isEnabled() && config.isDebugEnabled() || debugChecker != null && debugChecker.isDebug();
    }

    public void debug(String message) {
        if (isDebugEnabled()) {
            Log.d(tag, message);
        }
    }

    public void debug(String message, Throwable throwable) {
        if (isDebugEnabled()) {
            Log.d(tag, message, throwable);
        }
    }

    public void warn(String message) {
        if (config.isEnabled() || isDebugEnabled()) {
            Log.w(tag, message);
        }
    }
}
