package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and spans as dash-separated fields for the charge card to split.
 */
public class TimeFormatUtil {

    /**
     * "MM-dd-HH-mm" in the local time zone: 3 May 14:05 gives "05-03-14-05".
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("MM-dd-HH-mm", Locale.ENGLISH).format(new Date(time));
    }

    /**
     * The whole hours and remaining minutes from start to end as "h-m": 3 h 25 min gives "3-25".
     */
    public static String formatDuration(long start, long end) {
        long minutes = Math.max(0, end - start) / 60000;
        return (minutes / 60) + "-" + (minutes % 60);
    }
}
