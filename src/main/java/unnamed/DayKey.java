package unnamed;

/**
 * A day as shown (yyyy-MM-dd) and as used in table names (yyyyMMdd).
 */
public class DayKey {
    private final String date;
    private final String shortDate;

    public DayKey(String date, String shortDate) {
        this.date = date;
        this.shortDate = shortDate;
    }

    public String getDate() {
        return date;
    }

    public String getShortDate() {
        return shortDate;
    }
}
