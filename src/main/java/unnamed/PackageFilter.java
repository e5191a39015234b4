package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The white list: the packages whose notifications the monitor captures. It starts with every
 * installed app that is not a system app (nor this one) and is kept in preferences; newly installed
 * apps join it, and the settings lists take apps out or put them back.
 */
public class PackageFilter {
    public interface Listener {
        void onItemsLoaded(ArrayList<HistoryItem> items);
    }

    private static final PackageFilter instance = new PackageFilter();

    private final List<WeakReference<Listener>> listeners = new ArrayList<>();

    public static PackageFilter getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("notiaggregatelib_filter", Context.MODE_PRIVATE);
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public synchronized void removeListener(Listener listener) {
        for (Iterator<WeakReference<Listener>> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next().get() == listener) {
                it.remove();
            }
        }
    }

    public synchronized ArrayList<String> getWhiteListPackages(Context context) {
        Set<String> saved = prefs(context).getStringSet("white_list", null);
        if (saved == null) {
            saved = new HashSet<>();
            for (ApplicationInfo info : userApps(context)) {
                saved.add(info.packageName);
            }
            prefs(context).edit().putStringSet("white_list", saved).apply();
        }
        return new ArrayList<>(saved);
    }

    /** Puts the app in the white list or takes it out, and tells the monitor to take in or drop its notifications. */
    public synchronized void setWhiteListed(Context context, String packageName, boolean whiteListed) {
        Set<String> packages = new HashSet<>(getWhiteListPackages(context));
        if (whiteListed) {
            packages.add(packageName);
        } else {
            packages.remove(packageName);
        }
        prefs(context).edit().putStringSet("white_list", packages).apply();
        Intent intent = new Intent("history_bean_list_update");
        intent.putExtra("is_add_historybean", whiteListed);
        intent.putExtra("update_pack_name", packageName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** A newly installed app that is not a system app joins the white list. */
    public synchronized void handlePackageAdded(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (isUserApp(context, info)) {
                Set<String> packages = new HashSet<>(getWhiteListPackages(context));
                packages.add(packageName);
                prefs(context).edit().putStringSet("white_list", packages).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /** Builds the settings list off the main thread and hands it to the listeners. */
    public void refresh(final Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = context.getPackageManager();
                ArrayList<String> whiteList = getWhiteListPackages(context);
                ArrayList<HistoryItem> items = new ArrayList<>();
                for (ApplicationInfo info : userApps(context)) {
                    HistoryItem item = new HistoryItem();
                    item.packageName = info.packageName;
                    item.appName = String.valueOf(info.loadLabel(pm));
                    item.icon = info.loadIcon(pm);
                    item.checked = whiteList.contains(info.packageName);
                    items.add(item);
                }
                List<WeakReference<Listener>> current;
                synchronized (PackageFilter.this) {
                    current = new ArrayList<>(listeners);
                }
                for (WeakReference<Listener> ref : current) {
                    Listener listener = ref.get();
                    if (listener != null) {
                        listener.onItemsLoaded(items);
                    }
                }
            }
        });
    }

    private static List<ApplicationInfo> userApps(Context context) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (isUserApp(context, info)) {
                apps.add(info);
            }
        }
        return apps;
    }

    private static boolean isUserApp(Context context, ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName());
    }
}
