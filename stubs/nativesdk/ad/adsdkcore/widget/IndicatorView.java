// Stand-in for the app-wall SDK core's IndicatorView (ad service): the bar under the market's
// three tabs that follows the pager's scroll.
package nativesdk.ad.adsdkcore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import nativesdk.ad.adsdk.utils.PreferenceUtils;

public class IndicatorView extends View {

    private static final int TABS = 3;

    private final Paint paint = new Paint();
    private float position;

    public IndicatorView(Context context) {
        super(context);
        paint.setColor(PreferenceUtils.getMarketStyle(context, "table_text_color"));
    }

    public void updateScroll(int page, float offset, int offsetPixels) {
        position = page + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() / (float) TABS;
        canvas.drawRect(position * width, 0, (position + 1) * width, getHeight(), paint);
    }
}
