package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The captured notifications on disk (database notiaggregate.db, table history), so the list
 * survives a restart of the listener. All values go in as parameters.
 */
public class HistoryLoader extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    private static final String WHERE_ITEM = "package_name = ? AND notification_id = ?";

    private static HistoryLoader instance;

    public static synchronized HistoryLoader getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryLoader(context.getApplicationContext());
        }
        return instance;
    }

    private HistoryLoader(Context context) {
        super(context, "notiaggregate.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,"
                + " notification_id INTEGER, title TEXT, text TEXT, post_time INTEGER, tag TEXT, type INTEGER, noti_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void add(HistoryBean bean) {
        getWritableDatabase().insert(TABLE, null, values(bean));
    }

    /** Rewrites every field of the stored row with the bean's package and notification id. */
    public synchronized void update(HistoryBean bean) {
        getWritableDatabase().update(TABLE, values(bean), WHERE_ITEM,
                new String[]{String.valueOf(bean.packageName), String.valueOf(bean.notificationId)});
    }

    public synchronized void removePackage(String packageName) {
        getWritableDatabase().delete(TABLE, "package_name = ?", new String[]{packageName});
    }

    public synchronized void clean() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public synchronized void delete(String packageName, int notificationId) {
        getWritableDatabase().delete(TABLE, WHERE_ITEM, new String[]{String.valueOf(packageName), String.valueOf(notificationId)});
    }

    /** Adds the stored notifications to the list, newest first. */
    public synchronized void loadHistoryBeans(ArrayList<HistoryBean> list) {
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "post_time DESC");
        try {
            while (c.moveToNext()) {
                HistoryBean bean = new HistoryBean();
                bean.packageName = c.getString(c.getColumnIndexOrThrow("package_name"));
                bean.notificationId = c.getInt(c.getColumnIndexOrThrow("notification_id"));
                bean.title = c.getString(c.getColumnIndexOrThrow("title"));
                bean.text = c.getString(c.getColumnIndexOrThrow("text"));
                bean.postTime = c.getLong(c.getColumnIndexOrThrow("post_time"));
                bean.setTag(c.getString(c.getColumnIndexOrThrow("tag")));
                bean.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                bean.setKey(c.getString(c.getColumnIndexOrThrow("noti_key")));
                list.add(bean);
            }
        } finally {
            c.close();
        }
    }

    private static ContentValues values(HistoryBean bean) {
        ContentValues v = new ContentValues();
        v.put("package_name", bean.packageName);
        v.put("notification_id", bean.notificationId);
        v.put("title", bean.title);
        v.put("text", bean.text);
        v.put("post_time", bean.postTime);
        v.put("tag", bean.tag);
        v.put("type", bean.type);
        v.put("noti_key", bean.key);
        return v;
    }
}
