/*
 * Typed read and write helpers over a single private shared-preferences file named "pref_utils",
 * which PhoneStatusStore also uses through these methods.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    public static boolean putInt(Context ctx, String key, int value) {
        SharedPreferences sp = getSP(ctx);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(key, value);
        // commit writes synchronously and returns whether it succeeded, as in the other put
        // methods, so calling these on the main thread blocks on disk.
        return ed.commit();
    }

    public static int getInt(Context ctx, String key) {
        // The two-argument getters default to -1, so a stored -1 cannot be told apart from a
        // missing key.
        return getInt(ctx, key, -1);
    }

    public static int getInt(Context ctx, String key, int defValue) {
        SharedPreferences sp = getSP(ctx);
        return sp.getInt(key, defValue);
    }

    public static boolean putLong(Context ctx, String key, long value) {
        SharedPreferences sp = getSP(ctx);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong(key, value);
        return ed.commit();
    }

    public static long getLong(Context ctx, String key) {
        return getLong(ctx, key, -1L);
    }

    public static long getLong(Context ctx, String key, long defValue) {
        SharedPreferences sp = getSP(ctx);
        return sp.getLong(key, defValue);
    }

    public static boolean putFloat(Context ctx, String key, float value) {
        SharedPreferences sp = getSP(ctx);
        SharedPreferences.Editor ed = sp.edit();
        ed.putFloat(key, value);
        return ed.commit();
    }

    public static float getFloat(Context ctx, String key) {
        return getFloat(ctx, key, -1);
    }

    public static float getFloat(Context ctx, String key, float defValue) {
        SharedPreferences sp = getSP(ctx);
        return sp.getFloat(key, defValue);
    }

    private static SharedPreferences getSP(Context ctx) {
        // Each call looks the file up by name, and the platform returns its cached instance for
        // that name.
        return ctx.getSharedPreferences("pref_utils", Context.MODE_PRIVATE);
    }

}
