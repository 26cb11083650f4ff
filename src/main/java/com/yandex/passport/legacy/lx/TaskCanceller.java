/*
 * Stops a subscribed task chain and cancels its pool future, doing that work only on the first
 * cancel call.
 */
package com.yandex.passport.legacy.lx;

import java.util.concurrent.Future;

public class TaskCanceller extends Canceller {

    Task task;
    Future future;

    @Override
    public void cancel() {
        if (! isCancelled()) {
            boolean result = task.cancel();
            future.cancel(result);
        }
        super.cancel();
    }
}
