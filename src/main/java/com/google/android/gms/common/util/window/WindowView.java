package com.google.android.gms.common.util.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentController;
import android.support.v4.app.FragmentHostCallback;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view shown in a window of its own (over the lock screen, outside any activity) that hosts
 * fragments: its fragment manager runs them with the window's lifecycle. The activity that opened
 * it is its owner.
 */
public class WindowView extends FrameLayout {
    private final Activity owner;
    private final FragmentController fragments;
    private boolean attached;

    public WindowView(Context context, Activity owner) {
        super(context);
        this.owner = owner;
        fragments = FragmentController.createController(new Host(context));
        fragments.attachHost(null);
        fragments.dispatchCreate();
    }

    /**
     * Full-screen, over other apps and the lock screen.
     */
    public static WindowManager.LayoutParams getAlertWindowLayoutParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);
    }

    /** The window view fragment is hosted in, or null when it lives in an activity. */
    public static WindowView from(Fragment fragment) {
        Object host = fragment.getHost();
        return host instanceof WindowView ? (WindowView) host : null;
    }

    public Activity getOwner() {
        return owner;
    }

    public FragmentManager getWindowFragmentManager() {
        return fragments.getSupportFragmentManager();
    }

    public void attach(WindowManager.LayoutParams layoutParams) {
        windowManager().addView(this, layoutParams);
        attached = true;
        fragments.dispatchActivityCreated();
        fragments.dispatchStart();
        fragments.dispatchResume();
        fragments.execPendingActions();
    }

    public void detach() {
        fragments.dispatchPause();
        fragments.dispatchStop();
        fragments.dispatchDestroy();
        if (attached) {
            attached = false;
            windowManager().removeView(this);
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private class Host extends FragmentHostCallback<WindowView> {
        Host(Context context) {
            super(context, new Handler(Looper.getMainLooper()), 0);
        }

        @Override
        public WindowView onGetHost() {
            return WindowView.this;
        }

        @Override
        public View onFindViewById(int id) {
            return findViewById(id);
        }

        @Override
        public boolean onHasView() {
            return true;
        }
    }
}
