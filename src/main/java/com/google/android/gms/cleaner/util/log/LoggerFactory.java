package com.google.android.gms.cleaner.util.log;

import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.common.util.log.LoggerFactoryBase;

public class LoggerFactory extends LoggerFactoryBase {
    private static final Config config = new Config();

    private static final ExternalDebugChecker debugChecker = new ExternalDebugChecker("CleanerSdk");

    public static void setVerboseEnabled(boolean enabled) {
        config.setEnabled(enabled);
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        config.setDebugEnabled(debugEnabled);
    }

    public static Logger getLogger(String tag) {
        return createLogger(tag, config, debugChecker);
    }
}
