/*
 * Describes the fixed GET call that the applink requester sends to the fintech SDK configuration
 * endpoint, under a fixed request name.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink.request

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod

internal class GetApplinkPaymentConfigRequest : Request() {

    override val method: RestMethod = RestMethod.GET

    override val name: String = "get_applink_payment_config"

    override val path: String = "/pay/v1/configuration/fintech-sdk"

    /**
     * These three accessors return the overridden method, name and path unchanged.
     */
    fun restMethod(): RestMethod {
        return method
    }

    fun requestName(): String {
        return name
    }

    fun requestPath(): String {
        return path
    }
}
