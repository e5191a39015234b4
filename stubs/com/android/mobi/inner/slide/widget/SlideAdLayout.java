// Stand-in for an ad SDK's com.android.mobi.inner.slide.widget.SlideAdLayout (ad service, not
// served here): the frame a slide-in ad is shown in.
package com.android.mobi.inner.slide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlideAdLayout extends FrameLayout {

    public SlideAdLayout(Context context) {
        super(context);
    }

    public SlideAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
