/*
 * Holds an empty marker class whose type alone signals that app usage changed.
 */
package unnamed;

public class Markers {
    public static class AppUsageChangedMarker {
    }
}
