package pro.fast.booster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round vessel filled with water up to a level, its surface two sine waves (a lighter one behind,
 * a stronger one in front). WaveAnimator animates the shift and amplitude; the storage card sets the
 * level and the colours.
 */
public class WaveView extends View {

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;

    private int behindWaveColor = Color.parseColor("#abf6e3");
    private int frontWaveColor = Color.parseColor("#3cecc0");

    /** Wave height as a share of the view's height. */
    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    /** Water level as a share of the view's height, 0 empty, 1 full. */
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    /** Horizontal shift of the waves as a share of one wave length. */
    private float waveShiftRatio;
    private boolean showWave;

    private BitmapShader waveShader;
    private final Matrix shaderMatrix = new Matrix();
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        if (this.behindWaveColor != behindWaveColor || this.frontWaveColor != frontWaveColor) {
            this.behindWaveColor = behindWaveColor;
            this.frontWaveColor = frontWaveColor;
            waveShader = null;
            invalidate();
        }
    }

    /** Called by WaveAnimator's "waveShiftRatio" animator. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    /** Called by WaveAnimator's "amplitudeRatio" animator. */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        waveShader = null;
    }

    /**
     * One wave length of both waves, drawn once into a bitmap that repeats sideways; onDraw only
     * moves and stretches it.
     */
    private void createShader() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);

        float amplitude = height * DEFAULT_AMPLITUDE_RATIO;
        float level = height * DEFAULT_WATER_LEVEL_RATIO;
        double angularFrequency = 2.0 * Math.PI / width;
        float[] front = new float[width + 1];
        paint.setColor(behindWaveColor);
        for (int x = 0; x <= width; x++) {
            float y = (float) (level + amplitude * Math.sin(x * angularFrequency));
            canvas.drawLine(x, y, x, height, paint);
            front[x] = y;
        }
        // The front wave is the same curve a quarter length on.
        paint.setColor(frontWaveColor);
        int quarter = width / 4;
        for (int x = 0; x <= width; x++) {
            canvas.drawLine(x, front[(x + quarter) % (width + 1)], x, height, paint);
        }
        waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        wavePaint.setShader(waveShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showWave) {
            wavePaint.setShader(null);
            return;
        }
        if (waveShader == null) {
            createShader();
            if (waveShader == null) {
                return;
            }
        }
        wavePaint.setShader(waveShader);
        float width = getWidth();
        float height = getHeight();
        // The shader was drawn with the default amplitude and level: scale the height for the
        // amplitude, then move it to the level and along by the shift.
        shaderMatrix.setScale(1, amplitudeRatio / DEFAULT_AMPLITUDE_RATIO, 0, height * DEFAULT_WATER_LEVEL_RATIO);
        shaderMatrix.postTranslate(waveShiftRatio * width, (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * height);
        waveShader.setLocalMatrix(shaderMatrix);
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(width / 2f, height / 2f, radius, wavePaint);
    }
}
