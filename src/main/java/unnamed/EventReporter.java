package unnamed;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends analytics events to the config's analytics host: POST {host}/analytics/event with a JSON
 * body. Sending runs on one background thread in order, and any failure drops the event quietly.
 * Each process start counts as one session.
 */
public class EventReporter {

    private static final String SESSION_KEY = "analytics_session_count";
    private static EventReporter instance;

    private final Context context;
    private final int session;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile boolean optOut;

    private EventReporter(Context context) {
        this.context = context.getApplicationContext();
        session = PrefsUtil.getInt(this.context, SESSION_KEY, 0) + 1;
        PrefsUtil.putInt(this.context, SESSION_KEY, session);
    }

    public static synchronized EventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EventReporter(context);
        }
        return instance;
    }

    public static int getSessionCount(Context context) {
        return PrefsUtil.getInt(context, SESSION_KEY, 0);
    }

    /**
     * While opted out, events are not sent.
     */
    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public void sendValueEvent(String category, String action, String label, int value) {
        sendEvent(category, action, label, String.valueOf(value), null, null);
    }

    public void sendEvent(final String category, final String action, final String label, final String value,
                          final String extra, final String segment) {
        if (optOut) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("category", JSONObject.wrap(category));
                    body.put("action", JSONObject.wrap(action));
                    body.put("label", JSONObject.wrap(label));
                    body.put("value", JSONObject.wrap(value));
                    body.put("extra", JSONObject.wrap(extra));
                    body.put("segment", JSONObject.wrap(segment));
                    body.put("session", session);
                    body.put("package", context.getPackageName());
                    body.put("version", String.valueOf(context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode));
                    String host = AppConfigManager.getInstance(context).getServerConfig().getAnalyticsHost();
                    HttpRequest.post(host + "/analytics/event").connectTimeout(5000).readTimeout(5000)
                            .contentType(HttpRequest.CONTENT_TYPE_JSON, HttpRequest.CHARSET_UTF8)
                            .send(body.toString()).code();
                } catch (Exception e) {
                    DebugLog2.logDebug("EventReporter", "not sent: " + e);
                }
            }
        });
    }
}
