/*
 * A process-wide singleton that shows a full-screen low-power alert drawn over other apps through
 * WindowManager. Showing is limited to once an hour by an in-memory timestamp, is skipped on
 * Android M and later without the checked overlay permission, and does nothing while the view is
 * still attached. The cancel button only removes the view. The optimize button removes it,
 * preloads defaults through AdPreloader and opens PowerOptimizationActivity with battery-time
 * extras. dismissIfShown lets other code remove a visible dialog, and every removal logs how long
 * the dialog was shown.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.io.Serializable;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.PowerOptimizationActivity;

public class OverallNotifier {
    /**
     * Created on the first call with a non-null context; contexts passed on later calls are
     * ignored.
     */
    private static OverallNotifier instance;
    private final String logTag = "OverallNotificationManager";
    private Context appContext;
    private View dialogView;
    /**
     * 0 means not shown since the process started. The value lives only in memory, separate from
     * the time stored in preferences.
     */
    private long lastShownTime;

    private OverallNotifier(Context context) {
        appContext = context.getApplicationContext();
    }

    public static OverallNotifier getInstance(Context context) {
        if (context == null) {
            // A null context returns null rather than an instance, so callers must check the
            // result.
            return null;
        }

        if (instance == null) {
            instance = new OverallNotifier(context);
        }

        return instance;
    }

    public void showLowerPowerDialog(int pushIndex) {
        // Example: shown at time t and called again at t plus 30 minutes, 1800000 ms is below
        // INTERVAL_HOUR (3600000 ms), so the call returns early.
        if (lastShownTime != 0 && System.currentTimeMillis() - lastShownTime < AlarmManager.INTERVAL_HOUR) {
            return;
        }

        // Overlay permission missing: do not show
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(appContext, "android.permission.SYSTEM_ALERT_WINDOW") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // A new view is inflated only when none is attached, so repeated calls while the dialog is
        // visible change nothing.
        if (dialogView == null || dialogView.getParent() == null) {
            dialogView = LayoutInflater.from(appContext).inflate(R.layout.layout_overall_alert_lowerpower, null, false);
            final WindowManager windowManager = (WindowManager) MyApp
                    .getAppContext().getSystemService(Context.WINDOW_SERVICE);
            // TYPE_SYSTEM_ALERT places the full-screen translucent window above other apps, and
            // FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            Button cancelBtn = (Button) dialogView.findViewById(R.id.btn_alert_cancel);
            Button optimizeBtn = (Button) dialogView.findViewById(R.id.btn_alert_optimize);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeDialog(windowManager);
                }
            });
            // The listener holds the same WindowManager and view, so its removal matches the
            // cancel path.
            optimizeBtn.setOnClickListener(new OptimizeClickListener(appContext, windowManager, dialogView));

            // The show time is stored before addView, so it is kept even if adding the view
            // throws. If adding the view throws, the steps below are skipped.
            try {
                PrefsUtil.put(MyApp.getAppContext(), "notification_push_lately_time_show-4", System.currentTimeMillis());
                windowManager.addView(dialogView, params);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            EventTracker2.trackEvent("NotiPush4DialogShow", null, null);

            // Stores pushIndex + 1 against today's date through NotificationUtil.
            NotificationUtil.getInstance().setPush4Dialog(NotificationUtil.getInstance().getTodayDate(), pushIndex + 1);

            // Set only after addView succeeds, so a failed add does not start the one-hour wait.
            lastShownTime = System.currentTimeMillis();
        }
    }

    private void removeDialog(WindowManager windowManager) {
        // The parent check makes removal a no-op when the view is already detached, so cancel and
        // dismissIfShown can both run.
        if (windowManager != null && dialogView != null && dialogView.getParent() != null) {
            windowManager.removeView(dialogView);
            // Whole seconds, truncated: 95400 ms gives 95.
            long duration = (System.currentTimeMillis() - lastShownTime) / 1000;
            if (lastShownTime != 0) {
                EventTracker2.trackEvent("NotiPush4DialogDuration", null, Long.valueOf(duration));
            }
        }
    }

    public void dismissIfShown() {
        if (dialogView != null && dialogView.getParent() != null) {
            WindowManager windowManager = (WindowManager) MyApp
                    .getAppContext().getSystemService(Context.WINDOW_SERVICE);
            removeDialog(windowManager);
        }
    }

    class OptimizeClickListener implements View.OnClickListener {

        private Context context;
        private String packageName;
        private View view;
        private WindowManager windowManager;

        public OptimizeClickListener(Context context, WindowManager windowManager, View view) {
            this.context = context;
            if (this.context != null) {
                this.packageName = this.context.getPackageName();
            }

            this.windowManager = windowManager;
            this.view = view;
        }

        @Override
        public void onClick(View view) {
            // The launch happens only when a context and a non-empty package name were available
            // at construction.
            if (context != null && packageName != null && packageName.length() > 0 && context.getApplicationContext() != null) {
                removeDialog(windowManager);
                AdPreloader.preloadDefaults();

                Intent intent = new Intent(context, PowerOptimizationActivity.class);
                intent.putExtra("isfromdialog", true);
                // isResult is true when BatterySavingState reports that power saving is off.
                intent.putExtra("isResult", !BatterySavingState.isPowerSaving());
                if (MyApp.getBatteryInfo() != null) {
                    // Index 0 of each list is passed as the hour and index 1 as the minute.
                    intent.putExtra("increaseHour", (Serializable) MyApp.getBatteryInfo().getRemainingTimeParts().get(0));
                    intent.putExtra("increaseMin", (Serializable) MyApp.getBatteryInfo().getRemainingTimeParts().get(1));
                    intent.putExtra("availableHour", (Serializable) MyApp.getBatteryInfo().getUsableTimeParts().get(0));
                    intent.putExtra("availableMin", (Serializable) MyApp.getBatteryInfo().getUsableTimeParts().get(1));
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
                // application context, not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LaunchHelper.launchIntent(context, intent, 12);
            }
        }
    }
}
