/*
 * First-run guide screen with an accept button and a close area. On first launch (preference
 * first_go_main, true by default) onCreate turns off the charger, cleaner and defender SDKs.
 * Either choice tracks an event, clears the first-launch flag, opens MainActivity and finishes.
 * Accept also sets guide_ok_click and turns the charger back on, but not the other two SDKs.
 */
package pro.fast.booster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.cleaner.CleanerSdk;
import com.google.android.gms.defender.DefenderSdk;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.ActionCountUtil;
import unnamed.AppUsageTracker;
import unnamed.EventTracker2;
import unnamed.PrefsUtil;

/**
 * 初始用户引导界面，使用smart_lock_layout布局
 * 1.第一次进入时先关闭充电、清理、手机防护
 * 2.开启、关闭点击事件
 * 2.1先判断是否第一次进入，是的话记录动作，改变第一次进入状态
 * 2.2点击开启时记录引导已确认
 * 2.3启动主页面
 * 3.记录开启点击、关闭点击事件
 * 4.返回键触发事件
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smart_lock_layout);

        //退出按钮
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.close_layout);
        // Either view may be missing from the layout, hence the null checks before wiring them.
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
        }
        //点击按钮
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        if (btnOk != null) {
            btnOk.setOnClickListener(this);
        }
        //第一次进入，充电、清理、手机防护先置为关闭状态
        if (isFirstLaunch()) {
            // The flag is cleared only in finishToMain, so leaving by back before choosing
            // disables the SDKs again on the next open.
            setSdkEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                trackCheckBoxClick(true);
                // finish() inside finishToMain does not end this method, so the two calls below
                // still run after MainActivity is started.
                finishToMain(true);
                recordGuideAction();
                ChargerSdk.setChargerEnabled(true);
                break;
            case R.id.close_layout:
                trackCheckBoxClick(false);
                finishToMain(false);
                recordGuideAction();
                break;
            default:
                break;
        }
    }

    //记录引导界面的操作
    private void recordGuideAction() {
        AppUsageTracker.markBackOkRejectClicked();
    }

    //关闭界面，跳转到主页
    private void finishToMain(boolean isCheckboxed) {
        // Counting the action and clearing the flag together means both happen only on the first
        // choice made.
        if (isFirstLaunch()) {
            ActionCountUtil.recordAction(MyApp.getAppContext());

            markNotFirstLaunch();
        }
        if (isCheckboxed) {
            // guide_ok_click only ever goes from false to true; the close path never resets it.
            if (!isGuideOk()) {
                markGuideOk();
            }
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //标记引导已确认
    private void markGuideOk() {
        PrefsUtil.putBoolean(MyApp.getAppContext(), "guide_ok_click", true);
    }

    //引导是否已确认
    private boolean isGuideOk() {
        return PrefsUtil.getBoolean(MyApp.getAppContext(), "guide_ok_click", false);
    }

    //是否第一次进入主页
    private boolean isFirstLaunch() {
        return PrefsUtil.getBoolean(MyApp.getAppContext(), "first_go_main", true);
    }

    //标记已不是第一次进入
    private void markNotFirstLaunch() {
        PrefsUtil.putBoolean(MyApp.getAppContext(), "first_go_main", false);
    }

    private void trackCheckBoxClick(boolean isOpenFeatureDirectly) {
        if (isOpenFeatureDirectly) {
            EventTracker2.trackEvent("SplashCheckBoxNowOpenClick", null, null);
        } else {
            EventTracker2.trackEvent("SplashCheckBoxCloseClick", null, null);
        }
    }

    //设置充电、清理、手机防护使能
    public void setSdkEnabled(boolean enabled) {
        ChargerSdk.setChargerEnabled(enabled);
        CleanerSdk.setEnabled(enabled);
        DefenderSdk.setEnabledState(enabled);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only records the guide action. It neither opens MainActivity nor clears the
        // first-launch flag, and default key handling follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            recordGuideAction();
        }
        return super.onKeyDown(keyCode, event);
    }
}
