/*
 * Base for diehard requests: each is a JSON-encoded POST whose body nests the subclass's
 * buildParams map under a params key.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

abstract class DiehardRequest : BaseNetworkRequest() {
    override fun params(): MapJSONItem =
        MapJSONItem().put("params", buildParams())

    override fun method(): NetworkMethod {
        return NetworkMethod.post
    }

    /**
     * Subclasses with no fields get an empty map, so the body is a params key holding an empty
     * object.
     */
    protected open fun buildParams(): MapJSONItem {
        return MapJSONItem()
    }

    override fun encoding(): RequestEncoding {
        return JsonRequestEncoding()
    }
}
