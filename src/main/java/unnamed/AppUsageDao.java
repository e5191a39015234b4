package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Per-day app usage rows (pkg_name, cpu_time, run_time) in the day tables of AppConsDbHelper.
 * A table that does not exist yet reads as empty.
 */
public class AppUsageDao {
    private final AppConsDbHelper helper;

    public AppUsageDao(Context context) {
        helper = new AppConsDbHelper(context.getApplicationContext());
    }

    public synchronized UsageRecord getRecord(String table, String packageName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.createTable(db, table);
        Cursor c = db.query(table, new String[]{"pkg_name", "cpu_time", "run_time"}, "pkg_name = ?",
                new String[]{packageName}, null, null, null);
        try {
            return c.moveToFirst() ? new UsageRecord(c.getString(0), c.getInt(1), c.getInt(2)) : null;
        } finally {
            c.close();
        }
    }

    public synchronized void saveRecord(String table, UsageRecord record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.createTable(db, table);
        ContentValues values = new ContentValues();
        values.put("pkg_name", record.getName());
        values.put("cpu_time", record.getCpuTime());
        values.put("run_time", record.getRunTime());
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized ArrayList<String> getTableNames() {
        ArrayList<String> names = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return names;
    }

    public synchronized void dropTable(String table) {
        helper.dropTable(helper.getWritableDatabase(), table);
    }

    /**
     * The table's rows whose package is among packageNames.
     */
    public synchronized List<UsageRecord> queryUsage(String table, List<String> packageNames) {
        List<UsageRecord> records = new ArrayList<>();
        Set<String> wanted = new HashSet<>(packageNames);
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.createTable(db, table);
        Cursor c = db.query(table, new String[]{"pkg_name", "cpu_time", "run_time"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                if (wanted.contains(c.getString(0))) {
                    records.add(new UsageRecord(c.getString(0), c.getInt(1), c.getInt(2)));
                }
            }
        } finally {
            c.close();
        }
        return records;
    }
}
