package com.yandex.xplat.common

/**
 * A request with no url or header extras unless a subclass adds them.
 */
abstract class BaseNetworkRequest : NetworkRequest {
    override fun urlExtra(): MapJSONItem = MapJSONItem()

    override fun headersExtra(): MapJSONItem = MapJSONItem()
}
