/*
 * Provides an RxJava predicate that accepts every item until the set time has passed since its
 * first test call, then fails with TimeoutException.
 */
package ru.yandex.rasp.util;

import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimeoutUtil implements Predicate<Object> {
    private final long timeoutMillis;
    private final long reserved = 0;
    /**
     * Zero means not started; the first test call sets it and nothing resets it, so one instance
     * times a single run.
     */
    private long startTime = 0;

    public TimeoutUtil(long timeout, TimeUnit timeUnit) {
        this.timeoutMillis = timeUnit.toMillis(timeout);
    }

    @Override
    public boolean test(Object o) throws TimeoutException {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - startTime > timeoutMillis) {
            throw new TimeoutException("Timeout expired");
        }
        return true;
    }
}
