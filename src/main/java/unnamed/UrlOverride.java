package unnamed;

import android.text.TextUtils;

/**
 * The config-download URL that UrlConfig.loadUrls puts in place of the one it builds, taken from
 * the CONFIG_URL setting (ConfigManager). The shipped setting is empty, so the config's domain
 * section decides.
 */
public class UrlOverride {

    /**
     * The override URL, or null when the setting is empty.
     */
    public static String getConfigUrl() {
        String url = ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.CONFIG_URL);
        return TextUtils.isEmpty(url) ? null : url;
    }
}
