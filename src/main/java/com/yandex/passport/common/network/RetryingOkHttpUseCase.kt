/*
 * Sends OkHttp requests through a retrying use case on the io dispatcher, with the exponential
 * retry strategy, and retries only on IOException.
 */
package com.yandex.passport.common.network

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.domain.RetryStrategy
import com.yandex.passport.common.domain.RetryingUseCase
import java.io.IOException
import okhttp3.Request
import okhttp3.Response

open class RetryingOkHttpUseCase(
  coroutineDispatchers: CoroutineDispatchers,
  okHttpUseCase: ResultAwareUseCase<Request, Response>,
) : RetryingUseCase<Request, Response>(coroutineDispatchers.io, okHttpUseCase) {
  override val retryStrategy: RetryStrategy = RetryStrategy.EXPONENTIAL
  override fun shouldRetry(throwable: Throwable): Boolean {
    return throwable is IOException
  }

  /**
   * mapCatching turns the thrown IOException into a failed Result and passes an earlier failure
   * through unchanged. For example, a 500 with a body still comes back as a Response, while a 500
   * without one becomes a failure.
   */
  override suspend fun baseOperation(params: Request): Result<Response> {
    // Unsuccessful responses without a body (other than 304) become I/O failures.
    return super.baseOperation(params).mapCatching { response ->
      if (response.isSuccessful || response.code == 304 || response.body != null) response
      else throw IOException("Response code ${response.code}")
    }
  }
}
