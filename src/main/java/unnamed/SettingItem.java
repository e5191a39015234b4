/*
 * Describes one settings entry by title, icon resource id, order and kind. The nested enums list
 * the entry kinds and the toggle types.
 */
package unnamed;

/**
 * 设置界面摘要信息
 */
public class SettingItem {
    public String title;
    public int iconRes;
    public int order;

    /**
     * Package-private, and null until setKind is called.
     */
    ItemKind kind;

    public ItemKind getKind() {
        return kind;
    }

    public void setKind(ItemKind kind) {
        this.kind = kind;
    }

    /**
     * 信息种类
     */
    public enum ItemKind {
        AD,
        SHORTCUT
    }
    /**
     * 设置项种类
     */
    public enum ToggleType {
        WIFI,FLOW,BRIGHTNESS,LOCKSCREEN,
        BLUETOOTH,SOUND,SETUP,AUTO_ROTATE,GPS,
        AIRPLANE,SYNC
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
