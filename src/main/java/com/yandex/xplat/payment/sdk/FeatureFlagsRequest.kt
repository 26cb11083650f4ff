package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

/**
 * Asks the mobile backend for the feature flags of the host app and this device's uuid.
 */
class FeatureFlagsRequest(
    private val packageName: String,
    private val uuid: String
) : BaseNetworkRequest() {
    override fun targetPath(): String = "v1/flags"

    override fun params(): MapJSONItem {
        return MapJSONItem()
            .putString("package_name", packageName)
            .putString("uuid", uuid)
    }

    override fun encoding(): RequestEncoding = JsonRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.post
}
