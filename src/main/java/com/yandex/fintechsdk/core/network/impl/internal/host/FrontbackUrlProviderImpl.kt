/*
 * Gives the frontback base URL. A custom URL stored in preferences wins; otherwise the fixed host
 * for the configured PayEnvironment is used.
 */
package com.yandex.fintechsdk.core.network.impl.internal.host

import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider
import com.yandex.fintechsdk.entities.environment.PayEnvironment

internal class FrontbackUrlProviderImpl(
    private val customBackendUrlProvider: CustomBackendUrlProvider,
    private val environment: PayEnvironment,
) : FrontbackUrlProvider {

    /**
     * Computed on every read, so a custom URL stored mid-flow applies to the next request; custom
     * values arrive with trailing slashes trimmed.
     */
    override val url: String
        get() = customBackendUrlProvider.getFrontbackUrl() ?: when (environment) {
            PayEnvironment.PRODUCTION -> PRODUCTION_URL
            PayEnvironment.TESTING -> TESTING_URL
            PayEnvironment.SANDBOX -> SANDBOX_URL
        }

    private companion object {
        const val PRODUCTION_URL = "https://frontback.pay.yandex.net"
        const val TESTING_URL = "https://frontback.pay.test.yandex.net"
        const val SANDBOX_URL = "https://frontback.pay-sandbox.yandex.net"
    }
}
