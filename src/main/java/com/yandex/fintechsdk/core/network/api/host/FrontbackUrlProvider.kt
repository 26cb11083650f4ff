/*
 * Host URL provider whose host is simply its url property.
 */
package com.yandex.fintechsdk.core.network.api.host

interface FrontbackUrlProvider : HostUrlProvider {

    val url: String

    override fun provideHostUrl(): String = url
}
