/*
 * Per-payment graph that joins the common payment and challenge dependency sets and adds a
 * PaymentCoordinator.
 */
package com.yandex.payment.sdk.di

import com.yandex.payment.common.di.ChallengeDeps
import com.yandex.payment.common.di.IPaymentDeps
import com.yandex.payment.sdk.model.PaymentCoordinator

internal interface PaymentComponent : IPaymentDeps, ChallengeDeps {
    val paymentCoordinator: PaymentCoordinator
}
