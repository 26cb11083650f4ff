/*
 * Gives the wallet base URL. A custom URL from preferences wins; otherwise the fixed host for the
 * DefaultEnvironment is used.
 */
package com.yandex.fintechsdk.core.network.impl.internal.host

import com.yandex.fintechsdk.core.network.api.host.WalletUrlProvider
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment

internal class WalletUrlProviderImpl(
    private val customBackendUrlProvider: CustomBackendUrlProvider,
    private val environment: DefaultEnvironment,
) : WalletUrlProvider {

    /**
     * Read on every access, so stored overrides apply at once.
     */
    override val url: String
        get() = customBackendUrlProvider.getWalletUrl() ?: when (environment) {
            DefaultEnvironment.PRODUCTION -> PRODUCTION_URL
            DefaultEnvironment.TESTING -> TESTING_URL
        }

    private companion object {
        const val PRODUCTION_URL = "https://wallet.pay.yandex.net"
        const val TESTING_URL = "https://wallet.pay.test.yandex.net"
    }
}
