package unnamed;

import java.util.List;

public class AppLists {
    /**
     * Pairs a current list of entries with a backup list; setItems replaces only the current list
     * and leaves the backup as it was.
     */
    public static class AppListPair {
        private List<AppEntry> items;
        private List<AppEntry> backup;
        public AppListPair(List<AppEntry> items,List<AppEntry> backup) {
            this.items = items;
            this.backup = backup;
        }

        public void setItems(List<AppEntry> items) {
            this.items = items;
        }

        public List<AppEntry> getBackup() {
            return backup;
        }

        public List<AppEntry> getItems() {
            return items;
        }
    }

    public static class AppListSnapshot {
        private List<AppEntry> items;
        private List<AppEntry> backup;
        public AppListSnapshot(List<AppEntry> items, List<AppEntry> backup) {
            this.items = items;
            this.backup = backup;
        }

        public List<AppEntry> getItems() {
            return this.items;
        }

        /**
         * Delegates to copy without calling super.clone, so Object's Cloneable check never runs.
         */
        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Shallow copy: the new snapshot shares the same two list objects, so a change to a list
         * through one snapshot is seen through the other.
         */
        public AppListSnapshot copy() {
            return new AppListSnapshot(this.items,this.backup);
        }
    }
}
