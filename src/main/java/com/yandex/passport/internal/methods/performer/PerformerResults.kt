package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * A failure becomes the public exception [mapper] gives for it; a success stays as it is.
 */
internal fun <T> Result<T>.catchIn(mapper: PerformerErrorMapper): Result<T> =
    recoverCatching { throw mapper.mapException(it) }

/**
 * A failure becomes the one [transform] gives for its exception; a success stays as it is.
 */
internal inline fun <T> Result<T>.onFailureMap(transform: (Throwable) -> Throwable): Result<T> =
    fold(onSuccess = { this }, onFailure = { Result.failure(transform(it)) })

/**
 * runCatching for suspending code: a timeout becomes a failure, any other cancellation is
 * rethrown.
 */
internal inline fun <T> runCatchingT(block: () -> T): Result<T> = try {
    Result.success(block())
} catch (e: TimeoutCancellationException) {
    Result.failure(e)
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}
