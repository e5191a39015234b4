package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stub server that stands in for the app maker's servers: one request (method, path,
 * query, body) and the ways to answer it.
 */
final class Call {
    final HttpExchange exchange;
    final String method;
    /** The path with repeated slashes folded, as the app joins hosts and paths with an extra "/". */
    final String path;
    final Map<String, String> query;
    final byte[] body;
    private final StubServer server;

    Call(HttpExchange exchange, StubServer server) throws IOException {
        this.exchange = exchange;
        this.server = server;
        this.method = exchange.getRequestMethod();
        // From the raw request text: a path starting "//" would otherwise be read as a host.
        String target = exchange.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "");
        int q = target.indexOf('?');
        this.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        this.query = parseQuery(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            this.body = in.readAllBytes();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    String param(String name) {
        String v = query.get(name);
        return v == null ? "" : v.trim();
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** This server as the client reached it, e.g. http://127.0.0.1:18080. */
    String host() {
        String h = header("Host");
        return "http://" + (h == null || h.isEmpty() ? "127.0.0.1:" + server.getPort() : h);
    }

    /** A data file with ${host} put in as this server's address. */
    String dataWithHost(String name) throws IOException {
        String text = server.readData(name);
        return text == null ? null : text.replace("${host}", host());
    }

    void requireMethod(String... allowed) {
        for (String m : allowed) {
            if (m.equals(method)) {
                return;
            }
        }
        throw new IllegalArgumentException(method + " not allowed on " + path);
    }

    void json(int status, Object value) throws IOException {
        send(status, "application/json; charset=UTF-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(status, head ? -1 : (data.length == 0 ? -1 : data.length));
        if (!head && data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
