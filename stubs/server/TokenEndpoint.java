package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stub server that stands in for the app maker's push-token host: POST /token/upload
 * stores an install's messaging token (JSON {"token","previous","package","version"}, as
 * TokenUploader sends it; the token it names as previous is dropped and its topics carried over);
 * POST /token/register subscribes a
 * stored token to topics (JSON {"token","topics":[...]}, as TokenRegistrar sends it); GET
 * /token/list shows the stored tokens with their topics.
 */
final class TokenEndpoint {
    private final Map<String, Map<String, Object>> byToken = new LinkedHashMap<>();

    void upload(Call call) throws Exception {
        call.requireMethod("POST");
        Map<String, Object> sent = Json.parseObject(call.bodyText());
        String token = text(sent.get("token"));
        if (token.isEmpty()) {
            throw new IllegalArgumentException("no token");
        }
        synchronized (byToken) {
            String previous = text(sent.get("previous"));
            Map<String, Object> old = previous.equals(token) ? null : byToken.remove(previous);
            Map<String, Object> entry = byToken.computeIfAbsent(token, k -> new LinkedHashMap<>());
            entry.put("token", token);
            entry.put("package", sent.get("package"));
            entry.put("version", sent.get("version"));
            entry.put("uploaded", System.currentTimeMillis());
            entry.putIfAbsent("topics", old != null ? old.get("topics") : new ArrayList<>());
        }
        call.json(200, StubServer.reply(0, "ok"));
    }

    @SuppressWarnings("unchecked")
    void register(Call call) throws Exception {
        call.requireMethod("POST");
        Map<String, Object> sent = Json.parseObject(call.bodyText());
        String token = text(sent.get("token"));
        Object topics = sent.get("topics");
        if (!(topics instanceof List)) {
            throw new IllegalArgumentException("topics must be a list");
        }
        synchronized (byToken) {
            Map<String, Object> entry = byToken.get(token);
            if (entry == null) {
                call.json(200, StubServer.reply(404, "unknown token; upload it first"));
                return;
            }
            List<Object> have = (List<Object>) entry.get("topics");
            for (Object t : (List<Object>) topics) {
                if (!have.contains(t)) {
                    have.add(t);
                }
            }
        }
        call.json(200, StubServer.reply(0, "ok"));
    }

    void list(Call call) throws Exception {
        call.requireMethod("GET");
        synchronized (byToken) {
            call.json(200, new ArrayList<>(byToken.values()));
        }
    }

    private static String text(Object o) {
        return o == null ? "" : o.toString().trim();
    }
}
