package unnamed;

import android.content.Context;

/**
 * The status bar height the main cards keep clear of.
 */
public class MemoryUtil {

    /**
     * The system's status_bar_height dimension in pixels, or 0 where it has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
