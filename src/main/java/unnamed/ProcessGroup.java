/*
 * Holds a timestamp, a tag and a list of JunkItem entries, with an enabled flag that defaults to
 * true and a finished flag that defaults to false. Only the flags and the timestamp change after
 * construction.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessGroup {
    private boolean finished = false;
    private boolean enabled = true;
    private long timestamp;
    private String tag;
    /**
     * The CopyOnWriteArrayList made here is replaced by the constructor's argument, so thread
     * safety depends on the list passed in.
     */
    public List<JunkItem> processes = new CopyOnWriteArrayList<>();
    public ProcessGroup(long timestamp,String tag,List<JunkItem> processes) {
        this.timestamp = timestamp;
        this.processes = processes;
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * One-way: no method clears finished once it is set.
     */
    public void markFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
