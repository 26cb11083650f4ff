/*
 * Describes the GET request for the bank app list at v1/nspk_bank_apps_common, sent with URL
 * encoding and an empty parameter map.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding
import com.yandex.xplat.common.UrlRequestEncoding

class NspkMembersRequest(private val src: NspkMembersSource) : BaseNetworkRequest() {

    override fun urlExtra(): MapJSONItem {
        // Starts from the base class's URL extras and adds src, the toString of the source, to
        // them.
        val params = super.urlExtra()
        params.putString("src", src.toString())
        return params
    }

    override fun params(): MapJSONItem = MapJSONItem()

    override fun targetPath(): String = "v1/nspk_bank_apps_common"

    override fun encoding(): RequestEncoding = UrlRequestEncoding()

    override fun method(): NetworkMethod = NetworkMethod.get
}
