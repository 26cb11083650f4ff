/*
 * Supplies the network layer with a default CustomBackendUrlConfig, built fresh by its no-argument
 * constructor on every getConfig call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.core.network.host

import com.yandex.fintechsdk.core.network.impl.api.host.CustomBackendUrlConfig
import com.yandex.fintechsdk.core.network.impl.api.host.CustomBackendUrlConfigProvider

internal class CustomBackendUrlConfigProviderImpl : CustomBackendUrlConfigProvider {
    override fun getConfig() = CustomBackendUrlConfig()
}
