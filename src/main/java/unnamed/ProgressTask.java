package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.fast.booster.R;

import pro.fast.booster.data.BatteryInfo;

/**
 * The scan step of the power optimization: finds the other apps that keep services running and
 * stops them in the background, sparing the user's whitelist (the screen's menu) and, in AppKiller,
 * the app's own packages; meanwhile the progress runs from 0 to 100 % and names the app being
 * handled. The listener is told once both are done.
 */
public class ProgressTask extends BaseFragment {

    private static final long PROGRESS_MS = 3000;

    public interface Listener {
        /**
         * @param availableBatterySaved the minutes of use the optimization adds
         * @param stoppedApps           how many apps were stopped
         */
        void onFinished(int availableBatterySaved, int stoppedApps);
    }

    private Listener listener;
    private BatteryInfo batteryInfo;
    private final Map<String, String> foundApps = new LinkedHashMap<>();
    private ValueAnimator animator;
    private boolean progressDone;
    private boolean stopDone;
    private boolean finished;
    private int stoppedApps;

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView appText;

    public static ProgressTask create(Listener listener, BatteryInfo batteryInfo) {
        ProgressTask task = new ProgressTask();
        task.listener = listener;
        task.batteryInfo = batteryInfo;
        task.setPageName("ProgressTask");
        return task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_task, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressText = (TextView) view.findViewById(R.id.tv_progress);
        appText = (TextView) view.findViewById(R.id.tv_optimizing_app);
        TextView levelText = (TextView) view.findViewById(R.id.tv_battery_level);
        if (batteryInfo != null) {
            levelText.setText(getString(R.string.progress_battery_level, batteryInfo.getPercent()));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startProgress();
        scanAndStopApps(view.getContext().getApplicationContext());
    }

    private void startProgress() {
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(PROGRESS_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percent = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(percent);
                progressText.setText(percent + "%");
                String label = currentAppLabel(percent);
                if (label != null) {
                    appText.setText(getString(R.string.progress_optimizing_app, label));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressDone = true;
                finishIfDone();
            }
        });
        animator.start();
    }

    /**
     * The found apps are named in turn as the progress passes through them.
     */
    private String currentAppLabel(int percent) {
        List<String> labels;
        synchronized (foundApps) {
            labels = new ArrayList<>(foundApps.values());
        }
        if (labels.isEmpty()) {
            return null;
        }
        return labels.get(Math.min(labels.size() - 1, percent * labels.size() / 100));
    }

    private void scanAndStopApps(final Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new RunningAppScanner(context).scanRunningApps(new RunningAppScanner.ScanCallback() {
            @Override
            public void onAppFound(int index, AppCacheInfo appInfo) {
                synchronized (foundApps) {
                    foundApps.put(appInfo.packageName, appInfo.label != null ? appInfo.label : appInfo.packageName);
                }
            }

            @Override
            public void onScanComplete() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopApps(context);
                    }
                });
            }
        });
    }

    private void stopApps(Context context) {
        List<String> whitelist = Arrays.asList(AppWhitelistManager.getWhitelistArray(context));
        List<AppEntry> apps = new ArrayList<>();
        synchronized (foundApps) {
            for (String packageName : foundApps.keySet()) {
                if (!whitelist.contains(packageName)) {
                    apps.add(new AppEntry(context, packageName));
                }
            }
        }
        stoppedApps = apps.size();
        new AppKiller(context).killProcessesAsync(apps, new AppKiller.KillCallback() {
            @Override
            public void onDone() {
                stopDone = true;
                finishIfDone();
            }
        });
    }

    private void finishIfDone() {
        if (!progressDone || !stopDone || finished || listener == null || !isAdded()) {
            return;
        }
        finished = true;
        List<Integer> gained = batteryInfo.getRemainingTimeParts();
        listener.onFinished(gained.get(0) * 60 + gained.get(1), stoppedApps);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }
}
