package com.google.android.gms.defender.util.log;

import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.common.util.log.LoggerFactoryBase;

public class LoggerFactory extends LoggerFactoryBase {
    private static final Config config = new Config();

    private static final ExternalDebugChecker debugChecker = new ExternalDebugChecker("DefenderSdk");

    public static void setVerbose(boolean enabled) {
        config.setEnabled(enabled);
    }

    public static void setDebug(boolean debugEnabled) {
        config.setDebugEnabled(debugEnabled);
    }

    public static Logger getLogger(String tag) {
        return createLogger(tag, config, debugChecker);
    }
}
