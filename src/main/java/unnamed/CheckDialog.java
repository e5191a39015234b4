/*
 * Builds a confirmation dialog that is 90% of the screen wide, with a title, a message and two
 * buttons. Its texts come from one of three preset sets chosen by dialogType, and a theme of 1
 * applies an alternate look. onCreate inflates the layout through initViews, then fills the texts,
 * then restyles. Both buttons share one ButtonClickListener, which forwards the tap and this
 * dialog to the CheckDialogListener given through setListener. show() may first switch the window
 * to a system alert type, depending on API level and overlay permission. The constructor's Context
 * is used for inflation and sizing and is cleared once the dialog is dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

public class CheckDialog extends Dialog {


    /**
     * Read by initViews for inflation and display metrics. The dismiss listener sets it to null,
     * so it is usable only until the first dismiss.
     */
    private Context context;
    /**
     * Stays null until setListener is called. Taps made before then are dropped by
     * ButtonClickListener.
     */
    private CheckDialogListener listener;
    /**
     * A value of 1 applies the alternate background and colors at the end of onCreate. Any other
     * value keeps the layout's own styling.
     */
    private int theme = 0;

    /**
     * whichType picks the text set in onCreate. Values 0, 1 and 2 are handled, and any other value
     * leaves the layout's default texts. The style resource is fixed, so theme acts only as the
     * restyle flag. A touch outside the dialog does not cancel it.
     */
    public CheckDialog(Context context, int whichType, int theme) {
        super(context, R.style.SettingCheckDialog);
        this.dialogType = whichType;
        this.theme = theme;
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    /**
     * These views stay null until initViews runs. The show*Texts methods and the theme branch
     * therefore have to run after it.
     */
    TextView keepEnableButton;
    TextView disableButton;
    TextView titleText;
    TextView contentText;
    View rootView;

    int dialogType; // 0 清理垃圾、1 后台省电 2 启动提速

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before texts and colors are applied, so inflation comes first.
        initViews();
        switch(dialogType){
            case 0:
                showJunkTexts();
                break;
            case 1:
                showBatteryTexts();
                break;
            case 2:
                showLaunchTexts();
                break;
        }

        // Runs after the texts are set. It changes backgrounds and text colors only, never the
        // texts.
        if(theme == 1){
            rootView.setBackground(getContext().getResources().getDrawable(R.drawable.dialog_bg_style2));
            titleText.setTextColor(Color.parseColor("#333333"));
            contentText.setTextColor(Color.parseColor("#c7c7c7"));
            disableButton.setBackgroundColor(Color.parseColor("#d9d9d9"));
            disableButton.setBackground(getContext().getResources().getDrawable(R.drawable.dialog_disable_style2));
            disableButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * All three text sets give disableButton the same cancel string. Strings are read through the
     * application context from MyApp, not through the dialog's own context.
     */
    private void showJunkTexts() {
        titleText.setText(MyApp.getAppContext().getString(R.string.dialog_clean_junk_notifications));
        contentText.setText(MyApp.getAppContext().getString(R.string.dialog_avoid_annoying_junk_notifications));
        keepEnableButton.setText(MyApp.getAppContext().getString(R.string.push_clean));
        disableButton.setText(MyApp.getAppContext().getString(R.string.dialog_cancel));
    }

    private void showBatteryTexts() {
        titleText.setText(MyApp.getAppContext().getString(R.string.dialog_battery_guard));
        contentText.setText(MyApp.getAppContext().getString(R.string.dialog_hibernate_apps_are_draining_battery));
        keepEnableButton.setText(MyApp.getAppContext().getString(R.string.guide_activity_bottom_button_protect));
        disableButton.setText(MyApp.getAppContext().getString(R.string.dialog_cancel));
    }

    private void showLaunchTexts() {
        // Unlike the other two sets, this title is the app name string from the common library's
        // resources.
        titleText.setText(MyApp.getAppContext().getString(pro.commonlib.R.string.app_name));
        contentText.setText(MyApp.getAppContext().getString(R.string.launch_boosting_hint));
        keepEnableButton.setText(MyApp.getAppContext().getString(R.string.dialog_open));
        disableButton.setText(MyApp.getAppContext().getString(R.string.dialog_cancel));
    }


    public void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's size attributes are not applied. The width is set
        // on the window further down instead.
        View contentView = mInflater.inflate(R.layout.custom_check_dialog, null);
        rootView = contentView.findViewById(R.id.root_view);
        setContentView(contentView);
        titleText = (TextView) contentView.findViewById(R.id.dialog_title);
        contentText = (TextView)contentView.findViewById(R.id.dialog_content);
        keepEnableButton = (TextView) contentView.findViewById(R.id.keep_enable);
        disableButton = (TextView) contentView.findViewById(R.id.disable);
        // One listener instance serves both buttons and tells them apart by view id.
        ButtonClickListener listener = new ButtonClickListener();
        keepEnableButton.setOnClickListener(listener);
        disableButton.setOnClickListener(listener);

        // params stays null when there is no window. In that case both the width change and
        // setAttributes are skipped.
        WindowManager.LayoutParams params =
                null ;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            params = dialogWindow.getAttributes();
        }
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        double width = 0.9;
        if (params != null) {
            // Width is 90% of the display width in pixels, truncated. For example, a
            // 1080-pixel-wide display gives 972.
            params.width = (int) (dm.widthPixels * width);
        }
        if (dialogWindow != null) {
            dialogWindow.setAttributes(params);
        }
        // Clearing context drops the dialog's reference to it. Because initViews depends on
        // context, initViews cannot run again after a dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                context = null;
            }
        });
    }
    /**
     * 保持开启按钮和屏蔽按钮的点击事件
     */
    class ButtonClickListener implements android.view.View.OnClickListener {

        private ButtonClickListener() {
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The two checks are independent, but a view has one id, so at most one callback fires
            // per tap. Neither branch dismisses the dialog.
            if (id == R.id.keep_enable && listener != null) {
                listener.onKeepEnable(CheckDialog.this);
            }
            if (id == R.id.disable && listener != null) {
                listener.onDisable(CheckDialog.this);
            }
        }

    }

    /**
     * 设置按钮点击的监听
     * @param listener
     */
    public void setListener(CheckDialogListener listener) {
        // Replaces any earlier listener. Passing null silences both buttons.
        this.listener = listener;
    }

    @Override
    public void show() {
        // On M and later without overlay permission, the window type is left unchanged. In every
        // other case it is set to TYPE_SYSTEM_ALERT before showing.
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MyApp.getAppContext())) {
                super.show();
            } else {
                Window window = getWindow();
                // If getWindow returns null, the type change is skipped but the dialog is still
                // shown.
                if (window != null) {
                    window.setType(
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                super.show();
            }
        } else {
            Window window = getWindow();
            if (window != null) {
                window.setType(
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            super.show();
        }
    }

    /**
     * Both methods receive the dialog itself, so the implementer decides whether to dismiss it.
     */
    public interface CheckDialogListener {


        /**
         * 点击保持开启按钮时调用
         */
        void onKeepEnable(CheckDialog dialog);

        /**
         * 点击取消按钮时调用
         */
        void onDisable(CheckDialog dialog);
    }
}
