/*
 * Opens a SQLite database file with empty onCreate and onUpgrade, so no table exists until a
 * caller runs createTable with a name. Each such table keeps one row per package name with CPU
 * time and run time. dropTable removes a named table.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*应用耗电记录*/
public class AppConsDbHelper extends SQLiteOpenHelper {
    public static String TAG = "AppConsDbHelper";
    private static String DB_NAME = "appcons.db";
    private static int DB_VERSION = 1;
    public AppConsDbHelper(Context context){
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Left empty on purpose in effect: tables are made on demand by createTable, so opening the
     * database builds no schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The name is joined into the SQL unquoted, so it must be a valid SQLite identifier. IF NOT
     * EXISTS makes a repeat call harmless, and any failure is printed and swallowed.
     */
    public void createTable(SQLiteDatabase db, String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName);
        sb.append(" (");
        sb.append("pkg_name TEXT PRIMARY KEY,");
        sb.append("cpu_time INTEGER,");
        sb.append("run_time INTEGER )");
        try {
            db.execSQL(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * IF EXISTS makes dropping a missing table a no-op; other failures are only logged, never
     * rethrown.
     */
    public void dropTable(SQLiteDatabase db, String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ");
        sb.append(tableName);
        DebugLog2.logInfo(TAG,"删除表 " + tableName);
        try {
            db.execSQL(sb.toString());
        } catch (Exception e) {
            DebugLog2.logInfo(TAG,"删除异常 ");
        }

    }
}
