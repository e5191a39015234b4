package unnamed;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static ExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    static class ExecutorHolder {
        /**
         * Core threads equal the CPU count and the pool caps at 64. SynchronousQueue hands each
         * task straight to a thread, so a 65th concurrent task is rejected. Extra threads idle out
         * after 2 seconds, and the holder class delays creating the pool until first use.
         */
        private static ExecutorService executor = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(), 64, 2,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>()
        );
    }

    public static final void execute2(Runnable task) {
        getExecutor().execute(task);
    }

    /**
     * 在主线程时交给线程池执行，否则直接在当前线程执行
     */
    public static void runOffMainThread(Runnable task) {
        if( Thread.currentThread() == Looper.getMainLooper().getThread() ) {
            ThreadUtils.execute2(task);
        } else {
            task.run();
        }
    }

}
