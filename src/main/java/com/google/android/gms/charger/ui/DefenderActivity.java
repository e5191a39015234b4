package com.google.android.gms.charger.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.mgr.DefenderLogic;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.ui.fragment.NotificationPanelFragment;

import java.lang.ref.WeakReference;

import unnamed.AdManager;

/**
 * The defender screen: started by DefenderLogic while the screen is off, over the lock screen it
 * shows the ad DefenderLogic had cached, in the same panel as the ad notification's.
 */
public class DefenderActivity extends BaseActivity {
    static WeakReference<DefenderActivity> instance;

    String chance;
    String slotId;
    Config config;
    ConfigInfo configInfo;

    public static void start(Context context, String chance, String slotId, Config config, ConfigInfo configInfo) {
        BaseActivity.launch(DefenderActivity.class, context, chance, slotId, config, configInfo);
    }

    public static DefenderActivity getCurrentInstance() {
        return instance != null ? instance.get() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addWindowFlags(true);
        Bundle extras = getIntent().getExtras();
        chance = ConfigUtil.getChance(extras);
        slotId = ConfigUtil.getSlotId(extras);
        config = ConfigUtil.getConfig(extras);
        configInfo = ConfigUtil.getConfigInfo(extras);
        setContentView(R.layout.chargersdk_activity_notification_panel);
        Bundle args = new Bundle();
        ConfigUtil.fillBundle(args, chance, slotId, config, configInfo, null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chargersdk_container, NotificationPanelFragment.newInstance(args))
                .commit();
        int showTimesToday = DefenderLogic.recordShowDefender(this);
        Analytics.reportDefenderLaunch(chance, slotId != null && AdManager.getInstance().isCached(slotId), showTimesToday, configInfo);
        instance = new WeakReference<>(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Analytics.reportDefenderRelaunch(ConfigUtil.getChance(intent.getExtras()), adLoaded, configInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null && instance.get() == this) {
            instance = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Analytics.reportDefenderAttachWindow(chance, adLoaded, configInfo);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Analytics.reportDefenderDetachWindow(chance, adLoaded, configInfo);
    }
}
