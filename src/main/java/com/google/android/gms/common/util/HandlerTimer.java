package com.google.android.gms.common.util;

import android.os.Handler;

/**
 * Runs a task on a handler: first after the delay given to start, then every interval, until
 * stop() or until the task returns true.
 */
public class HandlerTimer {
    public interface Task {
        /** Returns true to stop the timer. */
        boolean run();
    }

    private final Handler handler;
    private final Task task;
    private final long interval;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (task.run()) {
                running = false;
            } else if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };
    private boolean running;

    public HandlerTimer(Handler handler, Task task, long interval) {
        this.handler = handler;
        this.task = task;
        this.interval = interval;
    }

    public void start(long delay) {
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
