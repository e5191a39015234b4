package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import mobi.fast.booster.R;

/**
 * A dialog around an ad view. The caller may set the window's content to layout_ad_dialog before
 * showing; the ad view then goes into its ad_dialog_container, else it is the whole content.
 */
public class AdDialog extends Dialog {

    private View adView;

    public AdDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adView == null) {
            return;
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ViewGroup container = (ViewGroup) findViewById(R.id.ad_dialog_container);
        if (container != null) {
            container.addView(adView);
        } else {
            setContentView(adView);
        }
    }

    public static class AdDialogBuilder {
        private final Context context;
        private final int theme;
        private View view;

        public AdDialogBuilder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public AdDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public AdDialog create() {
            AdDialog dialog = new AdDialog(context, theme);
            dialog.adView = view;
            return dialog;
        }
    }
}
