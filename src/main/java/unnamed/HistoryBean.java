package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One captured notification. The icon and the PendingIntent cannot be serialized or stored, so
 * they live only in memory; a bean read back from the database loads the app icon on demand and
 * has no PendingIntent (the clean screen then opens the app by package name).
 */
public class HistoryBean implements Serializable {
    public long postTime;
    public int notificationId;
    public transient PendingIntent contentIntent;
    public String title;
    public String text;
    public String packageName;
    public String tag;
    public int type;
    public String key;
    private transient Drawable icon;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon(Context context) {
        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            try {
                icon = pm.getApplicationIcon(packageName);
            } catch (Exception e) {
                icon = pm.getDefaultActivityIcon();
            }
        }
        return icon;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
