/*
 * Draws a circular gauge made of a full track ring, a progress arc for the fraction set by
 * setPercent, and a pointer bitmap rotated about the centre by the same fraction. onSizeChanged
 * fixes a square drawing size, capped at 105 dp, that onDraw and getRect use. setColor recolours
 * the arc and tints the pointer by threshold, and it is separate from setPercent, so callers set
 * both.
 */
package pro.fast.booster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import mobi.fast.booster.R;

public class RamPointerView extends View {
	/**
	 * Fraction of the full circle, so 0.25 sweeps 90 degrees.
	 */
	float percent = 0f;
	int width,height, colorRed, colorYellow, colorTeal, colorGreen, strokeWidth, centerX, centerY;
	Paint trackPaint, progressPaint, pointerPaint;
    Bitmap pointerBitmap;
	private PaintFlagsDrawFilter drawFilter;
	private int duration = 3000;
	private String tag = "RamPointerView";

	public RamPointerView(Context context) {
		super(context);
		initPaints(null, 0);
	}

	public RamPointerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(attrs, 0);
	}

	public RamPointerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(attrs, defStyle);
	}

	private void initPaints(AttributeSet attrs, int defStyle){
		colorRed = Color.parseColor("#ff7e7e");
		colorYellow = Color.parseColor("#ffd541");
		colorTeal = Color.parseColor("#3cecc0");
		colorGreen = Color.parseColor("#26b926");

		pointerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.red_pointer);
		// Thickness of both arcs, also used to inset the arc rectangle.
		strokeWidth = dpToPx(18);
		trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(Color.parseColor("#e2f7ff"));
		trackPaint.setStrokeWidth(strokeWidth);
		trackPaint.setStyle(Paint.Style.STROKE);
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(Color.parseColor("#ff7e7e"));
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		pointerPaint = new Paint();
		pointerPaint.setAntiAlias(true);
		// Adds anti-aliasing and bitmap filtering to everything drawn on the canvas, including the
		// rotated pointer.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: at density 2 the cap is 210 px. A 300 by 200 view with no padding offsets gives
		// 210 and 200, and the square side then becomes 200.
		int maxSize = dpToPx(105);
		width = Math.min(getWidth() - getLeftPaddingOffset() - getRightPaddingOffset(), maxSize);
		height = Math.min(getHeight() - getTopPaddingOffset() - getBottomPaddingOffset(), maxSize);
		width = height = Math.min(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		RectF rect = getRect();
		canvas.drawArc(rect, 0, 360, false, trackPaint);
		// Android angles run clockwise from three o'clock, so starting at 90 puts the arc's start
		// at the bottom.
		canvas.drawArc(rect, 90, 360*percent , false, progressPaint);
		canvas.save();
		canvas.translate(width/2f, height/2f);
		// The rotation is about the translated centre and equals the arc's sweep angle plus a
		// fixed 180 degrees.
		canvas.rotate(180f + 360*percent);
		canvas.drawBitmap(pointerBitmap, null, getBitmapRect(), pointerPaint);
		canvas.restore();
	}

	private RectF getRect(){
		// Inset by half the stroke so the stroked ring stays inside the square.
		return new RectF(strokeWidth/2, strokeWidth/2, width-strokeWidth/2, height-strokeWidth/2);
	}

	public void setColor(float percent) {
		int newColor = colorForPercent(percent);
		progressPaint.setColor(newColor);
		pointerPaint.setColorFilter(new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP));
	}

	/**
	 * Above 0.9 is red, above 0.6 is yellow, and anything else is teal; 0.75 gives yellow, and
	 * exactly 0.9 still gives yellow.
	 */
	private int colorForPercent(float percent){
		int result;
		if (percent > 0.9f)
			result = colorRed;
		else
			result = percent > 0.6f ? colorYellow : colorTeal;
		return result;
	}

	private RectF getBitmapRect(){
		int length = pointerBitmap.getWidth();
		int height = pointerBitmap.getHeight();
		int dX = ((width -length)) / 2;
		int dY = ((this.height - height)) / 2;
		// Centred on the origin, which onDraw has moved to the middle of the gauge.
		return new RectF(-length/2, -height/2 , length/2, height/2);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		centerX = (getLeft() + getRight()) / 2;
		centerY = (getTop() + getBottom()) / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public int dpToPx(float value) {
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 105 dp at density 1.5 is
		// 157.5, which becomes 158.
		return (int) ((value * density) + 0.5f);
	}


	/**
	 * Redraws straight away; the value is stored as given, without clamping.
	 */
	public void setPercent(float percent) {
		this.percent = percent;
		invalidate();
	}

	public void setDuration(int animationDuration) {
		this.duration = animationDuration;
	}
}
