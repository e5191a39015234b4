/*
 * Runs work off the main thread on one shared thread pool, created on first use, with helpers that
 * hand work off only from the main thread or after a delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static ExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    static class ExecutorHolder {
        /**
         * Keeps as many threads as there are processors, grows to 64 and lets extra threads idle
         * for 2 seconds. The SynchronousQueue holds no tasks, so when all 64 threads are busy,
         * execute throws RejectedExecutionException.
         */
        private static ExecutorService executor = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(), 64, 2,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>()
        );
    }

    public static final void execute(Runnable task) {
        getExecutor().execute(task);
    }

    /**
     * 在主线程时交给线程池执行，否则直接在当前线程执行
     */
    public static void runInBackground(Runnable task) {
        if( Thread.currentThread() == Looper.getMainLooper().getThread() ) {
            TaskExecutor.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Runs the task on the pool once delayMillis have passed; the wait is kept on the main looper.
     */
    public static void schedule(final Runnable task, long delayMillis) {
        // The Handler is bound to the main looper, so schedule can be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, delayMillis);
    }

}
