package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One app in the aggregator's settings list; checked means its notifications are captured.
 */
public class HistoryItem {
    public String packageName;
    public String appName;
    public Drawable icon;
    public boolean checked;
}
