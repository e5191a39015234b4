/*
 * Common base for the app's screens. It records the current lifecycle stage in currentState,
 * reports create, start and stop to ActivityTracker, stores the time of each creation under
 * "notification_last_use_time" and reports notification status. On KitKat and later, it makes the
 * status bar translucent and tints it with statusBarColorRes, except on SplashActivity and
 * GuideActivity. Subclasses also get helpers to start screens with extras, set RTL or LTR
 * direction on a view, and resolve a label from the intent or an index.
 */
package pro.fast.booster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import mobi.fast.booster.R;

import unnamed.ActivityTracker;
import unnamed.AndroidUtil2;
import unnamed.AppUtil;
import unnamed.DebugLog2;
import unnamed.LocaleUtil;
import unnamed.NotificationUtil;
import unnamed.PrefsUtil;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Lifecycle codes stored in currentState. Each callback sets its code after calling super, so
     * while super runs the previous stage is still reported.
     */
    public static int STATE_NONE = -1;
    public static int STATE_CREATED = 0;
    public static int STATE_DESTROYED = 1;
    public static int STATE_RESUMED = 2;
    public static int STATE_PAUSED = 3;
    public static int STATE_STARTED = 4;
    public static int STATE_STOPPED = 5;


    private int currentState = STATE_NONE;
    /**
     * Read only in onCreate, so a subclass must call setStatusBarColorRes before super.onCreate
     * for a different tint to apply.
     */
    private int statusBarColorRes = R.color.supo_theme_foreground_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentState = STATE_CREATED;

        AppUtil.initActivity(this);
        ActivityTracker.getInstance(this).onActivityCreated();
        PrefsUtil.putLong(this, "notification_last_use_time", System.currentTimeMillis());
        NotificationUtil.getInstance().reportNotificationStatus();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (shouldTintStatusBar()) {
                Window window = getWindow();
                // The translucent flag lets the window draw under the status bar, and
                // SystemBarTintManager fills that bar area with the chosen color.
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                SystemBarTintManager tinter = new SystemBarTintManager(this);
                tinter.setStatusBarTintEnabled(true);
                tinter.setTintColor(getResources().getColor(statusBarColorRes));
            }
        }
    }

    protected void setStatusBarColorRes(int colorRes) {
        this.statusBarColorRes = colorRes;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        currentState = STATE_DESTROYED;
    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugLog2.logDebug("图标测试", "onResume");
        // Cleared on every resume of any screen built on this class.
        AndroidUtil2.skipBackgroundCheck = false;

        currentState = STATE_RESUMED;

    }

    @Override
    protected void onPause() {
        super.onPause();

        currentState = STATE_PAUSED;
    }

    public void adjustLayout(View v) {
        // Below API 17 views have no layout direction, so nothing is changed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (LocaleUtil.isRtl(this)) {
                v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityTracker.getInstance(this).onActivityStarted(this);
        currentState = STATE_STARTED;
    }

    @Override
    protected void onStop() {
        super.onStop();

        ActivityTracker.getInstance(this).onActivityStopped(this);
        currentState = STATE_STOPPED;
    }

    private boolean shouldTintStatusBar() {
        // Compares exact classes, so subclasses of SplashActivity or GuideActivity are still
        // tinted.
        return !(getClass() == SplashActivity.class || getClass() == GuideActivity.class);
    }

    /**
     * Makes the screen's own toolbar its action bar. The toolbar keeps the title and navigation
     * icon set on it before; its navigation button then reports android.R.id.home until the
     * screen sets its own click listener.
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Starts activityClass with the bundle's entries copied into the intent extras.
     */
    protected void launchActivity (Class activityClass, Bundle bundle) {
        Intent i = new Intent(this, activityClass);
        i.putExtras(bundle);
        startActivity(i);
    }

    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void logMessage(String msg) {
        DebugLog2.logDebug(getClass().getSimpleName(), msg);
    }
    /**
     * A non-empty "label" extra on the starting intent wins over labelIndex. Otherwise indexes 0
     * to 14 map to fixed labels, and any other index gives "". Example: no extra and index 5 give
     * "Push"; an extra of "Foo" gives "Foo" for any index.
     */
    public String getStatLabel(int labelIndex) {
        String label = getIntent().getStringExtra("label");
        if(label == null || label.equals("")) {
            switch (labelIndex) {
                case 0:
                    label = "MainHeaderHealthy";
                    break;
                case 1:
                    label = "MainHeaderProblem";
                    break;
                case 2:
                    label = "MainFuncRecom";
                    break;
                case 3:
                    label = "MainMoreFuncCard";
                    break;
                case 4:
                    label = "SiderBar";
                    break;
                case 5:
                    label = "Push";
                    break;
                case 6:
                    label = "WhiteResultCard";
                    break;
                case 7:
                    label = "BlackResultCard";
                    break;
                case 8:
                    label = "ResultMoreFuncCard";
                    break;
                case 9:
                    label = "NotiBar";
                    break;
                case 10:
                    label = "notification";
                    break;
                case 11:
                    label = "MainCard";
                    break;
                case 12:
                    label = "Pop";
                    break;
                case 13:
                    label = "ShortCut";
                    break;
                case 14:
                    label = "RedSetting";
                    break;
                default:
                    label = "";
                    break;
            }
        }

        return label;
    }
}
