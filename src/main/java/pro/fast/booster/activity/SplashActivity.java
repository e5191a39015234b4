/*
 * Launch screen that starts the background task service, preloads ads, adds a home-screen shortcut
 * on first run and logs timings. It goes home when CacheManager2 reports its data is ready. It
 * goes at once if the cache is already loaded with items. If loading has not finished, it
 * registers itself as a listener and waits for onInitFinished. goHome picks the guide or the main
 * screen, records how long the splash was shown, then finishes. The listener is removed in
 * onDestroy.
 */
package pro.fast.booster.activity;

import android.content.Intent;
import android.os.Bundle;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.service.TaskIntentService;

import unnamed.AdPreloader;
import unnamed.AndroidUtil2;
import unnamed.AppUsageTracker;
import unnamed.CacheManager2;
import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.PrefsUtil;
import unnamed.ProcessUtil;

public class SplashActivity extends BaseActivity implements CacheManager2.CacheListener {

    /**
     * Set in onCreate; goHome and onInitFinished measure the splash duration from it.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog2.logInfo("timetest", "MyApp到闪屏页面onCreate() " + (System.currentTimeMillis() - MyApp.startTime));
        // Set after the log line so the duration excludes the time before this activity's
        // onCreate.
        startTime = System.currentTimeMillis();
        startTaskService();
        preloadAds();
        loadCacheAndNavigate();
        addShortcutOnFirstLaunch();
		
		String eventName = "SplashShowCount";
		String label = null;
        EventTracker2.trackEvent(eventName, label, null);
    }

    private void addShortcutOnFirstLaunch() {
        // The flag is saved as true even when the brand check skips the shortcut, so the check
        // runs only once per install.
        boolean shortcutAdded = PrefsUtil.loadBoolean(SplashActivity.this, "first_launch_addShortCut", false);
        if (!shortcutAdded) {
            if (!AndroidUtil2.isRestrictedBrand()) {
                ProcessUtil.addShortcut(MyApp.getAppContext().getString(R.string.app_name_shortcut));
            }
            PrefsUtil.saveBoolean(SplashActivity.this, "first_launch_addShortCut", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog2.logInfo("timetest", "MyApp到闪屏页面onResume() " + (System.currentTimeMillis() - MyApp.startTime));
    }

    private void loadCacheAndNavigate() {
        // goHome runs right away only when the cache is loaded and has at least one item;
        // otherwise navigation waits for a callback.
        if (CacheManager2.getInstance().isLoaded()) {
            int itemSize = CacheManager2.getInstance().getDisplayItems().size();
			
			if (itemSize == 0) {
                DebugLog2.logInfo("SplashActivity", "没有缓存数据,再进行一次加载缓存");
                // This path does not call goHome itself; the activity is handed to requestData.
                CacheManager2.getInstance().requestData(SplashActivity.this);
            } else {
                DebugLog2.logInfo("SplashActivity", "已经有缓存数据,直接跳转到首页");
                goHome();
            }
			
        } else {
            // Registering means onInitFinished calls goHome once initialization completes;
            // onDestroy removes the registration.
            CacheManager2.getInstance().addListener(this);
            DebugLog2.logInfo("SplashActivity", "没有完成初始化工作,不跳转");
        }
    }

    private void preloadAds() {
        // 预加载广告
        AdPreloader.preload("63002", 320, 300);
        // Same two numbers, 320 and 300, for every ID.
        AdPreloader.preload("63006", 320, 300);
        AdPreloader.preload("63009", 320, 300);
        AdPreloader.preload("63010", 320, 300);
    }

    private void startTaskService() {
        TaskIntentService.start(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so CacheManager2 holds no reference to a destroyed activity and does not
        // call goHome after it.
        CacheManager2.getInstance().removeListener(this);
    }

    private void goHome() {
        AppUsageTracker.incrementAppLaunchCount();
        // Once the stored flag is true, the guide is skipped and the main screen opens directly.
        boolean isGuideOpen = PrefsUtil.loadBoolean(MyApp.getAppContext(), "guide_ok_click", false);
        if (isGuideOpen) {
            openMainActivity();
        } else {
            if (AppUsageTracker.shouldShowGuide()) {
                Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
				int flags0 = Intent.FLAG_ACTIVITY_CLEAR_TOP;
                intent.setFlags(flags0);
				int flags1 = Intent.FLAG_ACTIVITY_SINGLE_TOP;
                intent.addFlags(flags1);
                startActivity(intent);
            } else {
                openMainActivity();
            }
        }
		
		String eventName = "SplashShowDuration";
		String label = null;
        // Milliseconds from onCreate to navigation, sent as the event value.
        long value = System.currentTimeMillis() - startTime;
        EventTracker2.trackEvent(eventName, label, value);

        overridePendingTransition(R.anim.fade, R.anim.exit);
        finish();
        DebugLog2.logInfo("timetest", "MyApp到闪屏页面goHomeActivity() " + (System.currentTimeMillis() - MyApp.startTime));
    }

	private void openMainActivity() {
		// Resets the shared start time so the main screen's timing starts from this launch.
		MyApp.startTime = System.currentTimeMillis();
		Intent intent=new Intent(SplashActivity.this,MainActivity.class);
		DebugLog2.logInfo("SplashActivity", "跳转 MainActivity");
		startActivity(intent);
	}

    @Override
    public void onInitFinished() {
        DebugLog2.logInfo("SplashActivity", "收到完成初始化工作的回调,跳转到主页");
        DebugLog2.logInfo("timetest", "到达闪屏页面直到跳转到主页耗时 " + (System.currentTimeMillis() - startTime));
        goHome();
    }

}
