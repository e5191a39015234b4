package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The config comes from the saved file first, then the shipped asset, then the built-in defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoadingTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private AppConfig load(String fileName) {
        return new ConfigLoader<AppConfig>(ctx, new AppConfig(), fileName) {
            @Override
            public void onConfigLoaded(AppConfig config) {
            }

            @Override
            public void onConfigUpdated(AppConfig config) {
            }
        }.getConfig();
    }

    private void save(String text) throws Exception {
        FileOutputStream out = ctx.openFileOutput("app_config.json", Context.MODE_PRIVATE);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void savedFileThenAssetThenDefaults() throws Exception {
        // No saved file: the shipped asset points the hosts at this machine's stub server.
        assertEquals("http://127.0.0.1:18080", AppConfigManager.getInstance(ctx).getServerConfig().getAnalyticsHost());
        assertEquals("1", load("app_config.json").getVersion());

        save("{\"version\":\"7\",\"domain\":{\"tj\":\"http://saved.example\"}}");
        AppConfig saved = load("app_config.json");
        assertEquals("7", saved.getVersion());
        assertEquals("http://saved.example", saved.getServerConfig().getAnalyticsHost());

        // An unreadable saved file is deleted and the asset is read instead.
        save("{not json");
        assertEquals("1", load("app_config.json").getVersion());
        assertFalse(new File(ctx.getFilesDir(), "app_config.json").exists());

        AppConfig defaults = load("no_such_config.json");
        assertNull(defaults.getVersion());
        // The built-in hosts are reached over HTTPS.
        assertEquals("https://stt.service.example", defaults.getServerConfig().getAnalyticsHost());
        assertEquals("https://cf.service.example", defaults.getServerConfig().getConfigHost());
    }
}
