package unnamed;

/**
 * The battery level recorded for one hour of a day; time is the hour label ("00:00" .. "23:00").
 */
public class AppBatteryStat {
    private final String time;
    private final int level;

    public AppBatteryStat(String time, int level) {
        this.time = time;
        this.level = level;
    }

    public String getTime() {
        return time;
    }

    public int getLevel() {
        return level;
    }
}
