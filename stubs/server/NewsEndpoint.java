package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stub server that stands in for the news feed NewsSdk reads: GET
 * /news/list?count=N&refresh=0|1 answers in the JSON form NewsList.readFromJson reads ({"data":
 * [NewsInfo...], "tags": {...}}), items from data/news.json newest first; refresh=1 starts again
 * from the newest, refresh=0 goes on from where this client's last page ended (wrapping round).
 * GET /news/article/<id> is the item's page (its source_url).
 */
final class NewsEndpoint {
    private final StubServer server;
    private final Map<String, Integer> cursorByClient = new HashMap<>();
    private long seq;

    NewsEndpoint(StubServer server) {
        this.server = server;
    }

    void list(Call call) throws Exception {
        call.requireMethod("GET", "POST");
        int count;
        try {
            count = call.param("count").isEmpty() ? 10 : Integer.parseInt(call.param("count"));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("count must be a number");
        }
        if (count < 1) {
            throw new IllegalArgumentException("count must be at least 1");
        }
        boolean refresh = !"0".equals(call.param("refresh"));
        List<Map<?, ?>> items = items();
        String client = call.exchange.getRemoteAddress().getAddress().getHostAddress();
        List<Object> page = new ArrayList<>();
        Set<Object> categories = new LinkedHashSet<>();
        long now = System.currentTimeMillis();
        synchronized (cursorByClient) {
            int at = refresh ? 0 : cursorByClient.getOrDefault(client, 0);
            for (int k = 0; k < Math.min(count, items.size()); k++) {
                Map<?, ?> item = items.get((at + k) % items.size());
                page.add(newsInfo(item, call.host(), now, ++seq, refresh));
                categories.addAll((List<?>) item.get("category"));
            }
            cursorByClient.put(client, items.isEmpty() ? 0 : (at + page.size()) % items.size());
        }
        Map<String, Object> tags = new LinkedHashMap<>();
        tags.put("hot", hotCategories(items));
        tags.put("sub_category", new ArrayList<>(categories));
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("data", page);
        list.put("tags", tags);
        call.json(200, list);
    }

    void article(Call call) throws Exception {
        call.requireMethod("GET");
        String id = call.path.substring("/news/article/".length());
        for (Map<?, ?> item : items()) {
            if (id.equals(item.get("id"))) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.get("title")
                        + "</title></head><body><h1>" + item.get("title") + "</h1><p><i>" + item.get("source")
                        + "</i></p><p>" + item.get("summary") + "</p></body></html>";
                call.send(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        call.json(404, StubServer.reply(404, "no article " + id));
    }

    private List<Map<?, ?>> items() throws Exception {
        List<Map<?, ?>> items = new ArrayList<>();
        for (Object o : (List<?>) Json.parse(server.readData("news.json"))) {
            items.add((Map<?, ?>) o);
        }
        items.sort(Comparator.comparingLong((Map<?, ?> m) -> ((Number) m.get("pub_at")).longValue()).reversed());
        return items;
    }

    /** Categories ordered by the likes of their items. */
    private static List<Object> hotCategories(List<Map<?, ?>> items) {
        Map<Object, Long> likes = new HashMap<>();
        for (Map<?, ?> item : items) {
            for (Object c : (List<?>) item.get("category")) {
                likes.merge(c, ((Number) item.get("like_count")).longValue(), Long::sum);
            }
        }
        List<Object> hot = new ArrayList<>(likes.keySet());
        hot.sort(Comparator.comparingLong((Object c) -> likes.get(c)).reversed());
        return hot;
    }

    private static Map<String, Object> newsInfo(Map<?, ?> item, String host, long now, long seq, boolean refresh) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("desc", item.get("title"));
        image.put("origin", host + "/images/" + item.get("image"));
        image.put("width", 120);
        image.put("height", 120);
        image.put("thumb", host + "/images/" + item.get("image"));
        image.put("thumb_width", 120);
        image.put("thumb_height", 120);
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", item.get("id"));
        n.put("title", item.get("title"));
        n.put("source", item.get("source"));
        n.put("source_url", host + "/news/article/" + item.get("id"));
        n.put("type", item.get("type"));
        n.put("category", item.get("category"));
        n.put("pub_at", item.get("pub_at"));
        n.put("rec_time", now);
        n.put("rec_tag", refresh ? "refresh" : "more");
        n.put("seq_id", seq);
        n.put("like_count", item.get("like_count"));
        n.put("comment_count", item.get("comment_count"));
        n.put("show_origin", false);
        n.put("related_images", List.of(image));
        n.put("top_images", List.of(image));
        return n;
    }
}
