package com.google.android.gms.charger.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The call-screen ad's cover image: tells its callback (the CallView) when the image arrives, so
 * the call screen shows only with a picture.
 */
public class CallCustomImageView extends ImageView {

    public interface CallCustomImageCallback {
        void setDrawableCallback(Drawable drawable);
    }

    private CallCustomImageCallback callback;

    public CallCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallCustomImageCallback(CallCustomImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (callback != null) {
            callback.setDrawableCallback(drawable);
        }
    }
}
