/*
 * Groups the event payload types passed between components. Classes with no body signal by their
 * type alone. The others carry a BatteryInfo, a package name or a weather list, each set in the
 * constructor and held in a public, mutable field.
 */
package unnamed;

import java.util.List;

import pro.fast.booster.data.BatteryInfo;

public class Events {
    public static class LastChargeDateEvent{}
    public static class ClearEvent{}
    /**
     * The three battery event classes have the same shape, so only the class tells them apart.
     */
    public static class BatteryEvent {
        public BatteryInfo info;
        public BatteryEvent(BatteryInfo info) {
            this.info = info;
        }
    }

    public static class BatteryLowEvent {
        public BatteryInfo info;
        public BatteryLowEvent(BatteryInfo info) {
            this.info = info;
        }
    }

    public static class BatteryChangedEvent {
        public BatteryInfo info;
        public BatteryChangedEvent(BatteryInfo info) {
            this.info = info;
        }
    }

    public static class RefreshEvent {}

    public static class PackageChangedEvent {
        public String packageName;

        public PackageChangedEvent(String packageName) {
            this.packageName = packageName;
        }
    }

    public static class CleanDoneEvent {}

    public static class LanguageChangedEvent {}

    /**
     * The list is held by reference as passed.
     */
    public static class WeatherUpdateEvent {
        public List<WeatherModels.WeatherInfo> results;
        public WeatherUpdateEvent(List<WeatherModels.WeatherInfo> results){
            this.results = results;
        }
    }
}
