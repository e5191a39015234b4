package unnamed;

import android.content.Context;

/**
 * 入口, 通过 init 方法设置 context.
 * Init should be called before using other methods which may access context.
 *
 */
public class BoosterManager {
    private static volatile BoosterManager instance;

    /**
     * Lazy singleton; the second null check inside the lock stops two threads from both creating
     * one.
     */
    public static BoosterManager getInstance() {
        if (instance == null) {
            synchronized (BoosterManager.class) {
                if (instance == null) {
                    instance = new BoosterManager();
                }
            }
        }

        return instance;
    }

    private BoosterManager() {
        // Empty
    }

    /**
     * Stores ctx in AppContextHolder for classes that read the shared context, such as
     * WhiteListStore.
     */
    public void init(Context ctx) {
        AppContextHolder.setContext(ctx);
    }
}
