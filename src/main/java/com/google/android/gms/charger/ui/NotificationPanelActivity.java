/*
 * Shows a full-screen notification panel built from the launching intent's extras: onCreate reads
 * the chance, slot id, config and config info, decodes an optional background image, and hosts a
 * NotificationPanelFragment that receives the same values in a fresh bundle. Analytics are
 * reported on launch, on relaunch through onNewIntent, and on window attach and detach. A
 * one-second delayed task applies the wake-up-once setting. onDestroy drops that pending task and
 * clears the static instance reference, so getCurrentInstance sees only a live panel.
 */
package com.google.android.gms.charger.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.charger.Charger;
import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.ui.fragment.NotificationPanelFragment;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.ImageUtil;
import com.google.android.gms.common.util.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.AdManager;

public class NotificationPanelActivity extends BaseActivity {
    static final Logger logger4 = LoggerFactory.getLogger("NotificationPanelActivity");

    /**
     * A weak reference keeps this static holder from pinning a destroyed activity. It is set only
     * at the end of a successful onCreate and cleared in onDestroy, so getCurrentInstance returns null
     * when no panel is live.
     */
    static WeakReference<NotificationPanelActivity> instance;
    /**
     * Returns null both before any panel has been created and after the referenced activity has
     * been collected.
     */
    public static NotificationPanelActivity getCurrentInstance() {
        return instance != null ? instance.get() : null;
    }

    /**
     * These are filled once in onCreate from the launch intent and are later read by the analytics
     * calls and the back-press check.
     */
    String chance;
    String slotId;
    Config config;
    ConfigInfo configInfo;
    String backgroundFilePath;
    /**
     * Created with the constructing thread's looper, so the delayed wake-up task runs there;
     * onDestroy empties its queue.
     */
    Handler handler3 = new Handler();

    @Override
    protected void onCreate(Bundle bundle) {
        // Called before super.onCreate, so the setting is already in place when the base class
        // creates itself.
        setUiEnabled(false);
        super.onCreate(bundle);
        addWindowFlags(true);

        Intent intent = getIntent();
        // With no intent the activity finishes without setting a layout, and instance stays unset.
        if (intent == null) {
            finish();
            logger4.warn("onCreate intent:" + intent);
        } else {

            chance = ConfigUtil.getChance(intent.getExtras());
            slotId = ConfigUtil.getSlotId(intent.getExtras());
            config = ConfigUtil.getConfig(intent.getExtras());
            configInfo = ConfigUtil.getConfigInfo(intent.getExtras());
            File backgroundFile = Charger.getImageFile(this, ConfigUtil.Notification.getBackground(configInfo));
            // A null file yields a null path, which is passed on to decodeFile.
            backgroundFilePath = backgroundFile != null ? backgroundFile.getAbsolutePath() : null;

            if (logger4.isDebugEnabled()) {
                logger4.debug("onCreate config:" + ThriftUtil.toLogString(config) + " configInfo:" + ThriftUtil.toLogString(configInfo));
            }

            setContentView(R.layout.chargersdk_activity_notification_panel);

            Bitmap bitmap = ImageUtil.decodeFile(backgroundFilePath);

            // only handed to the fragment when the background could actually be decoded
            String backgroundFilePath2 = null;

            if (null != bitmap) {
                backgroundFilePath2 = backgroundFilePath;

                findViewById(R.id.chargersdk_background).setBackgroundDrawable(new BitmapDrawable(bitmap));

                if(logger4.isDebugEnabled()){
                    logger4.debug("setBackgroundDrawable backgroundFilePath:"+backgroundFilePath);
                }
            }


            Bundle args = new Bundle();
            // The fragment gets a background path only if the bitmap decoded, e.g. an unreadable
            // file gives it null rather than a path to retry.
            ConfigUtil.fillBundle(args, chance, slotId, config, configInfo, backgroundFilePath2);
            // The flag is carried over from the launch intent into the fragment's arguments.
            if (ConfigUtil.isFlagged(getIntent())) {
                ConfigUtil.setFlagged(args);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = NotificationPanelFragment.newInstance(args);
            fragmentTransaction.replace(R.id.chargersdk_container, fragment);
            fragmentTransaction.commit();

            // With a null slot id the cached flag is reported as false and AdManager is not
            // queried.
            Analytics.reportNotificationPanelLaunch(chance, slotId != null ? AdManager.getInstance().isCached(slotId) : false, configInfo);

            // Runs 1000 ms after creation; if the activity is destroyed sooner, onDestroy removes
            // it before it fires.
            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doWakeUpOnce(ConfigUtil.Notification.getWakeUpOnce(configInfo));
                }
            }, 1000);

            // Set as the last step, so the panel is only published once the fragment and analytics
            // setup are done.
            instance = new WeakReference<>(NotificationPanelActivity.this);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The relaunch report uses the configInfo stored at creation, and the logged intent comes
        // from getIntent(), which keeps the original launch intent unless setIntent is called.
        String chance = ConfigUtil.getChance(intent.getExtras());
        String slotId = ConfigUtil.getSlotId(intent.getExtras());
        ConfigUtil.getConfig(intent.getExtras());
        ConfigUtil.getConfigInfo(intent.getExtras());
        Analytics.reportNotificationPanelRelaunch(chance, adLoaded, this.configInfo);

        if (logger4.isDebugEnabled()) {
            logger4.debug("onNewIntent chance:" + chance + " slotId:" + slotId + " intent:" + getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler3.removeCallbacksAndMessages(null);
        // Cleared only when the reference points at this activity, so destroying an older panel
        // cannot wipe a newer panel's registration.
        if (instance != null && instance.get() == this) {
            instance = null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, then finishAndTrigger is called only when the
        // config asks for it.
        if(ConfigUtil.Notification.shouldTriggerOnBack(configInfo)){
            finishAndTrigger();
        }
    }

    @Override
    protected void onUserPresent() {
        super.onUserPresent();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Analytics.reportNotificationPanelAttachWindow(chance, slotId != null ? AdManager.getInstance().isCached(slotId) : false, configInfo);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Analytics.reportNotificationPanelDetachWindow(chance, adLoaded, configInfo);
    }
}
