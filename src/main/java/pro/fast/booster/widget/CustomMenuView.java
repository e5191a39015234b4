package pro.fast.booster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home toolbar's drawer button: three bars at progress 1 (drawer closed) that fold into an
 * arrow pointing right, towards where the drawer closes, at progress 0 (drawer open). MainActivity
 * sets the progress from the drawer's slide.
 */
public class CustomMenuView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 1f;

    public CustomMenuView(Context context) {
        this(context, null);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 1 shows the menu bars, 0 the arrow; values outside are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = size * 0.22f;
        float gap = size * 0.16f;
        paint.setStrokeWidth(size * 0.06f);
        float open = 1f - progress;

        // Middle bar: becomes the arrow's shaft.
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        // Outer bars: their right ends meet at the shaft's tip, their left ends close in.
        float startX = lerp(cx - half, cx, open);
        float endX = cx + half;
        canvas.drawLine(startX, lerp(cy - gap, cy - half * 0.8f, open), endX, lerp(cy - gap, cy, open), paint);
        canvas.drawLine(startX, lerp(cy + gap, cy + half * 0.8f, open), endX, lerp(cy + gap, cy, open), paint);
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
