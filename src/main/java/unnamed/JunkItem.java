package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

/**
 * One piece of junk found by CleanRuleProvider: a file or folder on storage, or a running app
 * (MEMORYJUNK, whose path is its package name). The scanner also hands out one item per filter
 * with finished set, which marks that filter's search as done and holds nothing.
 */
public class JunkItem {

    private final JunkFilter type;
    private final String label;
    private final String path;
    private final long size;
    private final boolean finished;
    private volatile boolean checked = true;

    public JunkItem(JunkFilter type, String label, String path, long size) {
        this(type, label, path, size, false);
    }

    private JunkItem(JunkFilter type, String label, String path, long size, boolean finished) {
        this.type = type;
        this.label = label;
        this.path = path;
        this.size = size;
        this.finished = finished;
    }

    static JunkItem finishedMarker(JunkFilter type) {
        return new JunkItem(type, "", "", 0, true);
    }

    public JunkFilter getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Deletes the file or folder, or for a running app asks the system to kill its background
     * processes.
     */
    public void clean() {
        if (finished) {
            return;
        }
        if (type == JunkFilter.MEMORYJUNK) {
            ActivityManager am = (ActivityManager) AppContextHolder.get().getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(path);
        } else {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
