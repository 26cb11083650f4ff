package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.request

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod

/**
 * The BIN service has no host of its own in the SDK: each request carries the [baseUrl] it was
 * given.
 */
internal class BinInfoRequest(
    override val baseUrl: String,
    private val prefix: String,
) : Request({ setTimeoutMillis(BIN_INFO_TIMEOUT_MILLIS) }) {

    override val method: RestMethod = RestMethod.GET

    override val path: String = "v1/bin_info"

    override val name: String = "bin_info"

    override val queries: Map<String, String>
        get() = mapOf("prefix" to prefix)

    private companion object {
        /**
         * The answer only picks an icon while the number is typed, so it is not waited for long.
         */
        const val BIN_INFO_TIMEOUT_MILLIS = 5_000L
    }
}
