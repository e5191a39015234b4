package mobi.melvono.adlibrary.internal.utils;

import android.content.Context;

public class AdUtils {

    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static void putString(Context context, String key, String value) {
        SharePUtil.putString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return SharePUtil.getString(context, key, defValue);
    }
}
