package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's one preferences store. PrefUtils, PrefUtils2, PrefsUtil, Preferences and PrefsUtils
 * all read and write the same "pref_utils" file, so a key written under one name reads back under
 * any other.
 */
public class PrefsUtil extends PrefUtils2 {

    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("pref_utils", Context.MODE_PRIVATE);
    }

    public static void put(Context ctx, String key, int value) {
        putInt(ctx, key, value);
    }

    public static void put(Context ctx, String key, long value) {
        putLong(ctx, key, value);
    }

    public static void put(Context ctx, String key, boolean value) {
        saveBoolean(ctx, key, value);
    }

    public static void put(Context ctx, String key, String value) {
        putString(ctx, key, value);
    }

    public static int get(Context ctx, String key, int defValue) {
        return getInt(ctx, key, defValue);
    }

    public static long get(Context ctx, String key, long defValue) {
        return getLong(ctx, key, defValue);
    }

    public static String get(Context ctx, String key, String defValue) {
        return getString(ctx, key, defValue);
    }

    public static boolean get(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static boolean getBoolean(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return loadBoolean(ctx, key, defValue);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        saveBoolean(ctx, key, value);
    }

    /**
     * A missing key reads as null.
     */
    public static String getString(Context ctx, String key) {
        return getString(ctx, key, null);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return sp(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        sp(ctx).edit().putString(key, value).commit();
    }

    /**
     * Doubles are kept as their raw long bits, so they read back exactly.
     */
    public static void putDouble(Context ctx, String key, double value) {
        putLong(ctx, key, Double.doubleToRawLongBits(value));
    }

    public static double getDouble(Context ctx, String key, double defValue) {
        return Double.longBitsToDouble(getLong(ctx, key, Double.doubleToRawLongBits(defValue)));
    }

    /**
     * Keeps a Serializable value as Base64 text of its serialized form.
     */
    public static void putObject(Context ctx, String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) value);
            out.close();
            putString(ctx, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            DebugLog.log("PrefsUtil", e);
        }
    }

    /**
     * Returns null for a missing key or a value that no longer deserializes.
     */
    public static Object getObject(Context ctx, String key) {
        String text = getString(ctx, key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
