/*
 * Describes a POST to v2/check_verification whose JSON-encoded body carries only the verification
 * id given at construction.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BaseNetworkRequest
import com.yandex.xplat.common.JsonRequestEncoding
import com.yandex.xplat.common.MapJSONItem
import com.yandex.xplat.common.NetworkMethod
import com.yandex.xplat.common.RequestEncoding

open class V2CheckVerificationRequest(private val verificationID: String) : BaseNetworkRequest() {
    override fun method(): NetworkMethod {
        return NetworkMethod.post
    }

    override fun targetPath(): String {
        return "v2/check_verification"
    }

    override fun encoding(): RequestEncoding {
        return JsonRequestEncoding()
    }

    /**
     * Starts from an empty map rather than inherited params, so the body holds just
     * verification_id.
     */
    override fun params(): MapJSONItem {
        return MapJSONItem()
            .putString("verification_id", verificationID)
    }
}
