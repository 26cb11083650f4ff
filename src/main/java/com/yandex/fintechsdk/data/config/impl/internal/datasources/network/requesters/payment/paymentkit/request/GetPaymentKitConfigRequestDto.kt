package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.request

/**
 * [isAnonymous] tells the backend to answer with the flags of a user who has not signed in.
 */
internal data class GetPaymentKitConfigRequestDto(
    val isAnonymous: Boolean,
)
