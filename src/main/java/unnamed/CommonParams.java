/*
 * Builds, once per process, a map of locale, app identity, OS and API version entries, and returns
 * that same static map on every call.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

public class CommonParams {
    public static HashMap<String,String> params;

    public static void initParams(Context context) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // The map is filled only while empty, so later locale or version changes are not picked
        // up. Changes a caller makes to the returned map are seen by every other user.
        if (params.isEmpty()) {
            String lang = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            String pkName = AppInfo2.getInstance(context).getPackageName();
            int version = AppInfo2.getInstance(context).getVersionCode();
            String channel = AppInfo2.getInstance(context).getChannel();

            params.put("lang", lang);
            params.put("country", country);
            params.put("pkname", pkName);
            params.put("version", String.valueOf(version));
            params.put("channel", channel);
            params.put("os", "android");
            params.put("apiver", "5.1");
        }
    }

    public static HashMap<String, String> getParams(Context context) {
        initParams(context);
        return params;
    }
}
