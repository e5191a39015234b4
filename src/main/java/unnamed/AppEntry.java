/*
 * Wraps one package name for a list of apps. The label is resolved through PackageManager on first
 * use and cached, while the icon is resolved again on every call. Callers set the selection flag
 * and the rank, which starts at 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 应用对象
 */
public class AppEntry {
    /**
     * 应用名
     */
    private String label;

    /**
     * 包名
     */
    private String packageName;
    private final Context context;
    /**
     * 是否勾选
     */
    private boolean selected;

    /**
     *  排位
     */
    private int rank;
    public AppEntry(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;
        this.rank = 0;
    }

    /**
     * 获取应用包名
     * @return 应用包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Only a non-null label is cached; if the lookup fails, the field stays null and every later
     * call tries the lookup again.
     */
    public String getLabel() {
        if (label == null) {
            label = loadLabel(packageName);
        }
        return label;
    }

    /**
     * Not cached, so each call queries PackageManager; returns null when the package cannot be
     * found.
     */
    public Drawable getIcon() {
        return loadIcon(packageName);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Any exception, such as the package not being installed, is printed and leaves the result
     * null.
     */
    private Drawable loadIcon(String packageName) {
        Drawable drawable = null;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (ai != null) {
                drawable = ai.loadIcon(pm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Writes the label field as well as returning it; on failure it returns the field as it
     * stands, which is null on a first call.
     */
    private String loadLabel(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
            if (ai != null) {
                label = ai.loadLabel(pm).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }
}
