package unnamed;

import java.util.Locale;

/**
 * Byte counts as a number and a unit (KB below 1 MB, then MB, then GB; steps of 1024), so the
 * screens can show the two in separate views or together.
 */
public class SizeFormatter {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    public static String formatUnit(long bytes) {
        if (bytes < MB) {
            return "KB";
        } else if (bytes < GB) {
            return "MB";
        }
        return "GB";
    }

    private static double inUnit(long bytes) {
        if (bytes < MB) {
            return bytes / (double) KB;
        } else if (bytes < GB) {
            return bytes / (double) MB;
        }
        return bytes / (double) GB;
    }

    /**
     * Two decimals: 5.25, 52.50.
     */
    public static String formatValue(long bytes) {
        return String.format(Locale.ENGLISH, "%.2f", inUnit(bytes));
    }

    /**
     * One decimal: 5.3, 52.5, 525.0.
     */
    public static String formatMbValue(long bytes) {
        return String.format(Locale.ENGLISH, "%.1f", inUnit(bytes));
    }

    /**
     * Number and unit together: 1572864 gives "1.50MB".
     */
    public static String format(long bytes) {
        return formatValue(bytes) + formatUnit(bytes);
    }
}
