package unnamed;

import java.util.Comparator;

/**
 * Newest notification first.
 */
public class HistoryBeanComparator implements Comparator<HistoryBean> {
    @Override
    public int compare(HistoryBean a, HistoryBean b) {
        return Long.compare(b.postTime, a.postTime);
    }
}
