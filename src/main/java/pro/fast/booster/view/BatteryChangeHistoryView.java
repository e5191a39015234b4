package pro.fast.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppBatteryStat;

/**
 * One day's battery levels: hour (00:00 .. 24:00) across, level 0 .. 100 % up. Guide lines at 0,
 * 50 and 100 %, hour labels every 6 hours, and a line with a dot for each recorded hour.
 */
public class BatteryChangeHistoryView extends View {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<AppBatteryStat> history = new ArrayList<>();

    public BatteryChangeHistoryView(Context context) {
        this(context, null);
    }

    public BatteryChangeHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.parseColor("#DDDDDD"));
        gridPaint.setStrokeWidth(density);
        linePaint.setColor(Color.parseColor("#1E88E5"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#757575"));
        textPaint.setTextSize(10 * density);
    }

    public void setHistory(List<AppBatteryStat> history) {
        this.history = history == null ? new ArrayList<AppBatteryStat>() : history;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = textPaint.measureText("100%") + 4;
        float right = getWidth() - textPaint.measureText("24:00") / 2;
        float top = textPaint.getTextSize();
        float bottom = getHeight() - 2 * textPaint.getTextSize();
        for (int level = 0; level <= 100; level += 50) {
            float y = bottom - (bottom - top) * level / 100f;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(level + "%", 0, y + textPaint.getTextSize() / 3, textPaint);
        }
        for (int hour = 0; hour <= 24; hour += 6) {
            String label = (hour < 10 ? "0" : "") + hour + ":00";
            float x = left + (right - left) * hour / 24f;
            canvas.drawText(label, x - textPaint.measureText(label) / 2, getHeight() - textPaint.getTextSize() / 2, textPaint);
        }
        Path path = new Path();
        for (int i = 0; i < history.size(); i++) {
            AppBatteryStat stat = history.get(i);
            int hour = Integer.parseInt(stat.getTime().substring(0, 2));
            float x = left + (right - left) * hour / 24f;
            float y = bottom - (bottom - top) * stat.getLevel() / 100f;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, linePaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
