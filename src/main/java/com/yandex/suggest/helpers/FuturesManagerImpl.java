/*
 * Cancels groups of futures after a delay, or sooner on demand, through a Handler on the shared
 * background looper. scheduleFuturesKill stores a copy of each list in futuresByKey under the
 * caller's key and a new request id. It then posts a delayed MSG_CLEAR_TASK that removes and
 * interrupts just that group. MSG_CLEAR_TASKS instead interrupts every group of one key, or of all
 * keys, whose id is at or below a given id. Ids come from one counter shared by all keys.
 */
package com.yandex.suggest.helpers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class FuturesManagerImpl extends BaseHandlerWrapper<FuturesManagerImpl.FuturesHandler> implements FuturesManager {

    private final static String TAG = "[SSDK:FuturesManagerImpl]";

    @NonNull
    private final AtomicInteger requestCounter = new AtomicInteger(0);

    public FuturesManagerImpl() {
        super();
    }

    /**
     * Acts only while some MSG_CLEAR_TASK, for any key, is still queued. It drops the key's queued
     * clear messages, or those of all keys when key is null. It then posts one immediate
     * MSG_CLEAR_TASKS up to requestId, so those groups are interrupted now rather than at their
     * own delays.
     */
    private void scheduleKillMessage(@Nullable String key, int requestId) {
        if (handler.hasMessages(FuturesHandler.MSG_CLEAR_TASK)) {
            if (key == null) {
                handler.removeMessages(FuturesHandler.MSG_CLEAR_TASKS);
                handler.removeMessages(FuturesHandler.MSG_CLEAR_TASK);
            } else {
                handler.removeMessages(FuturesHandler.MSG_CLEAR_TASKS, key);
                handler.removeMessages(FuturesHandler.MSG_CLEAR_TASK, key);
            }
            Message clearTasksMsg = handler.obtainMessage(FuturesHandler.MSG_CLEAR_TASKS, requestId, 0, key);
            handler.sendMessage(clearTasksMsg);
        }
    }

    static void interruptFutures(@NonNull List<? extends Future<?>> futures) {
        for (Future<?> future : futures) {
            if (future != null) {
                // cancel(true) interrupts a running task and returns false for one already done or
                // cancelled; the result is only logged.
                final boolean cancelled = future.cancel(true);
                if (Log.isEnabled()) {
                    Log.debug(TAG, "Future is interrupted " + cancelled + " " + future);
                }
            }
        }
    }

    @WorkerThread
    @Override
    public void scheduleFuturesKill(@NonNull String key, @NonNull List<? extends Future<?>> futures, @IntRange(from = 0) long delay, boolean killPrevious) {
        if (Log.isEnabled()) {
            Log.debug(TAG, "New futures to kill - " + futures);
        }

        // putIfAbsent settles a race between threads adding the same new key, and the losing
        // thread adopts the map the winner stored.
        ConcurrentMap<Integer, List<? extends Future<?>>> schedulerTasks = handler.futuresByKey.get(key);
        if (schedulerTasks == null) {
            schedulerTasks = new ConcurrentHashMap<>(2);
            final ConcurrentMap<Integer, List<? extends Future<?>>> existing = handler.futuresByKey.putIfAbsent(key, schedulerTasks);
            if (existing != null) {
                schedulerTasks = existing;
            }
        }

        final int requestId;
        // Id assignment and the put happen under the same lock that cancelAll uses to read the
        // counter, so cancelAll sees an id at least as high as every stored group.
        synchronized (requestCounter) {
            requestId = requestCounter.incrementAndGet();
            if (killPrevious && schedulerTasks.size() > 0) {
                // Suppose groups 3 and 4 wait under key "k". This call gets id 5 and sends a clear
                // up to 4, which interrupts both groups while group 5 is stored and stays.
                final int previousId = requestId - 1;
                scheduleKillMessage(key, previousId);
            }
            final List<Future<?>> futuresCopy = new ArrayList<>(futures);
            schedulerTasks.put(requestId, futuresCopy);
        }

        final Message clearTaskMsg = handler.obtainMessage(FuturesHandler.MSG_CLEAR_TASK, requestId, 0, key);
        // With a delay of 3000, the message runs about three seconds later on the looper thread.
        // It interrupts this group unless an earlier clear has already removed it.
        handler.sendMessageDelayed(clearTaskMsg, delay);
    }

    @Override
    public void killFutures(@NonNull List<? extends Future<?>> futures) {
        interruptFutures(futures);
    }

    @NonNull
    @Override
    protected FuturesHandler createHandler(@NonNull final Looper looper) {
        return new FuturesHandler(looper);
    }

    @UiThread
    public void cancelAll() {
        synchronized (requestCounter) {
            // A null key makes the clear cover every key, up to the latest id handed out.
            scheduleKillMessage(null, requestCounter.get());
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static class FuturesHandler extends Handler {

        static final int MSG_CLEAR_TASK = 1;
        static final int MSG_CLEAR_TASKS = 2;

        /**
         * Mapping &lt;opt_key&gt; -&gt; &lt;request_id&gt; -&gt; futures
         * for timeout
         */
        @NonNull
        final ConcurrentMap<String, ConcurrentMap<Integer, List<? extends Future<?>>>> futuresByKey = new ConcurrentHashMap<>();

        public FuturesHandler(@NonNull Looper looper) {
            super(looper);
        }

        /**
         * tasks is a per-key ConcurrentHashMap from futuresByKey, and iterating its key set allows
         * entries to be removed during the loop.
         */
        private void cancelFuturesUpTo(final int requestId, @NonNull final Map<Integer, List<? extends Future<?>>> tasks) {
            for (Integer id : tasks.keySet()) {
                if (id <= requestId) {
                    final List<? extends Future<?>> futures = tasks.remove(id);
                    if (futures != null && !futures.isEmpty()) {
                        interruptFutures(futures);
                    }
                }
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (Log.isEnabled()) {
                Log.debug(TAG, "handleMessage " + msg.what + " msg " + msg + " thread " + Thread.currentThread().getName());
            }

            String optKey = (String) msg.obj;

            ConcurrentMap<Integer, List<? extends Future<?>>> schedulerTasks;
            if (optKey != null) {
                schedulerTasks = futuresByKey.get(optKey);
            } else {
                schedulerTasks = null;
            }

            switch (msg.what) {
                case MSG_CLEAR_TASKS:
                    int requestId = msg.arg1;
                    if (optKey == null) {
                        for (Map<Integer, List<? extends Future<?>>> t : futuresByKey.values()) {
                            cancelFuturesUpTo(requestId, t);
                        }
                    } else {
                        if (schedulerTasks == null) {
                            break;
                        }
                        cancelFuturesUpTo(requestId, schedulerTasks);
                    }

                    break;
                case MSG_CLEAR_TASK: {
                    if (schedulerTasks == null) {
                        Log.warn(TAG, "schedulerTasks is null");
                        break;
                    }
                    // arg1 carries the id from scheduleFuturesKill. A null result means an earlier
                    // MSG_CLEAR_TASKS already took the group. Emptied per-key maps stay in
                    // futuresByKey.
                    final List<? extends Future<?>> workerFutures = schedulerTasks.remove(msg.arg1);
                    if (workerFutures != null) {
                        interruptFutures(workerFutures);
                    }
                    break;
                }
                default:
                    Log.warn(TAG, msg.what + " message not found");
            }
        }
    }
}
