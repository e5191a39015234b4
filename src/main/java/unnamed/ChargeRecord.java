package unnamed;

/**
 * One finished charge session, as BatteryChargeManager saves it on unplug. year and month are the
 * displayed calendar month (CalendarMonth.getDisplayPoint), type 1 = full charge from 20 % or
 * less, 2 = a gain of 20 points or more, 3 = plugged 9 hours or more.
 */
public class ChargeRecord {
    final int year;
    final int month;
    final int day;
    final int type;
    final String startTime;
    final String endTime;
    final int plugType;
    final int startLevel;
    final String endDate;
    final int endLevel;

    public ChargeRecord(int year, int month, int day, int type, String startTime, String endTime,
                        int plugType, int startLevel, String endDate, int endLevel) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.plugType = plugType;
        this.startLevel = startLevel;
        this.endDate = endDate;
        this.endLevel = endLevel;
    }
}
