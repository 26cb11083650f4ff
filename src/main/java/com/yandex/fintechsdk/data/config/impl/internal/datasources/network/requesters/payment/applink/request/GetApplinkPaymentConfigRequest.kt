package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink.request

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod

/**
 * Holds no body or parameters, so every instance describes the same GET call.
 */
internal class GetApplinkPaymentConfigRequest : Request() {

    private val method: RestMethod = RestMethod.GET

    /**
     * Returned from requestName(), separate from the path.
     */
    private val lookupName: String = "get_applink_payment_config"

    private val path: String = "/pay/v1/configuration/fintech-sdk"

    override fun restMethod(): RestMethod {
        return method
    }

    override fun requestName(): String {
        return lookupName
    }

    override fun requestPath(): String {
        return path
    }
}
