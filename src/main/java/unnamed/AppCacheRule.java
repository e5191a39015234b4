package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An "app" line of the clean rules: the cache folders (paths relative to external storage, each
 * with its category) of one app.
 */
public class AppCacheRule {

    public final String label;
    public final String packageName;
    public final String category;
    public final String description;
    public final int type;
    public final int level;
    public List<String> categories = new ArrayList<>();
    public List<String> paths = new ArrayList<>();
    private final Context context;

    public AppCacheRule(Context context, String label, String packageName, String category,
                        String description, int type, int level) {
        this.context = context;
        this.label = label;
        this.packageName = packageName;
        this.category = category;
        this.description = description;
        this.type = type;
        this.level = level;
    }

    /**
     * The folders only count as an app's cache while the app is installed.
     */
    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
