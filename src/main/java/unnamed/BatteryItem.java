/*
 * Holds one row's title and value text for BatteryInformationAdapter.
 */
package unnamed;

/**
 * 电池信息
 */
class BatteryItem {
    String title;
    String value;

    public BatteryItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
