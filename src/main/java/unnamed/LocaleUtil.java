package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The locale the app's resources are shown in, and what it implies for layout.
 */
public class LocaleUtil {

    public static Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Whether the locale's script runs right to left (Arabic, Hebrew, Persian, Urdu, ...).
     */
    public static boolean isRtl(Context context) {
        return TextUtils.getLayoutDirectionFromLocale(getLocale(context)) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isArabic(Context context) {
        return "ar".equals(getLocale(context).getLanguage());
    }
}
