/*
 * Abstract base screen that wraps each subclass layout in a shared toolbar frame. onCreate sets
 * the frame layout and colors the toolbar from two overridable theme flags. It applies the title
 * and navigation icon from abstract hooks, then inflates getLayoutRes() into the content area.
 * Last it calls BaseActivity's setupToolbar and adjustLayout. Subclasses must call super.onCreate
 * before using setNavigationClickListener, because the toolbar field is assigned there.
 */
package pro.fast.booster.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.fast.booster.R;

import unnamed.DebugLog2;

public abstract class SupoBaseActivity extends BaseActivity {

    private Toolbar toolbar;

    private RelativeLayout rootLayout;

    private RelativeLayout rightPlaceLayout;
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_supo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The background is white for the light theme and the theme foreground color otherwise.
        // When isToolbarTinted is true, toolbar_bg overrides both.
        int mainBgColor;
        if (useLightTheme()) {
            mainBgColor = R.color.white;
        } else {
            mainBgColor = R.color.supo_theme_foreground_bg;
        }

        if (isToolbarTinted()) {
            mainBgColor = R.color.toolbar_bg;
        }

        // Title text is white unless the light theme is on, which switches it to the main text
        // color.
        int textTitleColor = R.color.white;
        if (useLightTheme()) {
            textTitleColor = R.color.white_theme_text_main_color;
        }

        // The divider under the toolbar is hidden whenever either flag is set. It stays visible
        // only in the default dark, untinted case.
        if (useLightTheme() || isToolbarTinted()) {
            ImageView dividerLine = (ImageView) findViewById(R.id.divider_line);
            dividerLine.setVisibility(View.GONE);
        }

        contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        rightPlaceLayout = (RelativeLayout) findViewById(R.id.layout_right_place);
        toolbar.setTitleTextColor(getResources().getColor(textTitleColor));
        toolbar.setBackgroundColor(getResources().getColor(mainBgColor));
        toolbar.setTitle(getTitleRes());
        toolbar.setNavigationIcon(getNavigationIconRes());

        // Inflating with a null parent means the layout_ attributes on the inflated root are not
        // applied when it is added to the FrameLayout.
        View view = LayoutInflater.from(this).inflate(getLayoutRes(), null);
        contentLayout.addView(view);
        setupToolbar(toolbar);
        adjustLayout(rootLayout);
    }

    /**
     * Both theme flags default to false. Subclasses override them to change the toolbar colors and
     * the divider.
     */
    public boolean useLightTheme() {
        return false;
    }

    public boolean isToolbarTinted() {
        return false;
    }

    protected abstract int getNavigationIconRes();

    protected abstract int getTitleRes();

    protected abstract int getLayoutRes();

    /**
     * Requires onCreate to have run first, since toolbar is null until then.
     */
    public void setNavigationClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void logMessage(String message) {
        DebugLog2.logDebug(getClass().getSimpleName(), message);
    }
}
