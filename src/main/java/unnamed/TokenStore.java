package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the cloud-message token, the last one the server took (TokenUploader) and the last one
 * subscribed to the app's topics (TokenRegistrar).
 */
public class TokenStore {
    private static final String PREFS = "cloud_message_token";

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context c, String token) {
        prefs(c).edit().putString("token", token).apply();
    }

    static String getToken(Context c) {
        return prefs(c).getString("token", null);
    }

    static String getUploadedToken(Context c) {
        return prefs(c).getString("uploaded", null);
    }

    static void setUploadedToken(Context c, String token) {
        prefs(c).edit().putString("uploaded", token).apply();
    }

    static String getRegisteredToken(Context c) {
        return prefs(c).getString("registered", null);
    }

    static void setRegisteredToken(Context c, String token) {
        prefs(c).edit().putString("registered", token).apply();
    }
}
