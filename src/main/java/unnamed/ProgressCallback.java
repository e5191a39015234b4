/*
 * Callback that reports that work has started, then reports progress as current out of max.
 */
package unnamed;

public interface ProgressCallback {
    public void onStart();
    public void onProgress(int current,int max);
}
