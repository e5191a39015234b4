package com.google.android.gms.charger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.android.gms.charger.Charger;
import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.mgr.ChargerLogic;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.model.ConfigInfo;
import com.google.android.gms.charger.ui.fragment.ChargerBlankFragment;
import com.google.android.gms.charger.ui.fragment.ChargerFragment;
import com.google.android.gms.charger.util.UIUtil;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.CommonSdk;
import com.google.android.gms.common.thrift.ThriftUtil;
import com.google.android.gms.common.util.ImageUtil;
import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.common.util.window.WindowView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import unnamed.AdManager;

/**
 * charger page with charger window
 */
public class ChargerActivity extends BaseActivity {
    static final Logger LOG2 = LoggerFactory.getLogger("ChargerActivity");
    static WeakReference<ChargerActivity> instance;

    ViewPager viewPager;
    ChargerView chargerView;
    String chance;
    String slotId;
    Config config;
    ConfigInfo configInfo;
    String backgroundFilePath;

    /*===========================================
                        launch action
     ===========================================*/
    public static void launch(Context context, String chance, String slotId, Config config, ConfigInfo configInfo) {
        BaseActivity.launch(ChargerActivity.class, context, chance, slotId, config, configInfo);
    }

    public static void launchWithUserPresent(Context context, String chance, String slotId, Config config, ConfigInfo configInfo, boolean triggerRealUserPresent) {
        BaseActivity.launchWithUserPresent(ChargerActivity.class, context, chance, slotId, config, configInfo, triggerRealUserPresent);
    }

    public static void relaunchIfExists(Context context, String chance, String slotId, Config config, ConfigInfo configInfo) {
        final ChargerActivity relaunchActivity = instance != null ? instance.get() : null;
        BaseActivity.relaunch(ChargerActivity.class, relaunchActivity, context, chance, slotId, config, configInfo);
    }

    public static ChargerActivity getCurrentInstance() {
        return instance != null ? instance.get() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            LOG2.warn("onCreate intent:" + intent);
            return;
        }

        chance = ConfigUtil.getChance(intent.getExtras());
        slotId = ConfigUtil.getSlotId(intent.getExtras());
        config = ConfigUtil.getConfig(intent.getExtras());
        configInfo = ConfigUtil.getConfigInfo(intent.getExtras());
        File backgroundFile = Charger.getImageFile(this, ConfigUtil.Charger.getBackground(configInfo));
        backgroundFilePath = backgroundFile != null ? backgroundFile.getAbsolutePath() : null;
        addWindowFlags(ConfigUtil.Charger.isDismissKeyguard(configInfo));
        if (LOG2.isDebugEnabled()) {
            LOG2.debug("onCreate config:" + ThriftUtil.toLogString(config) + " configInfo:" + ThriftUtil.toLogString(configInfo));
        }
        if (!ConfigUtil.Charger.isWindowViewEnabled(configInfo)) {
            initViewPager();
        } else {
            final Bundle data = intent.getExtras();
            if (!createWindowView(data, ConfigUtil.Charger.isDismissKeyguard(configInfo))) {
                initViewPager();
            }
        }

        final int showTimesToday = ChargerLogic.recordShowCharger(this);
        Analytics.reportChargerLaunch(chance, slotId != null ? AdManager.getInstance().isCached(slotId) : false, showTimesToday, configInfo);

        long interval = ConfigUtil.Charger.getWakeUpInterval(configInfo);
        long duration = ConfigUtil.Charger.getWakeUpDuration(configInfo);
        startWakeUp(interval, duration, new Runnable() {
            @Override
            public void run() {
                // relaunch the charger page once the screen was woken up
                launch(getApplicationContext(), "wake_up", slotId, config, configInfo);
            }
        });
        CommonSdk.update(this);
        instance = new WeakReference<>(this);
    }

    void initViewPager() {
        setContentView(R.layout.chargersdk_activity_charger);
        viewPager = (ViewPager) findViewById(R.id.chargersdk_container);
        String backgroundLocalPath = null;
        final Bitmap backgroundBitmap = ImageUtil.decodeFile(backgroundFilePath);
        if (backgroundBitmap != null) {
            backgroundLocalPath = backgroundFilePath;
            viewPager.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
            if (LOG2.isDebugEnabled()) {
                LOG2.debug("setBackgroundDrawable backgroundFilePath:" + backgroundFilePath);
            }
        }

        final Bundle extras = new Bundle();
        ConfigUtil.fillBundle(extras, chance, slotId, config, configInfo, backgroundLocalPath);
        if (ConfigUtil.isFlagged(getIntent())) {
            ConfigUtil.setFlagged(extras);
        }
        final List<Fragment> fragments = Arrays.asList(ChargerBlankFragment.newInstance(extras),
                                                       ChargerFragment.newInstance(extras),
                                                       ChargerBlankFragment.newInstance(extras));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (LOG2.isDebugEnabled()) {
                    LOG2.debug("onPageSelected position:" + position);
                }
                if (position != 1) {
                    dismiss(ChargerActivity.this);
                    Analytics.reportChargerUserClosed(chance, adLoaded, configInfo);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (LOG2.isDebugEnabled()) {
                    LOG2.debug("onPageScrollStateChanged state:" + state);
                }
            }
        });
    }

    boolean createWindowView(Bundle extras, boolean turnOnScreen) {
        boolean created = false;
        try {
            ChargerView tmp = new ChargerView(getApplicationContext(), this, extras);
            tmp.attach(UIUtil.setWindowFlag(WindowView.getAlertWindowLayoutParams(), turnOnScreen));
            chargerView = tmp;
            created = true;
        } catch (Exception e) {
            LOG2.debug("createWindowView", e);
        }
        return created;
    }

    void destroyWindowView() {
        if (chargerView != null) {
            chargerView.detach();
            chargerView = null;
        }
    }

    @Override
    protected boolean isHomeBlocked() {
        return ConfigUtil.Charger.isWindowViewEnabled(configInfo) && chargerView != null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String chance = ConfigUtil.getChance(intent.getExtras());
        String slotId = ConfigUtil.getSlotId(intent.getExtras());
        ConfigUtil.getConfig(intent.getExtras());
        ConfigUtil.getConfigInfo(intent.getExtras());
        if (LOG2.isDebugEnabled()) {
            LOG2.debug("onNewIntent chance:" + chance + " slotId:" + slotId + " intent:" + getIntent());
        }
        Analytics.reportChargerRelaunch(chance, adLoaded, configInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null && instance.get() == this) {
            instance = null;
        }
        destroyWindowView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onScreenOff() {
        super.onScreenOff();
        CommonSdk.update(this);
    }

    @Override
    protected void onUserPresent() {
        super.onUserPresent();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Analytics.reportChargerAttachWindow(chance, slotId != null ? AdManager.getInstance().isCached(slotId) : false, configInfo);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Analytics.reportChargerDetachWindow(chance, adLoaded, configInfo);
    }
}
