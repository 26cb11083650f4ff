/*
 * OkHttp interceptor that retries requests failing with an unknown host, socket timeout or
 * connection error while background retry is enabled and the app is stopped; any other exception
 * propagates at once.
 */
package com.yandex.payment.sdk.core.utils

import com.yandex.payment.sdk.feature.flags.FlagsState
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

internal class BackgroundPollingInterceptor : Interceptor {

    init {
        // Reads the lifecycle state once on creation
        LifecycleListener.isStopped()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return proceedWithRetry(chain)
    }

    private fun proceedWithRetry(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            retryAfterFailure(chain, e)
        } catch (e: SocketTimeoutException) {
            retryAfterFailure(chain, e)
        } catch (e: ConnectException) {
            retryAfterFailure(chain, e)
        }
    }

    // Keeps retrying network failures while the app is in background and the flag is on
    private fun retryAfterFailure(chain: Interceptor.Chain, e: Exception): Response {
        if (FlagsState.isBackgroundRetryEnabled() && LifecycleListener.isStopped()) {
            // Each retry blocks the calling thread for 500 ms and recurses, so retries continue as
            // long as both conditions hold. Once either is false, the latest failure is rethrown.
            Thread.sleep(500)
            return proceedWithRetry(chain)
        }
        throw e
    }

    companion object
}
