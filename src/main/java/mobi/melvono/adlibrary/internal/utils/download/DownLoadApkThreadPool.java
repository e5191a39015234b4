/*
 * Keeps one process-wide set of worker threads that take DownLoadApkPoolRunnable tasks from a
 * shared first-in, first-out list and run them one at a time per thread. The list is the lock and
 * wait/notify monitor for both addTask and the workers. addTask stops a running task that has the
 * same name and waits up to 200 ms before queueing the new one. destroy waits until the queue is
 * empty, asks each worker to end after its current task, and drops the single instance.
 */
package mobi.melvono.adlibrary.internal.utils.download;

import java.util.LinkedList;
import java.util.List;

import mobi.melvono.adlibrary.internal.utils.MyLog;

public final class DownLoadApkThreadPool {

    public static final int DOWN_LOAD_POOL_COUNTS = 5;

    /**
     * Static, so the no-argument getThreadPool passes whatever count the pool was last built with.
     */
    private static int worker_num = DOWN_LOAD_POOL_COUNTS;

    private WorkThread[] workThreads;

    private List<DownLoadApkPoolRunnable> taskQueue = new LinkedList<>();

    private static DownLoadApkThreadPool threadPool;

    private DownLoadApkThreadPool(int worker_num) {

        DownLoadApkThreadPool.worker_num = worker_num;
        workThreads = new DownLoadApkThreadPool.WorkThread[worker_num];
        for (int i = 0; i < worker_num; i++) {
            workThreads[i] = new DownLoadApkThreadPool.WorkThread();
            workThreads[i].start();
        }
    }

    public static DownLoadApkThreadPool getThreadPool() {
        return DownLoadApkThreadPool.getThreadPool(worker_num);
    }

    private DownLoadApkThreadPool() {
        this(DOWN_LOAD_POOL_COUNTS);
    }

    /**
     * Only the first call creates the pool; later calls ignore num.
     */
    public static synchronized DownLoadApkThreadPool getThreadPool(int num) {
        if (threadPool == null) {
            threadPool = new DownLoadApkThreadPool(num);
            MyLog.d(MyLog.TAG, "创建一个线程池：" + threadPool.hashCode());
        }
        return threadPool;
    }

    public void addTask(DownLoadApkPoolRunnable task) {
        MyLog.d(MyLog.TAG, "当前线程执行工作任务：" + task.getWorkThreadName());
        synchronized (taskQueue) {
            for (DownLoadApkThreadPool.WorkThread workThread : workThreads) {
                // Idle workers have an empty taskName, so only a worker currently running a task
                // of that name matches.
                if (task.getWorkThreadName().equals(workThread.taskName)) {
                    if (workThread.getTaskRunnableFromWorkThread() != null) {
                        workThread.getTaskRunnableFromWorkThread().stopTask();
                        try {
                            // Waiting releases the list's lock so workers keep taking tasks, and
                            // gives the stopped task time to leave its loop; notifyAll can end the
                            // wait early.
                            taskQueue.wait(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            taskQueue.add(task);
            // Wakes workers blocked on the empty list.
            taskQueue.notifyAll();
        }
    }

    public void destroy() {

        // Polls every 10 ms until workers have taken all queued tasks; tasks already running are
        // not waited for.
        while (!taskQueue.isEmpty()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < worker_num; i++) {
            workThreads[i].stopWorker();
            workThreads[i] = null;
        }

        threadPool = null;
        taskQueue.clear();
    }

    /**
     * 内部类，线程池中工作线程；
     */
    class WorkThread extends Thread {

        /**
         * Volatile because stopWorker is called from another thread.
         */
        private volatile boolean isRunning = true;
        private String taskName = "";
        /**
         * Read by addTask on other threads to find and stop a running task.
         */
        DownLoadApkPoolRunnable taskRunnable = null;

        private WorkThread() {
        }

        @Override
        public void run() {
            while (isRunning) {
                synchronized (taskQueue) {
                    while (isRunning && taskQueue.isEmpty()) {
                        try {
                            // Timed wait so isRunning is rechecked every 20 ms even without a
                            // notify.
                            taskQueue.wait(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Several workers may wake for one task; only one finds the list non-empty.
                    if (!taskQueue.isEmpty()) {
                        taskRunnable = taskQueue.remove(0);
                    }
                }
                if (taskRunnable != null) {
                    taskName = taskRunnable.getWorkThreadName();
                    MyLog.d(MyLog.TAG, "当前线程执行工作任务-run：" + taskName);
                    taskRunnable.run();
                }
                MyLog.d(MyLog.TAG, "线程对任务：" + taskName + "  执行结束！");
                // Clears the name so addTask no longer matches this idle worker.
                releaseTask();
            }
        }

        public void stopWorker() {
            isRunning = false;
        }

        public DownLoadApkPoolRunnable getTaskRunnableFromWorkThread() {
            return taskRunnable;
        }

        public void releaseTask() {
            taskRunnable = null;
            taskName = "";
        }
    }
}
