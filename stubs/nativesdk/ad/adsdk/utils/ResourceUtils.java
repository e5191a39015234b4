// Stand-in for the app-wall SDK's nativesdk.ad.adsdk.utils.ResourceUtils (ad service): the host
// app's resources by name.
package nativesdk.ad.adsdk.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
