package com.google.android.gms.common.util.window;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A fragment that may live in an activity or in a WindowView.
 */
public class WindowFragment extends Fragment {

    public boolean isInWindow() {
        return WindowView.from(this) != null;
    }

    /** The window's fragment manager in a window, else the activity's. */
    public FragmentManager getWindowFragmentManager() {
        WindowView window = WindowView.from(this);
        return window != null ? window.getWindowFragmentManager() : getFragmentManager();
    }
}
