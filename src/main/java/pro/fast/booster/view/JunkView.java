package pro.fast.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import mobi.fast.booster.R;

/**
 * One piece of junk in the clean screen's sweep animation: a filled dot the size of the view.
 */
public class JunkView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JunkView(Context context) {
        super(context);
        paint.setColor(context.getResources().getColor(R.color.junk_piece));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(0, 0, getWidth(), getHeight(), paint);
    }
}
