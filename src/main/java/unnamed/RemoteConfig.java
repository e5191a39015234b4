/*
 * Holds one process-wide ConfigLoader for the app config, created on first use from the
 * application context with app_config.json as its file name. When the loader reports an update, it
 * broadcasts ActionAppConfigChange locally, and the receiver registered at creation rebuilds the
 * URLs. A plain load only logs. getConfig and reload both call init first, so callers need no
 * separate setup step.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Application 的配置文件
 */

public class RemoteConfig {
    /**
     * Volatile for the double-checked creation in init. It is written once and never reset.
     */
    private static volatile ConfigLoader<AppConfig> configStore;

    public static void init(Context ctx) {
        if (configStore == null) {
            synchronized (RemoteConfig.class) {
                if (configStore == null) {
                    final Context appContext = ctx.getApplicationContext();
                    // Built with the raw ConfigLoader type, which is why the callbacks cast
                    // Config2 to AppConfig.
                    configStore = new ConfigLoader(appContext, new AppConfig(), "app_config.json") {
                        @Override
                        public void onConfigUpdated(Config2 cfg) {
                            logUpdated((AppConfig) cfg);
                        }

                        @Override
                        public void onConfigLoaded(Config2 appConfig) {
                            logLoaded((AppConfig) appConfig);
                        }

                        public void logLoaded(AppConfig appConfig) {
                            DebugLog2.logInfo("AppConfig", "应用配置加载完成了 "+"version " + appConfig.getVersion());
                        }

                        public void logUpdated(AppConfig cfg) {
                            DebugLog2.logDebug("AppConfig", "应用配置更新了 "+"version " + cfg.getVersion());

                            // Only onConfigUpdated sends this broadcast, so the URL rebuild below
                            // does not run on the initial load.
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("ActionAppConfigChange"));
                        }
                    };
                    // A new config is applied: the URLs built from its hosts are built again.
                    LocalBroadcastManager.getInstance(appContext).registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            UrlConfig.loadUrls(appContext);
                        }
                    }, new IntentFilter("ActionAppConfigChange"));
                }
            }
        }
    }

    public static AppConfig getConfig(Context ctx) {
        init(ctx);
        return configStore.getConfig();
    }

    public static void reload(Context ctx){
        init(ctx);
        // Asks the loader to download. Whether the new config replaces the current one and fires
        // onConfigUpdated is decided inside ConfigLoader.
        configStore.downloadConfig();
    }
}
