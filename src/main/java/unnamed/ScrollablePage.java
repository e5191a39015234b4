/*
 * Lets a host reach a page's NestedScrollView and ask the page to refresh.
 */
package unnamed;

import android.support.v4.widget.NestedScrollView;

public interface ScrollablePage {

    public NestedScrollView getScrollView();
    public void refresh();
}
