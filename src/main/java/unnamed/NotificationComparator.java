package unnamed;

/**
 * Order of the summary notification's icons: the newest notifications come first, as in the list.
 */
public class NotificationComparator extends HistoryBeanComparator {
}
