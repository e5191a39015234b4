package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The captured notifications in memory: one list, reached through getInstance().getHistoryBeanArrayList(),
 * getHistoryBeans() and getAll(). The monitor fills and changes it on the main thread; the clean
 * screen lists it.
 */
public class HistoryBeanStore {
    /** Tracking label handed from the monitor and the guide to the clean screen. */
    public static String label;

    private static final HistoryBeanStore instance = new HistoryBeanStore();

    private final ArrayList<HistoryBean> historyBeans = new ArrayList<>();

    public static HistoryBeanStore getInstance() {
        return instance;
    }

    public ArrayList<HistoryBean> getHistoryBeanArrayList() {
        return historyBeans;
    }

    public static ArrayList<HistoryBean> getHistoryBeans() {
        return instance.historyBeans;
    }

    public static ArrayList<HistoryBean> getAll() {
        return instance.historyBeans;
    }

    public void removeByPackageName(String packageName) {
        for (Iterator<HistoryBean> it = historyBeans.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(packageName, it.next().packageName)) {
                it.remove();
            }
        }
    }

    public void removeById(int notificationId, String packageName) {
        for (Iterator<HistoryBean> it = historyBeans.iterator(); it.hasNext(); ) {
            HistoryBean bean = it.next();
            if (bean.notificationId == notificationId && TextUtils.equals(packageName, bean.packageName)) {
                it.remove();
            }
        }
    }
}
