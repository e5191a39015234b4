/*
 * Converts density-independent pixels to pixels using the context's display metrics, and returns 0
 * for a null context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Dimension 转换单位转换使用
 */
public class DimensionUtils {

    public static int dpToPx(Context ctx, int dp) {
        if (ctx == null) return 0;
        Resources r = ctx.getResources();
        // The cast truncates, e.g. 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

}
