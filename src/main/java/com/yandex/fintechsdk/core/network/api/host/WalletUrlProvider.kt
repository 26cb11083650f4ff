/*
 * Host URL provider that returns its url property as the host.
 */
package com.yandex.fintechsdk.core.network.api.host

interface WalletUrlProvider : HostUrlProvider {

    val url: String

    override fun provideHostUrl(): String = url
}
