package com.yandex.fintechsdk.core.network.impl.api.headers

fun interface BaseHeadersProvider {

    /**
     * Headers sent with every request of the flow.
     */
    fun getHeaders(): Map<String, String>
}
