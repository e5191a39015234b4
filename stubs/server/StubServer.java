package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app maker's servers, which can't be had here: the config host (/p/config,
 * /v3/config), analytics (/analytics/event), feedback (/feedback/report), weather and location
 * (/weather/index, /location/index), the IP-location service (/json), the news feed (/news/list),
 * the push-token host (/token/upload, /token/register), the promote images (/images/), the guide
 * APK (/apk/) and the privacy page (/statics/). One JDK HttpServer on loopback only; its data
 * files are in stubs/server/data, the request keys in the app's asset api_settings.properties.
 *
 * <p>Run it: {@code java -cp target/classes server.StubServer [port]} from the project root
 * (port also -Dstub.port, default 18080; -Dstub.data and -Dstub.settings move the two files'
 * folders). From code: {@code StubServer.start(port)} (0 picks a free port), then {@code stop()}.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 18080;

    interface Handler {
        void handle(Call call) throws Exception;
    }

    final File dataDir;
    final Properties settings = new Properties();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        StubServer server = start(port);
        System.out.println("stub server on " + server.getBaseUrl() + " (data " + server.dataDir + ")");
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File(System.getProperty("stub.data", "stubs/server/data")),
                new File(System.getProperty("stub.settings", "src/main/assets/api_settings.properties")));
    }

    private StubServer(int port, File dataDir, File settingsFile) throws IOException {
        if (!dataDir.isDirectory()) {
            throw new IOException("no data folder " + dataDir.getAbsolutePath());
        }
        this.dataDir = dataDir;
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(in);
        }
        ConfigEndpoint config = new ConfigEndpoint(this);
        exact.put("/p/config", config::appConfig);
        exact.put("/v3/config", config::adConfig);
        AnalyticsEndpoint analytics = new AnalyticsEndpoint();
        exact.put("/analytics/event", analytics::record);
        exact.put("/analytics/events", analytics::list);
        FeedbackEndpoint feedback = new FeedbackEndpoint(this);
        exact.put("/feedback/report", feedback::report);
        exact.put("/feedback/list", feedback::list);
        WeatherEndpoint weather = new WeatherEndpoint(this);
        exact.put("/weather/index", weather::weather);
        exact.put("/location/index", weather::location);
        exact.put("/json", weather::ipLocation);
        prefixes.put("/json/", weather::ipLocation);
        NewsEndpoint news = new NewsEndpoint(this);
        exact.put("/news/list", news::list);
        prefixes.put("/news/article/", news::article);
        TokenEndpoint tokens = new TokenEndpoint();
        exact.put("/token/upload", tokens::upload);
        exact.put("/token/register", tokens::register);
        exact.put("/token/list", tokens::list);
        StaticFiles files = new StaticFiles(this);
        prefixes.put("/apk/", files::serve);
        prefixes.put("/images/", files::serve);
        prefixes.put("/statics/", files::serve);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", exchange -> {
            Call call = new Call(exchange, this);
            try {
                Handler handler = route(call.path);
                if (handler == null) {
                    call.json(404, reply(404, "no such endpoint: " + call.path));
                } else {
                    handler.handle(call);
                }
            } catch (IllegalArgumentException e) {
                call.json(400, reply(400, e.getMessage()));
            } catch (Exception e) {
                call.json(500, reply(500, String.valueOf(e)));
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    private Handler route(String path) {
        Handler h = exact.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A data file's text, or null when it is absent. */
    String readData(String name) throws IOException {
        File f = new File(dataDir, name);
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** A setting of api_settings.properties, "" when absent (as the app's ConfigManager reads it). */
    String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    /** The envelope the app's response parsers read: code, msg, and the payload as a JSON string. */
    static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }
}
