/*
 * Immutable NetworkRequest built from its constructor arguments. Each getter returns the stored
 * value as passed, with no copying or checks. The class is open, so a subclass can override any
 * getter.
 */
package com.yandex.xplat.common

open class SealedNetworkRequest(
        private val method: NetworkMethod,
        private val targetPath: String,
        private val params: MapJSONItem,
        private val urlExtra: MapJSONItem,
        private val headersExtra: MapJSONItem,
        private val encoding: RequestEncoding
) : NetworkRequest {

    override fun encoding(): RequestEncoding {
        return encoding
    }

    override fun method(): NetworkMethod {
        return method
    }

    override fun targetPath(): String = targetPath

    override fun params(): MapJSONItem = params

    override fun urlExtra(): MapJSONItem = urlExtra

    override fun headersExtra(): MapJSONItem = headersExtra
}
