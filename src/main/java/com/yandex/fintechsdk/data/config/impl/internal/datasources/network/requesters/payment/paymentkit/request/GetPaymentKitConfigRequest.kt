/*
 * Describes the GET call for the payment kit configuration. The anonymous flag is sent as a query
 * and also switches auth off.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.request

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod

/**
 * An anonymous request needs no auth; any other request does.
 */
internal class GetPaymentKitConfigRequest(
    private val isAnonymous: Boolean,
) : Request({ setAuthRequired(!isAnonymous) }) {

    override val method: RestMethod = RestMethod.GET

    override val path: String = "/pay/v1/configuration/payment-kit"

    override val name: String = "get_payment_kit_config"

    // Sent as "true" or "false".
    override val queries: Map<String, String>
        get() = mapOf("anonymous" to isAnonymous.toString())
}
