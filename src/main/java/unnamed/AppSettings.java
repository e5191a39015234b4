/*
 * Serializable holder for one item's settings: mode, level, count, title, and the enabled, pinned
 * and hidden flags. These default to 0, false and null until set. The title has a setter but no
 * getter.
 */
package unnamed;

import java.io.Serializable;

public class AppSettings implements Serializable {

    /**
     * Changing this id makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5670904500689616756L;

    private int mode;

    private int level;

    private int count;

    private String title;

    /**
     * 开关
     */
    private boolean enabled;

    private boolean pinned;

    private boolean hidden;

    public int getMode() {
        return mode;
    }

    /**
     * The parameter named state is stored as the mode.
     */
    public void setMode(int state) {
        this.mode = state;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
