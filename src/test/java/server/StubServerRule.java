package server;

import android.content.Context;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.RemoteConfig;
import unnamed.UrlConfig;

/**
 * Starts the stub server (stubs/server) on a free loopback port for a test and stops it after:
 * {@code @Rule public StubServerRule stub = new StubServerRule();} (or a {@code @ClassRule}).
 * {@link #useForApp} makes the app's hosts this server's; {@link #get} / {@link #post} read what
 * the server recorded (e.g. /analytics/events, /feedback/list, /token/list).
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
    }

    @Override
    protected void after() {
        server.stop();
        // The next test's app loads its own config again rather than keep this server's.
        forgetAppConfig();
    }

    /** Drops the app's loaded config, so the next read loads the config file again. */
    private static void forgetAppConfig() {
        try {
            Field store = RemoteConfig.class.getDeclaredField("configStore");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public StubServer server() {
        return server;
    }

    /** e.g. http://127.0.0.1:41234 */
    public String url() {
        return server.getBaseUrl();
    }

    /**
     * Saves the server's current config (GET /p/config) as the app's downloaded config file
     * (files/app_config.json, where ConfigLoader keeps a download), so every host of its domain
     * section is this server, and has the app load it again (the loaded config stays in a static
     * field across the tests of one run) and rebuild its URLs from it.
     */
    public void useForApp(Context context) throws Exception {
        useForApp(context, new JSONObject(get("/p/config?moduleid=96")).getString("data"));
    }

    /** The same with the given config text, in which "${host}" stands for this server. */
    public void useForApp(Context context, String config) throws Exception {
        try (OutputStream out = context.openFileOutput("app_config.json", Context.MODE_PRIVATE)) {
            out.write(config.replace("${host}", url()).getBytes(StandardCharsets.UTF_8));
        }
        forgetAppConfig();
        UrlConfig.loadUrls(context);
    }

    public String get(String path) throws IOException {
        return request("GET", path, null);
    }

    public String post(String path, String body) throws IOException {
        return request("POST", path, body);
    }

    private String request(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString(StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
