package com.yandex.passport.legacy.lx;

/**
 * Base cancellation handle. In this class the flag only goes from false to true.
 */
public abstract class Canceller {
    private boolean cancelled;

    /**
     * Marks this canceller as cancelled; subclasses also stop the underlying work.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
