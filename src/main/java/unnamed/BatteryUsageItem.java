package unnamed;

/**
 * One row of BatteryUsageAdapter: label, estimated duration text, and the icons for the normal and
 * the compact layout.
 */
class BatteryUsageItem {
    String title;
    String value;
    int iconResId;
    int compactIconResId;

    BatteryUsageItem(String title, String value, int iconResId, int compactIconResId) {
        this.title = title;
        this.value = value;
        this.iconResId = iconResId;
        this.compactIconResId = compactIconResId;
    }
}
