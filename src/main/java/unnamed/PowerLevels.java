package unnamed;

public class PowerLevels {
    /**
     * Static, non-final thresholds, so a change applies to every caller at once.
     */
    public static class PowerThresholds {
        public static double highThreshold = 0.5;
        public static double midThreshold = 0.1;
        public static double lowThreshold = 0.0;
    }
}
