package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app language the user picked in the language screen: "AUTO" follows the system, any other
 * value is a language's own name as the language list shows it ("English", "Español", ...).
 */
public class AppUtils {

    /** A launcher shows about this many characters of a shortcut title. */
    private static final int SHORTCUT_TITLE_FIT = 12;

    /**
     * The power-saving shortcut takes the shorter alternative title when the function's name would
     * be cut off under its home-screen icon.
     */
    public static boolean shouldUseAltPowerLabel(Context context) {
        return context.getString(mobi.fast.booster.R.string.func_save_power).length() > SHORTCUT_TITLE_FIT;
    }

    /**
     * Puts the chosen language into the resources of the context and of the whole app, so screens
     * built from now on use it.
     */
    public static void applyLocale(Context context) {
        Locale locale = getAppLocale(context);
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            update(context.getApplicationContext().getResources(), locale);
        }
    }

    /**
     * Rebuilds the screen that changed the language, so it shows the new one at once.
     */
    public static void notifyLanguageChanged(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    /**
     * The locale for the stored choice, or the system's for "AUTO" and for names no locale has.
     */
    static Locale getAppLocale(Context context) {
        // NotificationUtil keeps the choice under app_language, in the app's pref_utils store.
        String language = context.getSharedPreferences("pref_utils", Context.MODE_PRIVATE).getString("app_language", "AUTO");
        Locale system = systemLocale();
        if (language == null || "AUTO".equals(language)) {
            return system;
        }
        Locale byLanguage = null;
        for (Locale locale : Locale.getAvailableLocales()) {
            if (language.equalsIgnoreCase(locale.getDisplayName(locale))) {
                return locale;
            }
            if (byLanguage == null && locale.getCountry().isEmpty()
                    && language.equalsIgnoreCase(locale.getDisplayLanguage(locale))) {
                byLanguage = locale;
            }
        }
        return byLanguage != null ? byLanguage : system;
    }

    private static Locale systemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
