package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stub server that stands in for the app maker's analytics host: POST /analytics/event
 * records one event (JSON {"category","action","label","value","extra","segment","session",
 * "package","version"}, as EventReporter sends it); GET /analytics/events lists what was recorded,
 * optionally only those whose ?action= or ?category= match.
 */
final class AnalyticsEndpoint {
    static final String[] FIELDS = {"category", "action", "label", "value", "extra", "segment", "session", "package", "version"};
    private final List<Map<String, Object>> events = new ArrayList<>();

    void record(Call call) throws Exception {
        call.requireMethod("POST");
        Map<String, Object> sent = Json.parseObject(call.bodyText());
        if (isBlank(sent.get("action")) && isBlank(sent.get("category"))) {
            throw new IllegalArgumentException("an event needs an action or a category");
        }
        Map<String, Object> event = new LinkedHashMap<>();
        for (String f : FIELDS) {
            event.put(f, sent.get(f));
        }
        event.put("received", System.currentTimeMillis());
        synchronized (events) {
            events.add(event);
            event.put("id", events.size());
        }
        Map<String, Object> reply = StubServer.reply(0, "ok");
        reply.put("data", String.valueOf(event.get("id")));
        call.json(200, reply);
    }

    void list(Call call) throws Exception {
        call.requireMethod("GET");
        String action = call.param("action");
        String category = call.param("category");
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (events) {
            for (Map<String, Object> e : events) {
                if ((action.isEmpty() || action.equals(e.get("action"))) && (category.isEmpty() || category.equals(e.get("category")))) {
                    out.add(e);
                }
            }
        }
        call.json(200, out);
    }

    private static boolean isBlank(Object o) {
        return o == null || o.toString().trim().isEmpty();
    }
}
