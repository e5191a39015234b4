package com.google.android.gms.charger.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.charger.R;

/**
 * The call screen: a strip over the in-call screen that holds the call ad. It goes up once its ad's
 * cover image has arrived while a call is on (ready to show), and comes down by dismiss or its close
 * button. One show per call: after it has shown it stays "load over" until the call ends.
 */
public class CallView extends FrameLayout implements CallCustomImageView.CallCustomImageCallback {

    public interface ShowViewStateCallback {
        void onShow();

        void onHide();
    }

    private final ShowViewStateCallback callback;
    private final ViewGroup adLayout;
    private final View closeButton;
    private boolean readyToShow;
    private boolean loadOver;

    public CallView(Context context, ShowViewStateCallback callback) {
        super(context);
        this.callback = callback;
        inflate(context, R.layout.chargersdk_view_call, this);
        adLayout = (ViewGroup) findViewById(R.id.chargersdk_call_ad_layout);
        closeButton = findViewById(R.id.chargersdk_call_btn_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ViewGroup getAdLayout() {
        return adLayout;
    }

    public boolean isLoadOver() {
        return loadOver;
    }

    /** true starts a show (the old ad goes); false ends the call's show cycle. */
    public void setReadyToShow(boolean ready) {
        readyToShow = ready;
        if (ready) {
            adLayout.removeAllViews();
        } else {
            loadOver = false;
        }
    }

    @Override
    public void setDrawableCallback(Drawable drawable) {
        if (drawable == null || !readyToShow || getParent() != null) {
            return;
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager().addView(this, params);
        loadOver = true;
        callback.onShow();
    }

    public void dismiss() {
        windowManager().removeView(this);
        closeButton.setVisibility(View.GONE);
        callback.onHide();
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
