/*
 * Keeps the payment token and optional order of a single payment and combines them with services
 * the caller passes in to build a PaymentCoordinator. The token is public, while the order is kept
 * private and only reaches the coordinator.
 */
package com.yandex.payment.sdk.di.modules

import android.content.Context

import com.yandex.payment.sdk.biochallenge.BioChallengeCallbacksImpl
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.OrderInfo
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.PaymentPollingHolder
import com.yandex.xplat.payment.sdk.ExtendedEventReporter

/**
 * Module holding the payment token and order of a single payment and creating its coordinator.
 */
internal class PaymentModule(
    val paymentToken: PaymentToken,
    private val orderInfo: OrderInfo?
) {

    /**
     * Each call constructs a new coordinator. The module's token and order are placed second and
     * third among the caller's arguments, and a null order is passed on unchanged.
     */
    fun createPaymentCoordinator(
        context: Context,
        paymentApi: PaymentApi,
        paymentCallbacksHolder: PaymentCallbacksHolder,
        paymentPollingHolder: PaymentPollingHolder,
        eventReporter: ExtendedEventReporter,
        bioChallengeCallbacks: BioChallengeCallbacksImpl,
        payer: Payer
    ) = PaymentCoordinator(
        context,
        paymentToken,
        orderInfo,
        paymentApi,
        paymentCallbacksHolder,
        paymentPollingHolder,
        eventReporter,
        bioChallengeCallbacks,
        payer
    )
}
