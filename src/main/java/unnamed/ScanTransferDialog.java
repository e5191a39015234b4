/*
 * Bottom-anchored transient dialog showing a tip string chosen by type 0 to 3, plus an optional
 * result text. show() runs a spring animation that shrinks and bounces the animator view back to
 * full size. It also schedules dismissal 1.5 s later, which cancelDismiss removes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

public class ScanTransferDialog extends Dialog {

    private final String TAG = "ScanTransferDialog";

    private Context context = null;

    private TextView typeView, resultView;

    private View mainView = null, animatorView = null;

    private int type;

    private String resultText;
    /**
     * Checks both the window and the showing state, so a run after a manual dismiss does nothing.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (getWindow() != null) {
                if (isShowing()) {
                    dismiss();
                }

            }
        }
    };
    /**
     * Created without a looper, so it binds to the thread that constructs the dialog, which must
     * therefore have a looper.
     */
    Handler handler = new Handler();
    com.facebook.rebound.SpringSystem spring = com.facebook.rebound.SpringSystem.create();

    public ScanTransferDialog(Context context, int type, String resultText) {
        super(context, R.style.transfer);
        this.context = context;
        this.resultText = resultText;
        this.type = type;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.upgrade_dialog_style);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_transfer, null);
        setContentView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        typeView = (TextView) view.findViewById(R.id.transfer_type);
        resultView = (TextView) view.findViewById(R.id.transfer_result);
        mainView = view.findViewById(R.id.transfer_main);
        animatorView = view.findViewById(R.id.transfer_animator);

        // A type outside 0 to 3 leaves the type text at its layout default. The result view is
        // shown only for non-empty text; otherwise its layout visibility stays.
        switch (type) {
            case 0:
                typeView.setText(context.getResources().getString(R.string.scan_result_security_tips));
                if (!TextUtils.isEmpty(resultText)) {
                    resultView.setText(resultText);
                    resultView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                typeView.setText(context.getResources().getString(R.string.safe_state_no_junks));
                if (!TextUtils.isEmpty(resultText)) {
                    resultView.setText(resultText);
                    resultView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                typeView.setText(context.getResources().getString(R.string.scan_result_phone_boost_tips));
                if (!TextUtils.isEmpty(resultText)) {
                    resultView.setText(resultText);
                    resultView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                typeView.setText(context.getResources().getString(R.string.scan_result_cpu_cool_tips));
                if (!TextUtils.isEmpty(resultText)) {
                    resultView.setText(resultText);
                    resultView.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    public void cancelDismiss() {
        handler.removeCallbacks(dismissRunnable);
    }

    @Override
    public void show() {
        // Without overlay permission on M and later, the dialog shows as an ordinary window.
        // Otherwise it is given the system-alert window type first. If getWindow() is null in that
        // branch, nothing is shown, but the animation and timer still start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(MyApp.getAppContext())) {
            super.show();
        } else {
            if (getWindow() != null) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                super.show();
            }
        }
        startSpringAnimation();
        // Removing before posting makes a repeated show restart the 1.5 s timer instead of
        // stacking a second dismissal.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 1500);
    }

    private void startSpringAnimation() {
        com.facebook.rebound.Spring ripplesSpring = spring.createSpring();
        // Scale is 1 - v*0.5, so the start value 0.5 gives 0.75 and the end value 0 gives 1.0.
        // With tension 70 and friction 3 the spring overshoots below 0, briefly pushing the scale
        // above 1.
        ripplesSpring.setCurrentValue(0.5);
        ripplesSpring.setSpringConfig(com.facebook.rebound.SpringConfig.fromOrigamiTensionAndFriction(70.0D, 3.0D))
                .addListener(new com.facebook.rebound.SpringListener() {

                    @Override
                    public void onSpringUpdate(com.facebook.rebound.Spring spring) {
                        float value = (float) spring.getCurrentValue();
                        value = 1.0f - value * 0.5f;
                        if (animatorView != null) {
                            animatorView.setScaleX(value);
                            animatorView.setScaleY(value);
                        }
                    }

                    @Override
                    public void onSpringAtRest(com.facebook.rebound.Spring e) {

                    }

                    @Override
                    public void onSpringActivate(com.facebook.rebound.Spring e) {

                    }

                    @Override
                    public void onSpringEndStateChange(com.facebook.rebound.Spring e) {

                    }
                });
        // Setting the end value is what sets the spring moving from 0.5 toward 0.
        ripplesSpring.setEndValue(0.d);
    }


}
