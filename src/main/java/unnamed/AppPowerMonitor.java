/*
 * Builds one power item for each package with a running service, weighting it by CPU clock ticks
 * read from /proc/<pid>/stat. getRunningApps asks ActivityManager for running services and filters
 * their package names through AppKiller.sanitizePackage. It drops this app's own package and
 * merges all services of one package into a single BasicPowerItem keyed by package name. The
 * method is synchronized on the instance, so concurrent calls run one at a time.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AppPowerMonitor {
    private Context context;
    private Handler handler;

    public AppPowerMonitor(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public synchronized List<BasicPowerItem> getRunningApps() {
        List<BasicPowerItem> list = new ArrayList<BasicPowerItem>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report.
        List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(Integer.MAX_VALUE);
        if (rs != null) {
            Map<String, BasicPowerItem> map = new HashMap<String, BasicPowerItem>();
            Random rd = new Random();
            // Keys take the form "package:pid". Example: services of one package in pids 100, 100
            // and 200 count ticks from pid 100 once, as the first item, and then add pid 200's
            // ticks once.
            Set<String> countedPids = new HashSet<String>();
            for (ActivityManager.RunningServiceInfo r : rs) {
                // CPU time is read before filtering, so the /proc read also happens for services
                // that are then skipped.
                long cpuTime = readCpuTime(r.pid);
                String pkg = AppKiller.sanitizePackage(r.service.getPackageName());
                if (pkg == null || pkg.equals(context.getPackageName())) {
                    continue;
                }
                boolean newPid = countedPids.add(pkg + ":" + r.pid);
                // Extra services of the same package in another process add their ticks to the first item's weight.
                // Running time stays as the first service's value.
                if (map.containsKey(pkg)) {
                    BasicPowerItem temp = map.get(pkg);
                    if (newPid) {
                        temp.setWeight(cpuTime+temp.getWeight());
                    }
                    continue;
                }
                DebugLog2.logInfo("AppPowerConsManager", "包名 : " +pkg);
                final BasicPowerItem item;
                // When /proc gives 0 ticks, whether unreadable or idle, CPU time becomes a random
                // 0–10% of running time. Example: 100,000 ms × 0.05 = 5,000. The value changes on
                // every call and is converted to clock ticks to match the /proc values.
                if (cpuTime == 0)
                {
                    long runningTime = SystemClock.elapsedRealtime() - r.activeSince; // 运行时间
                    DebugLog2.logInfo("AppPowerConsManager", "result " + rd.nextFloat());
                    long result = (long) (runningTime * (rd.nextFloat() * 0.1));
                    DebugLog2.logInfo("AppPowerConsManager", "CPU占用时间 : " +
                                     result + " 运行时间 : " +runningTime + " 比 : "+((float)result/(float)runningTime));
                    // Continuing the example above: 5,000 ms at 100 ticks per second becomes 5,000
                    // × 100 / 1000 = 500 ticks.
                    long ticksPerSecond = Os.sysconf(OsConstants._SC_CLK_TCK);
                    // sysconf answers -1 when it cannot tell; the value then stays in ms.
                    if (ticksPerSecond > 0) {
                        result = result * ticksPerSecond / 1000;
                    }
                    item = new BasicPowerItem(pkg,result,runningTime);
                }else {
                    long runningTime = SystemClock.elapsedRealtime() - r.activeSince; // 运行时间
                    item = new BasicPowerItem(pkg, cpuTime, runningTime);
                }
                map.put(pkg, item);
            }
            // The order follows HashMap iteration, so a caller that needs a ranking has to sort
            // the list.
            list.addAll(map.values());
        }
        return list;
    }

    /**
     * Returns 0 when the file cannot be opened or read, or has fewer than 17 space-separated
     * fields; the caller treats that the same as an idle process.
     */
    private long readCpuTime(int pid) {
        long time = 0;
        FileInputStream stream = null;
        String res = null;
        try {

            stream = new FileInputStream("/proc/" + pid + "/stat");
            byte[] buf = new byte[1024];
            int read;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            while ((read = stream.read(buf)) != -1) {
                os.write(buf, 0, read);
            }

            res = os.toString();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (res != null) {
            // Indices 13 to 16 are the stat fields utime, stime, cutime and cstime, all in clock
            // ticks. The indices hold only when the command name in field 2 contains no space.
            String[] list = res.split(" ");
            if (list != null && list.length >= 17) {
                long utime = parseCpuTicks(list[13]);
                long stime = parseCpuTicks(list[14]);
                long cutime = parseCpuTicks(list[15]);
                long cstime = parseCpuTicks(list[16]);
                time = utime + stime + cutime + cstime;
            }
        }
        return time;
    }

    /**
     * A field that is not a number counts as 0 ticks instead of failing the whole read.
     */
    private long parseCpuTicks(String input) {
        long tick = 0;
        try {
            tick = Long.parseLong(input);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tick;
    }

}
