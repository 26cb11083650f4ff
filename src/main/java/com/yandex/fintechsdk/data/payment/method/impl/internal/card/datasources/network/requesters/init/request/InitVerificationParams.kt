package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.request

/**
 * Inputs for one verification start: the currency of the check charge, if the caller knows it.
 */
internal class InitVerificationParams(
    val currency: String?,
)
