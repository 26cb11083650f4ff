package com.yandex.xplat.common

/**
 * Request data is fixed at construction; method and encoding are exposed only through their getter
 * functions.
 */
open class SealedNetworkRequest(
        private val method: NetworkMethod,
        override val targetPath: String,
        override val params: MapJSONItem,
        override val urlExtra: MapJSONItem,
        override val headersExtra: MapJSONItem,
        private val encoding: RequestEncoding
) : NetworkRequest {

    override fun encoding(): RequestEncoding {
        return encoding
    }

    override fun method(): NetworkMethod {
        return method
    }
}
