package mobi.melvono.adlibrary.internal.dot;

import android.content.Context;

import java.util.Map;

import mobi.melvono.adlibrary.internal.utils.MyLog;

/**
 * The ad library's event points (request, fill, fail, show, click per slot and network). No
 * analytics host is known for them, so they go to the library log (tag "AdLibrary.dot").
 */
public class DotAdEventsManager {

    private static final String TAG = MyLog.TAG + ".dot";
    private static DotAdEventsManager sInstance;

    private DotAdEventsManager() {
    }

    public static synchronized DotAdEventsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DotAdEventsManager();
        }
        return sInstance;
    }

    public void sendEvent(String event, String label) {
        sendEvent(event, null, label, null, null);
    }

    public void sendEvent(String event, String category, String label, Long value, Map<String, String> extra) {
        StringBuilder sb = new StringBuilder(String.valueOf(event));
        if (category != null && category.length() > 0) {
            sb.append(" [").append(category).append(']');
        }
        sb.append(' ').append(label);
        if (value != null) {
            sb.append(" value:").append(value);
        }
        if (extra != null && !extra.isEmpty()) {
            sb.append(' ').append(extra);
        }
        MyLog.i(TAG, sb.toString());
    }
}
