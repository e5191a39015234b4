/*
 * Holds one running app's package, label, size and a selection flag for display. The label is read
 * from the package manager at construction, and the icon is read on each getIcon call, both
 * through the Context given to the constructor. Both formatSize and getSize treat size as
 * kilobytes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;


public class AppCacheInfo {
    public String label;
    public String packageName;
    public int size;
    /**
     * 是否选中
     */
    private boolean selected;
    private Context context;

    public AppCacheInfo(Context ctx, String packageName, int size) {
        this.packageName = packageName;
        this.size = size;
        this.context = ctx;
        this.label = loadLabel(ctx);
        // New entries start out selected.
        selected = true;
    }

    private String loadLabel(Context context) {
        return AppLabelUtils.getAppLabel(context, packageName);
    }

    public String formatSize() {
        // Integer division drops the remainder once a full megabyte is reached, e.g. 2560 gives
        // "2MB"; 500 gives "500KB" and 0 gives "0KB".
        int mb = size / 1024;
        int kb = size % 1024;
        if (mb > 0) {
            return mb + "MB";
        } else if (mb == 0 && kb > 0) {
            return kb + "KB";
        } else {
            return kb + "KB";
        }
    }

    /**
     * Whole MB, as the boost screen sums them.
     */
    public int getSize() {
        return size / 1024;
    }

    public Drawable getIcon() {
        Drawable drawable = null;
        final PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            drawable = appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package leaves the icon null, so callers must handle a null result.
            e.printStackTrace();
        }
        return drawable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
