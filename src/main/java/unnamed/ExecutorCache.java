/*
 * Hands out one ExecutorHolder per string key. The first request for a key creates a holder with
 * one core thread, one maximum thread and a keep-alive of 5. executorMapLock guards the map, so
 * concurrent calls with the same key get the same holder.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorCache {

    private static ExecutorHolder primaryPool = null;
    private static ExecutorHolder secondaryPool = null;
    private static Map<String, ExecutorHolder> executorMap = new HashMap<>();
    private static ExecutorHolder tertiaryPool = null;
    private static ExecutorHolder quaternaryPool = null;

    private static final Object primaryLock = new Object();
    private static final Object secondaryLock = new Object();
    private static final Object tertiaryLock = new Object();
    private static final Object executorMapLock = new Object();
    private static final Object quaternaryLock = new Object();


    public static ExecutorHolder getExecutor(String key) {
        synchronized (executorMapLock) {
            ExecutorHolder holder = executorMap.get(key);
            if (holder == null) {
                holder = new ExecutorHolder(1, 1, 5L);
                executorMap.put(key, holder);
            }
            return holder;
        }
    }


    /**
     * Stores pool sizes and an executor reference. shutdownExecutor acts only when that reference
     * is set.
     */
    public static class ExecutorHolder {
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;
        private ThreadPoolExecutor executor;

        private ExecutorHolder(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void shutdownExecutor() {
            if (executor != null) {
                // Calls shutdownNow when the executor is still running or is shutting down but not
                // finished. It skips only an executor that has already terminated.
                if (!executor.isShutdown() || executor.isTerminating()) {
                    executor.shutdownNow();
                }
            }
        }
    }
}
