/*
 * Guides the user to grant a permission and switch the feature on before handing over to the clean
 * screen. About 1000 ms after creation, a PermissionGuide is shown over the middle area unless the
 * screen is closing. Each resume checks both the permission and the enabled setting, and when both
 * hold it opens the clean screen and finishes. The access button either enables the setting and
 * proceeds, or requests the permission; in the second case GuideHandler shows a tips dialog or a
 * configured component 500 ms later.
 */
package org.norralor.notiaggregatelib.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import org.norralor.notiaggregatelib.R;

import unnamed.PermissionGuide;
import unnamed.NotificationSettings;
import unnamed.EventTracker;
import unnamed.HistoryBeanStore;
import unnamed.PermissionChecker;

public class NoticesSdkGuideAvtivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the thread that builds the activity, so the no-argument Handler posts to that
     * thread's looper.
     */
    GuideHandler handler = new GuideHandler(this);

    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed screen in memory.
     * The message's what value is ignored.
     */
    static class GuideHandler extends Handler {
        WeakReference<NoticesSdkGuideAvtivity> activityRef;

        public GuideHandler(NoticesSdkGuideAvtivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                NoticesSdkGuideAvtivity activity = activityRef.get();
                if (activity != null) {
                    String packageName = activity.getPackageName();
                    String componentName = NotificationSettings.getTargetComponent(activity.getApplicationContext());
                    // A target of "default", in any letter case, opens DialogTipsActivity. Any
                    // other value is used as a class name in this app's package, and a failed
                    // start is only logged.
                    if (componentName.equalsIgnoreCase("default")) {
                        activity.startActivity(new Intent(activity.getApplicationContext(), DialogTipsActivity.class));
                    } else {
                        try {
                            Intent i = new Intent();
                            ComponentName c = new ComponentName(packageName, componentName);
                            i.setComponent(c);
                            activity.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Schedules the guide first. A guide impression is counted only when the permission or the
     * enabled setting is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startPermissionCheck();

        boolean permission = PermissionChecker.hasPermission(this.getApplicationContext());
        boolean enabled = NotificationSettings.isEnabled(this.getApplicationContext());

        if (!permission || !enabled)
            unnamed.EventTracker.track("NotiCleanGuideShow", null, null);
    }

    /**
     * Drops the pending guide runnable and any queued tips message before releasing the guide.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        permissionGuide.release();
    }

    /**
     * This screen listens for no broadcasts.
     */
    @Override
    void registerReceiver() {

    }

    /**
     * The guide is built on the middle container, so it exists only after this runs. The access
     * button routes to onClick.
     */
    @Override
    void initViews() {
        topContainer.removeAllViews();
        middleContainer.removeAllViews();
        RelativeLayout top = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.notiaggregatelib_guide_activity_top, topContainer, false);
        RelativeLayout middle = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.notiaggregatelib_guide_activity_middle, middleContainer, false);

        FrameLayout finish = (FrameLayout) top.findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topContainer.addView(top);
        middleContainer.addView(middle);

        permissionGuide = new PermissionGuide(this, middleContainer);
        Button clean = (Button) middle.findViewById(R.id.guide_activity_access_permission);
        clean.setOnClickListener(this);
    }

    PermissionGuide permissionGuide;

    /**
     * The 1000 ms delay and the isFinishing() check stop the guide from appearing on a screen that
     * onResume has already forwarded to the clean screen.
     */
    private void startPermissionCheck() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    permissionGuide.show();
                }

            }
        }, 1000);
    }

    /**
     * Runs on every return, so granting the permission elsewhere and coming back forwards to the
     * clean screen automatically.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkPermissionAndFinish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void checkPermissionAndFinish() {
        boolean permission = PermissionChecker.hasPermission(this.getApplicationContext());
        boolean enabled = NotificationSettings.isEnabled(this.getApplicationContext());

        if (permission && enabled) {
            openCleanActivity();

            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_activity_access_permission) {
            EventTracker.track("NotiCleanGuideCleanClick", null, null);

            boolean enabled = NotificationSettings.isEnabled(this.getApplicationContext());

            boolean permissionGranted = PermissionChecker.hasPermission(this.getApplicationContext());

            // With the permission, a disabled setting is switched on and announced with
            // "setting_switch_update" before the clean screen opens. Without it, the permission
            // request is issued and the tips message is queued 500 ms later.
            if (permissionGranted) {
                if (!enabled) {
                    NotificationSettings.setEnabled(this.getApplicationContext(), true);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("setting_switch_update"));
                }

                openCleanActivity();

                finish();
            } else {
                PermissionChecker.requestPermission(this);
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }


    /**
     * Passes the current HistoryBeanStore label as the clean screen's "label" extra and closes
     * this screen.
     */
    private void openCleanActivity() {
        Intent intent = new Intent(NoticesSdkGuideAvtivity.this, NewNoticesSdkCleanAvtivity.class);
        intent.putExtra("label", HistoryBeanStore.label);
        startActivity(intent);
        finish();
    }

}
