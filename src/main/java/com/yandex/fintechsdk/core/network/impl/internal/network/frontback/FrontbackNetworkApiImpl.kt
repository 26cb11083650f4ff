/*
 * Frontback network API: the shared DefaultNetworkApiImpl behaviour, with its host taken from the
 * FrontbackUrlProvider. extraHeaders adds a random request id and the current service token each
 * time it is called.
 */
package com.yandex.fintechsdk.core.network.impl.internal.network.frontback

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider
import com.yandex.fintechsdk.core.network.api.model.Header
import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi
import com.yandex.fintechsdk.core.network.impl.api.frontback.FrontbackServiceTokenProvider
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider
import com.yandex.fintechsdk.core.network.impl.internal.network.DefaultNetworkApiImpl
import com.yandex.fintechsdk.entities.environment.PayEnvironment
import java.util.UUID

/**
 * The headers are built before the OkHttp request, so retries made by RetryInterceptor resend the
 * same request id and token. The service token provider is asked again each time extraHeaders
 * runs.
 */
internal class FrontbackNetworkApiImpl(
    urlProvider: FrontbackUrlProvider,
    requestExecutor: RequestExecutor,
    analytics: Analytics,
    private val environment: PayEnvironment,
    private val serviceTokenProvider: FrontbackServiceTokenProvider,
    private val customBackendUrlProvider: CustomBackendUrlProvider,
) : FrontbackNetworkApi, DefaultNetworkApiImpl(
    hostUrlProvider = urlProvider,
    analytics = analytics,
    requestExecutor = requestExecutor,
) {

    /**
     * A fresh request id for every call, and the merchant's service token.
     */
    override fun extraHeaders(): Map<String, String> = mapOf(
        Header.RequestId.key to UUID.randomUUID().toString(),
        Header.ServiceToken.key to serviceTokenProvider.getServiceToken(),
    )
}
