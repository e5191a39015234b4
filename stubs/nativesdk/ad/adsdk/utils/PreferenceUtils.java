// Stand-in for the app-wall SDK's nativesdk.ad.adsdk.utils.PreferenceUtils (ad service): the
// market's style values, from the "sdk_preference" prefs where the host set them, else the SDK's
// defaults.
package nativesdk.ad.adsdk.utils;

import android.content.Context;
import android.graphics.Color;

import nativesdk.ad.adsdk.common.utils.Utils;

public class PreferenceUtils {

    public static int getMarketStyle(Context context, String key) {
        return context.getSharedPreferences("sdk_preference", Context.MODE_PRIVATE).getInt(key, defaultStyle(context, key));
    }

    private static int defaultStyle(Context context, String key) {
        switch (key) {
            case "title_bar_height":
                return Utils.dp2px(context, 48);
            case "table_bar_height":
                return Utils.dp2px(context, 40);
            case "title_background_color":
            case "table_background_color":
                return Color.parseColor("#1E88E5");
            case "title_text_color":
            case "table_text_color":
            case "dk_button_text_color":
                return Color.WHITE;
            case "subtitle_text_color":
                return Color.parseColor("#757575");
            case "dk_button_background_color":
                return Color.parseColor("#43A047");
            case "back_button_drawable":
                return android.R.drawable.ic_menu_revert;
            default:
                return 0;
        }
    }
}
