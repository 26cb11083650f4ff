/*
 * Decides whether a failed data sync request is tried again: only HTTP 429 errors are retried, at
 * once and with no delay, and the counter lives in the instance, so each request needs its own
 * instance.
 */
package ru.yandex.rasp.datasync

import io.reactivex.Flowable
import io.reactivex.functions.Function
import retrofit2.HttpException

/**
 * Retries only on HTTP 429 responses, giving up once MAX_RETRIES errors have been seen.
 */
class DataSyncRetryManager : Function<Flowable<out Throwable>, Flowable<Boolean>> {

    private var retryCount: Int = 0

    override fun apply(errors: Flowable<out Throwable>): Flowable<Boolean> =
        errors.flatMap { throwable ->
            retryCount++
            if (retryCount < MAX_RETRIES && (throwable is HttpException && throwable.code() == 429)) {
                Flowable.just(true)
            } else {
                Flowable.error(throwable)
            }
        }

    companion object {
        private const val MAX_RETRIES = 3
    }
}
