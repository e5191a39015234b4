/*
 * Fills seven static URL fields in loadUrls. For each one it chooses a fixed test address when its
 * SWITCH_TO_TEST_EVM_ flag is on, and otherwise a host from AppConfigManager's server config plus
 * a path. The fields start as empty strings, so loadUrls must run before anything reads them, and
 * it can run again to refresh them. An override for the config endpoint is applied last, and every
 * result is logged when debug logging is on.
 */
package unnamed;

import android.content.Context;

public class UrlConfig {

    public static String AD_URL = "";
    public static String AIO_URL = "";
    public static String UPDATE_URL = "";
    public static String PROMOTE_URL = "";
    public static String ANALYTICS_URL = "";
    public static String GET_CONFIG_URL = "";
    public static String FEED_BACK_URL = "";
    public static boolean SWITCH_TO_TEST_EVM_AD = false;
    public static boolean SWITCH_TO_TEST_EVM_AIO = false;
    public static boolean SWITCH_TO_TEST_EVM_UPDATE = false;
    public static boolean SWITCH_TO_TEST_EVM_PROMOTE = false;
    public static boolean SWITCH_TO_TEST_EVM_ANALYTICS = false;
    public static boolean SWITCH_TO_TEST_EVM_GET_CONFIG = false;
    /**
     * No preference is read for this flag, so only code that assigns it can switch the feedback
     * URL to its test address.
     */
    public static boolean SWITCH_TO_TEST_EVM_FEED_BACK = false;

    public static void loadUrls(Context context) {
        // The OR keeps a flag true once it is set: a stored true turns the flag on, but a stored
        // false cannot turn it back off on a later reload.
        SWITCH_TO_TEST_EVM_AD = PrefsUtil.getBoolean(context, "SWITCH_TO_TEST_EVM_AD") || SWITCH_TO_TEST_EVM_AD;
        SWITCH_TO_TEST_EVM_AIO = PrefsUtil.getBoolean(context, "SWITCH_TO_TEST_EVM_AIO") || SWITCH_TO_TEST_EVM_AIO;
        SWITCH_TO_TEST_EVM_UPDATE = PrefsUtil.getBoolean(context, "SWITCH_TO_TEST_EVM_UPDATE") || SWITCH_TO_TEST_EVM_UPDATE;
        SWITCH_TO_TEST_EVM_PROMOTE = PrefsUtil.getBoolean(context, "SWITCH_TO_TEST_EVM_PROMOTE") || SWITCH_TO_TEST_EVM_PROMOTE;
        SWITCH_TO_TEST_EVM_ANALYTICS = PrefsUtil.getBoolean(context, "SWITCH_TO_TEST_EVM_ANALYTICS") || SWITCH_TO_TEST_EVM_ANALYTICS;
        SWITCH_TO_TEST_EVM_GET_CONFIG = PrefsUtil.getBoolean(context, "SWITCH_TO_TEST_EVM_GET_CONFIG") || SWITCH_TO_TEST_EVM_GET_CONFIG;
        // For example, with the flag off and a config host of H, AD_URL becomes
        // H/v3/config?pubid=10001 and UPDATE_URL becomes H/v3/config.
        AD_URL = SWITCH_TO_TEST_EVM_AD ? "http://203.0.113.1:12201/v3/config?pubid=10001" : AppConfigManager.getInstance(context).getServerConfig().getConfigHost() + "/v3/config?pubid=10001";
        AIO_URL = SWITCH_TO_TEST_EVM_AIO ? "http://203.0.113.2:15480" : AppConfigManager.getInstance(context).getServerConfig().getAioHost();
        UPDATE_URL = SWITCH_TO_TEST_EVM_UPDATE ? "http://192.168.5.222:12317/v3/config" : AppConfigManager.getInstance(context).getServerConfig().getConfigHost() + "/v3/config";
        PROMOTE_URL = SWITCH_TO_TEST_EVM_PROMOTE ? "http://203.0.113.1:15580" : AppConfigManager.getInstance(context).getServerConfig().getAioHost();
        ANALYTICS_URL = SWITCH_TO_TEST_EVM_ANALYTICS ? "http://192.168.5.222/" : AppConfigManager.getInstance(context).getServerConfig().getAnalyticsHost() + "/";
        GET_CONFIG_URL = SWITCH_TO_TEST_EVM_GET_CONFIG ? "http://203.0.113.2:15480/p/config" : AppConfigManager.getInstance(context).getServerConfig().getAioHost() + "/p/config";
        FEED_BACK_URL = SWITCH_TO_TEST_EVM_FEED_BACK ? "http://192.168.40.234:1233/feedback/report" : AppConfigManager.getInstance(context).getServerConfig().getFeedbackHost() + "/feedback/report";
        // This runs after all seven assignments, so a non-null override replaces GET_CONFIG_URL
        // whatever its flag chose, and null leaves the value set above.
        String override = UrlOverride.getConfigUrl();
        if (override != null) {
            GET_CONFIG_URL = override;
        }
        DebugLog2.logInfo("UrlLoadUtils", "加载url AD_URL " + AD_URL);
        DebugLog2.logInfo("UrlLoadUtils", "加载url AIO_URL " + AIO_URL);
        DebugLog2.logInfo("UrlLoadUtils", "加载url UPDATE_URL " + UPDATE_URL);
        DebugLog2.logInfo("UrlLoadUtils", "加载url PROMOTE_URL " + PROMOTE_URL);
        DebugLog2.logInfo("UrlLoadUtils", "加载url ANALYTICS_URL " + ANALYTICS_URL);
        DebugLog2.logInfo("UrlLoadUtils", "加载url GET_CONFIG_URL " + GET_CONFIG_URL);
        DebugLog2.logInfo("UrlLoadUtils", "加载url FEED_BACK_URL " + FEED_BACK_URL);
    }
}
