package com.yandex.fintechsdk.core.network.api.request

import kotlin.coroutines.cancellation.CancellationException

/**
 * Turns parameters [P] into a request [R], executes it and maps the response [D] to the result
 * [T]. A failure at any step comes back as a failed [Result].
 */
abstract class Requester<P, R : Request, D, T> {

    protected abstract fun createRequest(params: P): R

    protected abstract suspend fun executeRequest(request: R): Result<D>

    protected abstract fun mapResponse(response: D): T

    suspend operator fun invoke(params: P): Result<T> {
        val request = try {
            createRequest(params)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            return Result.failure(e)
        }
        return executeRequest(request).mapCatching { mapResponse(it) }
    }
}
