package unnamed;

import android.content.Context;

/**
 * The aggregator's events, sent to the app's analytics: EventTracker2.trackEvent(event, label,
 * value).
 */
public class EventTracker {
    public static void track(String event, String label, Long value) {
        EventTracker2.trackEvent(event, label, value);
    }

    public static void track(Context context, String event, String label, Long value) {
        track(event, label, value);
    }
}
