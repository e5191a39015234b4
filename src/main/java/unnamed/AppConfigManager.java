package unnamed;

import android.content.Context;

/**
 * RemoteConfig under the name most callers use. getInstance(ctx).getServerConfig() gives the hosts.
 */
public class AppConfigManager extends RemoteConfig {

    public static AppConfig getInstance(Context ctx) {
        return getConfig(ctx);
    }
}
