package com.google.android.gms.charger.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the torch's camera preview runs on; TorchInfo is the torch state its views are bound
 * to (charger UIUtil's torch binders).
 */
public class TorchSurfaceView extends SurfaceView {

    public static class TorchInfo {
        public final boolean open;

        public TorchInfo(boolean open) {
            this.open = open;
        }
    }

    public TorchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
