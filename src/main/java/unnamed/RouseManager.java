package unnamed;

import org.json.JSONObject;

import java.util.Map;

import pro.fast.booster.MyApp;

/**
 * Reports that another app roused this one (RsService) to the analytics host, as an event
 * (category = tag, action = key, label = value, extra = the parameters as JSON) in the form the
 * app's own events take, through EventReporter (sent off the caller's thread; a failed report is
 * dropped).
 */
public class RouseManager {
    private static final RouseManager INSTANCE = new RouseManager();

    public static RouseManager getInstance() {
        return INSTANCE;
    }

    public void rouse(final String tag, final String key, final String value, final Map<String, String> params) {
        EventReporter.getInstance(MyApp.getAppContext()).sendEvent(tag, key, value, "", new JSONObject(params).toString(), "");
    }
}
