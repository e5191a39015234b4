package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pro.fast.booster.MyApp;

/**
 * Reports that another app roused this one (RsService) to the analytics host, as an event
 * (category = tag, action = key, label = value, extra = the parameters as JSON) in the form the
 * app's own events take. Sent off the caller's thread; a failed report is dropped.
 */
public class RouseManager {
    private static final RouseManager INSTANCE = new RouseManager();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static RouseManager getInstance() {
        return INSTANCE;
    }

    public void rouse(final String tag, final String key, final String value, final Map<String, String> params) {
        final Context app = MyApp.getAppContext();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                String host = ServerHosts.get(app, "tj");
                if (TextUtils.isEmpty(host)) {
                    return;
                }
                try {
                    JSONObject event = new JSONObject();
                    event.put("category", tag);
                    event.put("action", key);
                    event.put("label", value);
                    event.put("value", "");
                    event.put("extra", new JSONObject(params).toString());
                    event.put("segment", "");
                    event.put("session", "");
                    event.put("package", app.getPackageName());
                    event.put("version", String.valueOf(ServerHosts.versionCode(app)));
                    ServerHosts.post(host + "/analytics/event", event);
                } catch (Exception e) {
                    DebugLog.log("RouseManager", e.toString());
                }
            }
        });
    }
}
