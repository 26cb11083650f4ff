package com.yandex.suggest.helpers;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Cancels futures after a timeout, grouped by a caller-chosen key.
 */
public interface FuturesManager {

    /**
     * Add futures for future kill
     *
     * @param key           any key for tag futures
     * @param futures       futures for kill
     * @param delay         delay before kill
     * @param killPrevious  kill all previous futures with same key
     */
    @WorkerThread
    void scheduleFuturesKill(@NonNull String key, @NonNull List<? extends Future<?>> futures, @IntRange(from = 0) long delay, boolean killPrevious);

    /**
     * Kill futures (futures will interrupt)
     *
     * @param futures futures for kill
     */
    void killFutures(@NonNull List<? extends Future<?>> futures);
}
