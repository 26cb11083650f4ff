/*
 * Gives the frontback network layer the service token of the merchant this flow was started with.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.frontback

import com.yandex.fintechsdk.core.network.impl.api.frontback.FrontbackServiceTokenProvider
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant

internal class FrontbackServiceTokenProviderImpl(
    private val merchant: Merchant,
) : FrontbackServiceTokenProvider {

    /**
     * Read from merchant on each call, with no caching.
     */
    override fun getServiceToken(): String = merchant.serviceToken
}
