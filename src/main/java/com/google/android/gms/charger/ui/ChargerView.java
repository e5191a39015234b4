package com.google.android.gms.charger.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.charger.R;
import com.google.android.gms.charger.ui.fragment.ChargerFragment;
import com.google.android.gms.common.util.window.WindowView;

/**
 * The charger screen in a window of its own over the lock screen (the config's window view mode):
 * hosts the ChargerFragment with the activity's extras; the ChargerActivity behind it owns it.
 */
public class ChargerView extends WindowView {

    public ChargerView(Context context, ChargerActivity owner, Bundle extras) {
        super(context, owner);
        setBackgroundColor(Color.BLACK);
        FrameLayout container = new FrameLayout(context);
        container.setId(R.id.chargersdk_container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        getWindowFragmentManager().beginTransaction()
                .add(R.id.chargersdk_container, ChargerFragment.newInstance(extras))
                .commit();
    }
}
