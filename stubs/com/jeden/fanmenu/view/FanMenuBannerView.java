// Stand-in for the fan-menu library's banner view com.jeden.fanmenu.view.FanMenuBannerView (not
// served): the strip of the open fan menu that the host fills with an ad.
package com.jeden.fanmenu.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class FanMenuBannerView extends FrameLayout {

    public FanMenuBannerView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    /** Takes the banner's content away and hides the strip. */
    public void dismiss() {
        removeAllViews();
        setVisibility(View.GONE);
    }
}
