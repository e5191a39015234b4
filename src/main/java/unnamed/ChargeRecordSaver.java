package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the charge records in charge_record.db, table charge_record, one row per record.
 */
public class ChargeRecordSaver extends SQLiteOpenHelper {
    public static final String TABLE = "charge_record";

    public ChargeRecordSaver(Context context) {
        super(context, "charge_record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, year INTEGER,"
                + " month INTEGER, day INTEGER, type INTEGER, start_time TEXT, end_time TEXT,"
                + " plug_type INTEGER, start_level INTEGER, end_date TEXT, end_level INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(ChargeRecord record) {
        ContentValues values = new ContentValues();
        values.put("year", record.year);
        values.put("month", record.month);
        values.put("day", record.day);
        values.put("type", record.type);
        values.put("start_time", record.startTime);
        values.put("end_time", record.endTime);
        values.put("plug_type", record.plugType);
        values.put("start_level", record.startLevel);
        values.put("end_date", record.endDate);
        values.put("end_level", record.endLevel);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE, null, values);
        close();
    }
}
