/*
 * Groups the three config requesters behind one class, so callers fetch the payment-kit, applink
 * payment and redirection configs by calling suspend functions that each invoke one requester.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network

import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink.GetApplinkPaymentConfigRequester
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.GetPaymentKitConfigRequester
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.request.GetPaymentKitConfigRequestDto
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect.GetRedirectionConfigRequester

internal class ConfigNetworkDataSource(
    private val getApplinkPaymentConfigRequester: GetApplinkPaymentConfigRequester,
    private val getPaymentKitConfigRequester: GetPaymentKitConfigRequester,
    private val getRedirectionConfigRequester: GetRedirectionConfigRequester,
) {

    /**
     * The anonymity flag is the only input any of these calls takes; it is wrapped in a request
     * DTO before it reaches the requester.
     */
    suspend fun getPaymentKitConfig(isAnonymous: Boolean) = getPaymentKitConfigRequester(
        GetPaymentKitConfigRequestDto(isAnonymous),
    )

    /**
     * The applink and redirection requesters take Unit, so these calls carry no parameters.
     */
    suspend fun getApplinkPaymentConfig() = getApplinkPaymentConfigRequester(Unit)

    suspend fun getRedirectionConfig() = getRedirectionConfigRequester(Unit)
}
