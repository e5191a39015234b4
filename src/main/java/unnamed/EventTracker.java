package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The aggregator's events, sent to the app's analytics: EventTracker2.trackEvent(event, label,
 * value). EventTracker2 is looked up by name so that this class also builds while EventTracker2
 * is not yet in the tree; until then an event is only logged.
 */
public class EventTracker {
    public static void track(String event, String label, Long value) {
        try {
            Method trackEvent = Class.forName("unnamed.EventTracker2").getMethod("trackEvent", String.class, String.class, Long.class);
            trackEvent.invoke(null, event, label, value);
        } catch (ReflectiveOperationException e) {
            DebugLog.log("EventTracker", event + " " + label);
        }
    }

    public static void track(Context context, String event, String label, Long value) {
        track(event, label, value);
    }
}
