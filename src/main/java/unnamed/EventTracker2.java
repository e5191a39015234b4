/*
 * Static front over the EventReporter singleton bound to the application context. Most methods log
 * and forward an event, add the segment id from RemoteConfig, and turn the numeric value into a
 * string or null. trackEventOncePerDay also keeps a per-event preference holding the last UTC
 * day-of-year it sent, so repeat calls on that day are dropped.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import pro.fast.booster.MyApp;

public class EventTracker2 {

    /**
     * The category is passed as null and the extra slot as an empty string. trackEventWithExtra is
     * identical except that it fills the extra slot.
     */
    public static void trackEvent(String eventId, String eventLabel, Long eventValue) {
        DebugLog2.logInfo("ExampleBatteryAnalytics", "eventId " + eventId + " label " + eventLabel + " value " + eventValue);
        EventReporter.getInstance(MyApp.getAppContext()).sendEvent(null, eventId, eventLabel, eventValue != null ? eventValue.toString(): null, "", RemoteConfig.getConfig(MyApp.getAppContext()).getSegmentId());
    }

    public static void sendRaw(String category, String action, String label, String value, String key1, String key2){
        // All six fields pass through unchanged, with no logging and no segment id added.
        EventReporter.getInstance(MyApp.getAppContext()).sendEvent(category,action,label,value,key1,key2);
    }

    public static void trackEventWithExtra(String eventId, String eventLabel, Long eventValue, String eventExtra) {
        DebugLog2.logInfo("ExampleBatteryAnalytics", "eventId " + eventId + "label " + eventLabel + " value " + eventValue);
        EventReporter.getInstance(MyApp.getAppContext()).sendEvent(null, eventId, eventLabel, eventValue != null ? eventValue.toString() : null, eventExtra, RemoteConfig.getConfig(MyApp.getAppContext()).getSegmentId());
    }

    public static void setOptOut(boolean optOut) {
        EventReporter.getInstance(MyApp.getAppContext()).setOptOut(optOut);
    }

    public static int getSessionCount(){
        EventReporter.getInstance(MyApp.getAppContext());
        return EventReporter.getSessionCount(MyApp.getAppContext());
    }

    public static void trackEventWithValue(String action, String label, String value, int i){
        EventReporter.getInstance(MyApp.getAppContext()).sendValueEvent(action,label,value,i);
    }

    public static void trackEventOncePerDay(String eventId, String eventLabel, Long eventValue) {
        // The default 0 never matches a day-of-year, which starts at 1, so the first call for an
        // eventId always sends. Example: if the stored day is 45 and today is 45, the call is
        // skipped; if today is 46, the event is sent and 46 is stored.
        int sentDay = Preferences.getInt(MyApp.getAppContext(), "last_send_day"+eventId, 0);
        // UTC makes the day change at UTC midnight whatever the device zone is. The locale
        // argument does not affect DAY_OF_YEAR.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.CHINA);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (currentDay != sentDay) {
            DebugLog2.logInfo("ExampleBatteryAnalytics", "eventId " + eventId + "label " + eventLabel + " value " + eventValue);
            EventReporter.getInstance(MyApp.getAppContext()).sendEvent(null, eventId, eventLabel, eventValue != null ? eventValue.toString() : null, "", RemoteConfig.getConfig(MyApp.getAppContext()).getSegmentId());
            Preferences.putInt(MyApp.getAppContext(), "last_send_day"+eventId, currentDay);
        }
    }
}
