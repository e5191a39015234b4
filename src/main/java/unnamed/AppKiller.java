/*
 * Kills the background processes of a list of apps on a TaskExecutor thread, then reports
 * completion on the main thread. Packages that appear in the text from
 * AppPackages.getPackageListText() are skipped, and so is this app's own package. sanitizePackage
 * is a separate static check of package names, which AppPowerMonitor also uses.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

import pro.fast.booster.MyApp;

public class AppKiller {

    public interface KillCallback{
        public void onDone();
    }

    private Context context;

    public AppKiller(Context context) {
        this.context = context;
    }

    /**
     * A Throwable from the kill loop is only printed, so onDone is still posted even when some
     * kills failed; a null callback is allowed.
     */
    public void killProcessesAsync(final List<AppEntry> apps , final KillCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    killListed(apps);
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                if(callback!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDone();
                        }
                    });
                }

            }
        });
    }

    /**
     * Loaded on the first entry that has a package name, then reused for the life of this
     * instance.
     */
    private String whitelist;
    private void killListed(List<AppEntry> apps) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (AppEntry entry : apps) {
            String processName = entry.getPackageName();
            if (processName == null) {
                continue;
            }


            if (TextUtils.isEmpty(whitelist)) {
                whitelist = AppPackages.getPackageListText();
            }
            // This is a substring test on the whole text, so a name that appears anywhere in it,
            // including inside a longer entry, is spared.
            if(whitelist.contains(processName)){
                DebugLog2.logInfo("whitelistlog",processName+"获得免死");
                continue;
            }

            if (!processName.equals(context.getPackageName())) {
                try {
                    activityManager.killBackgroundProcesses(processName);
                } catch (Exception e) {
                    DebugLog2.logError("AppKillManager", e.toString());
                }
            }

        }
    }

    /**
     * Returns the input unchanged when it passes and null otherwise. A value that starts with this
     * app's files directory is cut down to its fourth slash-separated segment before the check,
     * but the original string is what gets returned. Example: "com.example.app" passes, while
     * "Com.Example" fails because capitals are outside [a-z_.0-9].
     */
    public static String sanitizePackage(String pName) {
        String ret = new String(pName);
        if (ret.startsWith(MyApp.getAppContext().getFilesDir().getPath())) {
            ret = ret.trim().split("/")[3];
        }
        if (!Pattern.matches("[a-z_.0-9]+", new String(ret))) {
            return null;
        }
        return pName;
    }
}
