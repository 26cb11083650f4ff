package com.yandex.passport.common.domain

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A use case whose result is always a [Result]: what [run] throws, cancellation aside, comes back
 * as a failure.
 */
abstract class ResultAwareUseCase<in TParams, TResult>(
    coroutineDispatcher: CoroutineDispatcher,
) : UseCase<TParams, Result<TResult>>(coroutineDispatcher) {

    override suspend fun execute(params: TParams): Result<TResult> {
        return try {
            super.execute(params)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
