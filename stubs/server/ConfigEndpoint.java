package server;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the stub server that stands in for the app maker's config host: GET /p/config hands out
 * the current app config (data/app_config.json, Gson form of unnamed.AppConfig) unless the client
 * already has that version; GET /v3/config?pubid=... hands out the ad and update config
 * (data/ad_config.json, when that file is there).
 */
final class ConfigEndpoint {
    /** The module id the app sends for app_config.json (ConfigLoader.buildUrl). */
    private static final String APP_CONFIG_MODULE = "96";
    private final StubServer server;

    ConfigEndpoint(StubServer server) {
        this.server = server;
    }

    /** ?pubid=&moduleid=&bid=&file_ver= : code 0 with the config as "data", or 102 when file_ver is current. */
    void appConfig(Call call) throws Exception {
        call.requireMethod("GET", "POST");
        String module = call.param("moduleid");
        if (!module.isEmpty() && !module.equals(APP_CONFIG_MODULE)) {
            call.json(200, StubServer.reply(101, "no config for module " + module));
            return;
        }
        String config = call.dataWithHost("app_config.json");
        if (config == null) {
            call.json(404, StubServer.reply(404, "no app_config.json"));
            return;
        }
        String served = String.valueOf(Json.parseObject(config).get("version"));
        String clientVersion = call.param("file_ver");
        if (!clientVersion.isEmpty() && !isNewer(served, clientVersion)) {
            call.json(200, StubServer.reply(102, "no new config"));
            return;
        }
        Map<String, Object> reply = StubServer.reply(0, "ok");
        reply.put("data", config);
        call.json(200, reply);
    }

    /** Numbers compare as numbers; other version strings are new when they differ. */
    static boolean isNewer(String served, String client) {
        try {
            return Double.parseDouble(served) > Double.parseDouble(client);
        } catch (NumberFormatException e) {
            return !served.equals(client);
        }
    }

    void adConfig(Call call) throws Exception {
        call.requireMethod("GET", "POST");
        String config = call.dataWithHost("ad_config.json");
        if (config == null) {
            call.json(404, StubServer.reply(404, "no ad_config.json"));
            return;
        }
        call.send(200, "application/json; charset=UTF-8", config.getBytes(StandardCharsets.UTF_8));
    }
}
