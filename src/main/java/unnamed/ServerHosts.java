package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The hosts of the config's domain section for the token and rouse reports, read from the config
 * file where ConfigLoader keeps it (the downloaded copy in the app's files, else the shipped
 * asset), and the JSON POST they send.
 */
final class ServerHosts {
    private static final String CONFIG_FILE = "app_config.json";

    /** The domain section's value for key ("cf" config, "tj" analytics), or null. */
    static String get(Context c, String key) {
        String json = null;
        try (InputStream in = new FileInputStream(c.getFileStreamPath(CONFIG_FILE))) {
            json = read(in);
        } catch (IOException noDownload) {
            try (InputStream in = c.getAssets().open(CONFIG_FILE)) {
                json = read(in);
            } catch (IOException e) {
                DebugLog.log("ServerHosts", "no " + CONFIG_FILE);
            }
        }
        try {
            JSONObject domain = json == null ? null : new JSONObject(json).optJSONObject("domain");
            return domain == null ? null : domain.optString(key, null);
        } catch (Exception e) {
            DebugLog.log("ServerHosts", e.toString());
            return null;
        }
    }

    static int versionCode(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** POSTs body as JSON; the JSON reply, or null when the request or the reply fails. */
    static JSONObject post(String url, JSONObject body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return new JSONObject(read(in));
            }
        } catch (Exception e) {
            DebugLog.log("ServerHosts", url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
