package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import pro.fast.booster.MyApp;

/**
 * Holds the key parts of the signed and encrypted server requests (ApiSigner, FeedbackSender,
 * FeedBackRequest) and the config-URL override (UrlOverride). They are read once from the asset
 * api_settings.properties; the server reads the same file, so signatures and ciphers agree.
 */
public class ConfigManager {

    public enum ConfigKey {
        APPACESS, APPDE, APPEN, CONFIG_URL
    }

    private static final String SETTINGS_FILE = "api_settings.properties";
    private static ConfigManager instance;
    private final Properties values = new Properties();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(MyApp.getAppContext());
        }
        return instance;
    }

    private ConfigManager(Context context) {
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            values.load(in);
        } catch (IOException e) {
            // Without the file every value is "", and the server rejects what is signed with it.
            Log.e("ConfigManager", "no " + SETTINGS_FILE + ": " + e.getMessage());
        }
    }

    /**
     * The value of the key in the settings file, "" when it is absent.
     */
    public String getValue(ConfigKey key) {
        return values.getProperty(key.name(), "").trim();
    }
}
