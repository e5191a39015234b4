/*
 * Abstract base screen like SupoBaseActivity, but with a centered title TextView inside the
 * toolbar. onCreate sets the frame and gives the toolbar a white title taken from
 * shouldTintStatusBar(). It fills the centered title from a string resource or raw text, then
 * inflates the subclass layout into the content area. Last it runs the shared setupToolbar and
 * adjustLayout steps. Colors here are fixed, with no theme flags.
 */
package pro.fast.booster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.DebugLog2;

public abstract class SupoBaseTitleCenterActivity extends BaseActivity {

    private Toolbar toolbar;

    private RelativeLayout rootLayout;

    private RelativeLayout rightPlaceLayout;
    private FrameLayout contentLayout;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title_center_supo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleView = (TextView) findViewById(R.id.toolbar_title);

        contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        rightPlaceLayout = (RelativeLayout) findViewById(R.id.layout_right_place);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The int returned by shouldTintStatusBar() is passed to setTitle, so subclasses return a
        // title string resource from it.
        toolbar.setTitle(shouldTintStatusBar());

        titleView.setText(resolveTitleText());

        View view = LayoutInflater.from(this).inflate(getLayoutRes(), null);
        contentLayout.addView(view);
        setupToolbar(toolbar);
        adjustLayout(rootLayout);
    }

    /**
     * A return of -1 from getTitleStringRes selects getTitleText(). Any other value is resolved as
     * a string resource through the application context.
     */
    private String resolveTitleText() {
        if (getTitleStringRes() == -1) {
            return getTitleText();
        } else {
            return getApplicationContext().getString(getTitleStringRes());
        }
    }

    public void setNavigationClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    protected abstract int shouldTintStatusBar();

    protected abstract int getTitleStringRes();

    protected abstract String getTitleText();

    protected abstract int getLayoutRes();


    /**
     * Starts MainActivity with NEW_TASK and CLEAR_TOP only when this screen is the root of its
     * task. If another activity sits below it, nothing is started.
     */
    @Override
    public void startMainActivity() {
        final Intent intent = new Intent();
        intent.setClassName(MyApp.getAppContext(), MainActivity.class.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isTaskRoot()) {
            startActivity(intent);
        }
    }

    @Override
    public void logMessage(String message) {
        DebugLog2.logDebug(getClass().getSimpleName(), message);
    }

    /**
     * Exposes the centered title so subclasses can change its text or style after onCreate.
     */
    public TextView getTitleView() {
        return titleView;
    }
}
