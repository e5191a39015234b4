package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import pro.fast.booster.MyApp;

/**
 * Hourly battery levels in battery_change.db, one table per day (named by BatteryChangeManager,
 * "table" + yyyyMMdd) with one row per hour label: a later level of the same hour replaces the
 * earlier one.
 */
public class BatteryStore extends SQLiteOpenHelper {

    public BatteryStore() {
        super(MyApp.getAppContext(), "battery_change.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (time TEXT PRIMARY KEY, level INTEGER)");
    }

    public synchronized void insert(String table, AppBatteryStat stat) {
        SQLiteDatabase db = getWritableDatabase();
        createTable(db, table);
        ContentValues values = new ContentValues();
        values.put("time", stat.getTime());
        values.put("level", stat.getLevel());
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The table's levels for the given hour labels, in hour order; empty if the day has none.
     */
    public synchronized List<AppBatteryStat> query(String table, String[] hours) {
        List<AppBatteryStat> stats = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        createTable(db, table);
        StringBuilder where = new StringBuilder("time IN (");
        for (int i = 0; i < hours.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(")");
        Cursor c = db.query(table, new String[]{"time", "level"}, where.toString(), hours, null, null, "time");
        try {
            while (c.moveToNext()) {
                stats.add(new AppBatteryStat(c.getString(0), c.getInt(1)));
            }
        } finally {
            c.close();
        }
        return stats;
    }
}
