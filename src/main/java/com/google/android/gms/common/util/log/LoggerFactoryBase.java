package com.google.android.gms.common.util.log;

import android.util.Log;

/**
 * Base of each SDK's LoggerFactory: one Config (its switches) and one ExternalDebugChecker per
 * SDK, shared by all of that SDK's loggers.
 */
public class LoggerFactoryBase {

    public static class Config {
        private volatile boolean enabled;
        private volatile boolean debugEnabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
        }

        boolean isEnabled() {
            return enabled;
        }

        boolean isDebugEnabled() {
            return debugEnabled;
        }
    }

    /**
     * Turns debug logging on from outside the app: "adb shell setprop log.tag.NAME DEBUG", where
     * NAME is the SDK's name.
     */
    public static class ExternalDebugChecker {
        private final String name;

        public ExternalDebugChecker(String name) {
            this.name = name;
        }

        boolean isDebug() {
            try {
                return Log.isLoggable(name, Log.DEBUG);
            } catch (RuntimeException e) {
                // tags over 23 characters throw on older systems
                return false;
            }
        }
    }

    public static Logger createLogger(String tag, Config config, ExternalDebugChecker debugChecker) {
        return new Logger(tag, config, debugChecker);
    }
}
