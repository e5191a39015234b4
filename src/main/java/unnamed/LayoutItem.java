/*
 * Pairs a RelativeLayout with a visibility flag; both public fields are read and changed directly
 * by callers.
 */
package unnamed;

import android.widget.RelativeLayout;

/**
 * 管理布局项目
 */
public class LayoutItem {
    public boolean visible;
    public RelativeLayout layout;
    public LayoutItem(boolean visible,RelativeLayout layout) {
        this.visible = visible;
        this.layout = layout;
    }
}
