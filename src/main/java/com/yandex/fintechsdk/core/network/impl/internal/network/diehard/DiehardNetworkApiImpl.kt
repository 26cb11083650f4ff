/*
 * A network API built on the default implementation, with EmptyHostUrlProvider as its base URL
 * source, that adds a freshly generated request-id header to each request.
 */
package com.yandex.fintechsdk.core.network.impl.internal.network.diehard

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.network.api.model.Header
import com.yandex.fintechsdk.core.network.api.network.DiehardNetworkApi
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor
import com.yandex.fintechsdk.core.network.impl.internal.host.EmptyHostUrlProvider
import com.yandex.fintechsdk.core.network.impl.internal.network.DefaultNetworkApiImpl
import kotlin.math.abs
import kotlin.random.Random

internal class DiehardNetworkApiImpl(
    requestExecutor: RequestExecutor,
    analytics: Analytics,
) : DiehardNetworkApi, DefaultNetworkApiImpl(
    hostUrlProvider = EmptyHostUrlProvider,
    analytics = analytics,
    requestExecutor = requestExecutor
) {
    /**
     * The random value lies between 10^18 and Long.MAX_VALUE, so it is always positive and abs
     * leaves it unchanged; every id therefore has 19 digits.
     */
    override fun extraHeaders(): Map<String, String> = mapOf(
        Header.RequestId.key to abs(Random.nextLong(1000000000000000000, Long.MAX_VALUE)).toString()
    )

    private companion object
}
