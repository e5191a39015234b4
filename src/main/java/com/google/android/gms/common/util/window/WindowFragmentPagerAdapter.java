package com.google.android.gms.common.util.window;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager of fragments over a window's fragment manager (WindowFragment.getWindowFragmentManager).
 */
public abstract class WindowFragmentPagerAdapter extends FragmentPagerAdapter {
    public WindowFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
