package com.yandex.mobile.ads.ui;

/**
 * Allows to run a task only once.
 */
public final class RunOnce {

    private final Object lock = new Object();
    private boolean done;

    /**
     * Runs specified task if the call is first. Subsequent calls are ignored.
     * @param task - the {@link Runnable} task to run.
     */
    public final void run(final Runnable task) {
        synchronized (lock) {
            if (done) {
                return;
            }
            // The flag is set inside the lock, so exactly one caller wins the race. The task then
            // runs outside the lock, so a slow task never blocks later callers.
            done = true;
        }
        task.run();
    }
}
