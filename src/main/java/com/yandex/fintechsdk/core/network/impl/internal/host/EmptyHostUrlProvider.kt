package com.yandex.fintechsdk.core.network.impl.internal.host

import com.yandex.fintechsdk.core.network.api.host.HostUrlProvider

/**
 * For network APIs whose requests each carry their own base URL.
 */
internal object EmptyHostUrlProvider : HostUrlProvider {
    override fun provideHostUrl(): String = ""
}
