package unnamed;

import android.content.Context;

/**
 * The app's page in the Play store.
 */
public class StoreUrls {

    public static String getStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
