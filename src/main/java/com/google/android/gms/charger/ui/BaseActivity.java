package com.google.android.gms.charger.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.util.UIUtil;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.CommonSdk;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.HandlerTimer;
import com.google.android.gms.common.util.ad.AdWatcher;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.log.Logger;

import mobi.melvono.adlibrary.internal.ad.IAd;

public class BaseActivity extends FragmentActivity {
    static final Logger LOG = LoggerFactory.getLogger("BaseActivity");

    protected boolean triggerRealUserPresent = true;
    protected boolean adLoaded = false;
    protected boolean adClicked = false;
    final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    private boolean dismissSent;
    final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (logger.isDebugEnabled()) {
                logger.debug("onReceive intent:" + intent);
            }
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                onUserPresent();
            } else if ("com.google.android.gms.common.REAL_USER_PRESENT".equals(action)) {
                onRealUserPresent();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                onScreenOn();
            }
        }
    };
    final AdWatcher adWatcher = new AdWatcher();
    private final Handler handler = new Handler();
    final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishAndTrigger();
        }
    };
    HandlerTimer timer;
    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        String reasonExtra = "reason";
        String homeKeyReason = "homekey";
        String recentAppsReason = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(reasonExtra);
                if (homeKeyReason.equals(reason)) {
                    onHomePressed();
                }
                if (recentAppsReason.equals(reason)) {
                }
            }
        }
    };

    /*===========================================
                    common launch action
     ===========================================*/
    public static <T extends BaseActivity> void launch(Class<T> clazz, Context context, String chance, String slotId, Config config, ConfigInfo configInfo) {
        Intent intent = new Intent(context, clazz);
        ConfigUtil.fillIntent(intent, chance, slotId, config, configInfo, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public static <T extends BaseActivity> void launchWithUserPresent(Class<T> clazz, Context context, String chance, String slotId, Config config, ConfigInfo configInfo, boolean triggerRealUserPresent) {
        Intent intent = new Intent(context, clazz);
        ConfigUtil.fillIntent(intent, chance, slotId, config, configInfo, null);
        intent.putExtra("trigger_real_user_present", triggerRealUserPresent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public static <T extends BaseActivity> void relaunch(Class<T> clazz, T relaunchActivity, Context context, String chance, String slotId, Config config, ConfigInfo configInfo) {
        if (relaunchActivity == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("relaunch instance not exists activity:" + clazz.getSimpleName());
            }
            return;
        }
        Intent intent = new Intent(context, clazz);
        ConfigUtil.fillIntent(intent, chance, slotId, config, configInfo, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public static void dismiss(Activity activity) {
        try {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishAndTrigger();
            } else {
                LOG.warn("dismiss activity:" + activity);
            }
        } catch (Exception e) {
            LOG.debug("dismiss", e);
        }
    }

    public static void moveTaskToBack2(Activity activity) {
        try {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).moveToBackAndTrigger();
            } else {
                LOG.warn("moveTaskToBack activity:" + activity);
            }
        } catch (Exception e) {
            LOG.debug("moveTaskToBack", e);
        }
    }

    public static void onAdRelease(Activity activity, String slotId) {
        try {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).releaseAd(slotId);
            } else {
                LOG.warn("onAdRelease activity:" + activity);
            }
        } catch (Exception e) {
            LOG.debug("onAdRelease", e);
        }
    }

    public static void onAdLoaded(Activity activity, String slotId, IAd ad, ViewGroup viewGroup) {
        try {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showAd(slotId, ad, viewGroup);
            } else {
                LOG.warn("onAdLoaded activity:" + activity);
            }
        } catch (Exception e) {
            LOG.debug("onAdLoaded", e);
        }
    }

    public static boolean isAdLoaded(Activity activity) {
        boolean adLoaded = false;
        try {
            adLoaded = activity instanceof BaseActivity
                     ? ((BaseActivity) activity).adLoaded
                     : adLoaded;
        } catch (Exception e) {
            LOG.debug("isAdLoaded", e);
        }
        return adLoaded;
    }

    public static void onAdClicked(Activity activity) {
        try {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).markAdClicked();
            } else {
                LOG.warn("onAdClicked activity:" + activity);
            }
        } catch (Exception e) {
            LOG.debug("onAdClicked", e);
        }
    }

    private boolean uiEnabled = true;
    protected void setUiEnabled(boolean enabled) {
        uiEnabled = enabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (logger.isDebugEnabled()) {
            logger.debug("onCreate intent:" + getIntent());
        }

        if (uiEnabled) {
            UIUtil.setupDecorView(getWindow().getDecorView());
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.google.android.gms.common.REAL_USER_PRESENT");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        AndroidUtil.registerReceiver(this, screenReceiver, filter);
        AndroidUtil.registerReceiver(this, dialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        adLoaded = false;
        adClicked = false;
        Intent intent = getIntent();
        if (intent != null) {
            triggerRealUserPresent = intent.getBooleanExtra("trigger_real_user_present", true);
        }
        sendBroadcast(new Intent("show_batterybooster_action"));
        dismissSent = false;
        if (logger.isDebugEnabled()) {
            logger.debug("show_batterybooster_action");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logger.isDebugEnabled()) {
            logger.debug("onDestroy");
        }
        clearAds();
        handler.removeCallbacks(finishRunnable);
        AndroidUtil.unregisterReceiver(this, screenReceiver);
        AndroidUtil.unregisterReceiver(this, dialogReceiver);
        sendDismissBroadcast();
        stopWakeUp();
    }

    void tryTriggerRealUserPresent() {
        if (logger.isDebugEnabled()) {
            logger.debug("triggerRealUserPresent " + triggerRealUserPresent);
        }
        if (triggerRealUserPresent) {
            CommonSdk.triggerRealUserPresent(this);
        }
    }

    public void finishAndTrigger() {
        finish();
        tryTriggerRealUserPresent();
    }

    public void moveToBackAndTrigger() {
        moveTaskToBack(true);
        tryTriggerRealUserPresent();
    }

    public void releaseAd(String slotId) {
        if (logger.isDebugEnabled()) {
            logger.debug("onAdRelease slotId:" + slotId);
        }
        adWatcher.release(slotId);
    }

    public void showAd(String slotId, IAd ad, ViewGroup viewGroup) {
        if (logger.isDebugEnabled()) {
            logger.debug("onAdLoaded slotId:" + slotId);
        }
        adLoaded = true;
        adWatcher.onAdLoaded(slotId, ad, viewGroup);
    }

    public void clearAds() {
        if (logger.isDebugEnabled()) {
            logger.debug("clearAds");
        }
        adWatcher.clear();
    }

    public void markAdClicked() {
        adClicked = true;
    }

    protected void sendDismissBroadcast() {
        if (!dismissSent) {
            sendBroadcast(new Intent("dismiss_batterybooster_action"));
            dismissSent = true;
            if (logger.isDebugEnabled()) {
                logger.debug("dismiss_batterybooster_action");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (logger.isDebugEnabled()) {
            logger.debug("onResume");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (logger.isDebugEnabled()) {
            logger.debug("onPause");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (logger.isDebugEnabled()) {
            logger.debug("onRestart");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (logger.isDebugEnabled()) {
            logger.debug("onStart");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (logger.isDebugEnabled()) {
            logger.debug("onStop");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (logger.isDebugEnabled()) {
            logger.debug("onWindowFocusChanged hasFocus:" + hasFocus);
        }
        if (hasFocus && uiEnabled) {
            UIUtil.setupDecorView(getWindow().getDecorView());
        }
    }

    @Override
    public void onBackPressed() {
        if (logger.isDebugEnabled()) {
            logger.debug("onBackPressed");
        }
    }

    protected void onUserPresent() {
        if (logger.isDebugEnabled()) {
            logger.debug("onUserPresent");
        }
    }

    protected void onRealUserPresent() {
        if (logger.isDebugEnabled()) {
            logger.debug("onRealUserPresent");
        }
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, 2000);
        sendDismissBroadcast();
        stopWakeUp();
    }

    protected boolean isHomeBlocked() {
        return false;
    }

    protected void onHomePressed() {
        if (logger.isDebugEnabled()) {
            logger.debug("onHome");
        }
        if (!adClicked && !isHomeBlocked()) {
            finish();
            sendDismissBroadcast();
            stopWakeUp();
            tryTriggerRealUserPresent();
        }
    }

    protected void onScreenOff() {
        if (logger.isDebugEnabled()) {
            logger.debug("onScreenOff");
        }
    }

    protected void onScreenOn() {
        if (logger.isDebugEnabled()) {
            logger.debug("onScreenOn");
        }
    }

    protected void addWindowFlags(boolean keyguardEnabled) {
        try {
            // fullscreen
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (keyguardEnabled) {
                // dismiss keyguard
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
            // show when locked
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Exception e) {
            logger.debug("addWindowFlags", e);
        }
    }

    PowerManager.WakeLock wakeLock;

    protected boolean startWakeUp(long interval, final long duration, final Runnable acquiredListener) {
        boolean started = false;
        if (interval > 0) {
            try {
                final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (wakeLock == null) {
                    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                                      | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getSimpleName());
                    wakeLock.setReferenceCounted(false);
                }
                if (timer == null) {
                    timer = new HandlerTimer(new Handler(), new HandlerTimer.Task() {
                        @Override
                        public boolean run() {
                            checkWakeUp(powerManager, duration, acquiredListener);
                            return false;
                        }
                    }, interval);
                }
                timer.start(interval);
                if (logger.isDebugEnabled()) {
                    logger.debug("startWakeUp interval:" + interval + " duration:" + duration);
                }
                started = true;
            } catch (Exception e) {
                logger.debug("startWakeUp", e);
            }
        }
        return started;
    }

    protected boolean doWakeUpOnce(long duration) {
        boolean started = false;
        if (duration > 0) {
            try {
                if (wakeLock == null) {
                    wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                                                                                   | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getSimpleName());
                    wakeLock.setReferenceCounted(false);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("doWakeUpOnce duration:" + duration);
                }
                wakeLock.acquire(duration);
                started = true;
            } catch (Exception e) {
                logger.debug("doWakeUpOnce", e);
            }
        }
        return started;
    }

    private void checkWakeUp(PowerManager powerManager, long duration, Runnable acquiredListener) {
        if (logger.isDebugEnabled()) {
            logger.debug("checkWakeUp start duration:" + duration);
        }

        // check screen on
        boolean isScreenOn = AndroidUtil.isScreenOn(this);
        if (isScreenOn) {
            if (logger.isDebugEnabled()) {
                logger.debug("checkWakeUp false isScreenOn:" + isScreenOn);
            }
            return;
        }

        // check fully charging
        BatterySubject.BatteryInfo batteryInfo = CommonSdk.getBatterySubject(this).getBatteryInfo();
        boolean isFullyCharging = batteryInfo != null && batteryInfo.isFullCharging();
        if (!isFullyCharging) {
            if (logger.isDebugEnabled()) {
                logger.debug("checkWakeUp false fullCharging:" + isFullyCharging);
            }
            return;
        }

        try {
            wakeLock.acquire(duration);
            if (logger.isDebugEnabled()) {
                logger.debug("checkWakeUp ok");
            }
            if (acquiredListener != null) {
                acquiredListener.run();
            }
        } catch (Exception e) {
            logger.debug("checkWakeUp", e);
        }
    }

    private void stopWakeUp() {
        if (timer != null) {
            timer.stop();
        }
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                logger.debug("stopWakeUp", e);
            }
        }
    }
}
